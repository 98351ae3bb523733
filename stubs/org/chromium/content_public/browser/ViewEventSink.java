// Stand-in for the engine's org.chromium.content_public.browser.ViewEventSink: view events handed
// to a WebContents.
package org.chromium.content_public.browser;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface ViewEventSink {
    /** What the engine calls back on the view that holds the contents. */
    interface InternalAccessDelegate {
        boolean super_dispatchKeyEvent(KeyEvent event);

        boolean super_onKeyUp(int keyCode, KeyEvent event);

        boolean super_onGenericMotionEvent(MotionEvent event);

        void super_onConfigurationChanged(Configuration newConfig);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onViewFocusChanged(boolean gainFocus);

    void onWindowFocusChanged(boolean hasWindowFocus);

    void setHideKeyboardOnBlur(boolean hideKeyboardOnBlur);

    void onConfigurationChanged(Configuration newConfig);

    void setAccessDelegate(InternalAccessDelegate delegate);

    void onResumeForTesting();

    void onPauseForTesting();
}
