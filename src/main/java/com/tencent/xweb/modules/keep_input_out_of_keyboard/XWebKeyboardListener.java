/*
 * Tracks whether the soft keyboard is visible over a view and how much of the bottom is covered,
 * using the view's root window insets. The wrapper delegates to one of two implementations. On API
 * 30 and later it reads IME inset visibility directly; on older versions it compares the bottom
 * system inset against the first one measured. State changes only in onLayout.
 * isKeyboardStateChanged compares visibility before and after the latest onLayout that had insets,
 * and getCoveringHeight reads the insets that call saved. onViewLayout and isShowingKeyboard
 * return null and false in both classes.
 */
package com.tencent.xweb.modules.keep_input_out_of_keyboard;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.tencent.xweb.modules.keep_input_out_of_keyboard.base.KeyboardListenerInterface;

import org.chromium.base.Log;

public class XWebKeyboardListener implements KeyboardListenerInterface {
    KeyboardListenerImpl mImpl;

    public XWebKeyboardListener(View view) {
        // Build.VERSION_CODES.R is API 30, the level that introduced WindowInsets.Type.ime and
        // isVisible, which the subclass relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.mImpl = new KeyboardListenerImplApi30(view);
        } else {
            this.mImpl = new KeyboardListenerImpl(view);
        }
    }

    @Override
    public Rect onViewLayout(View view, boolean changed, int left, int top, int right, int bottom) {
        return null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.mImpl.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean isKeyboardStateChanged() {
        return this.mImpl.isKeyboardStateChanged();
    }

    @Override
    public boolean isKeyboardVisible() {
        return this.mImpl.isKeyboardVisible();
    }

    @Override
    public int getCoveringHeight() {
        return this.mImpl.getCoveringHeight();
    }

    @Override
    public boolean isShowingKeyboard() {
        return false;
    }

    private static class KeyboardListenerImpl implements KeyboardListenerInterface {
        protected static final String TAG = "KeyboardListenerImpl";
        /**
         * Baseline bottom inset from the first onLayout that had insets; null until then.
         */
        private Integer mNavigationBarHeight;
        protected boolean mIsKeyboardVisible = false;
        protected boolean mWasKeyboardVisible = false;
        protected WindowInsets mRootWindowInsets = null;
        protected final View mAttachedView;

        public KeyboardListenerImpl(View view) {
            this.mAttachedView = view;
        }

        @Override
        public Rect onViewLayout(View view, boolean changed, int left, int top, int right, int bottom) {
            return null;
        }

        @Override
        public boolean isShowingKeyboard() {
            return false;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (this.mAttachedView == null) {
                Log.w(TAG, "onLayout, mAttachedView is null");
                return;
            }
            this.mRootWindowInsets = this.mAttachedView.getRootWindowInsets();
            // Without insets (for example while detached) nothing is measured.
            if (this.mRootWindowInsets == null) {
                return;
            }
            int navigationBarHeight = this.mRootWindowInsets.getSystemWindowInsetBottom();
            if (this.mNavigationBarHeight == null) {
                // The first measurement becomes the baseline, and the method returns without
                // updating visibility, so that layout never reports a state change.
                this.mNavigationBarHeight = Integer.valueOf(navigationBarHeight);
                Log.i(TAG, this.mAttachedView.hashCode() + " mNavigationBarHeight: " + this.mNavigationBarHeight);
                return;
            }
            // Example: baseline 126, later 900 gives 774 and marks the keyboard visible; back to
            // 126 gives 0 and marks it hidden.
            int coveringHeight = navigationBarHeight - this.mNavigationBarHeight.intValue();
            Log.i(TAG, this.mAttachedView.hashCode() + " covering height diff: " + coveringHeight);
            // The previous value is kept before overwriting, so isKeyboardStateChanged reflects
            // only the latest measured layout.
            this.mWasKeyboardVisible = this.mIsKeyboardVisible;
            this.mIsKeyboardVisible = coveringHeight > 0;
        }

        @Override
        public boolean isKeyboardStateChanged() {
            return this.mWasKeyboardVisible != this.mIsKeyboardVisible;
        }

        @Override
        public boolean isKeyboardVisible() {
            return this.mIsKeyboardVisible;
        }

        @Override
        public int getCoveringHeight() {
            WindowInsets windowInsets = this.mRootWindowInsets;
            if (windowInsets != null) {
                // Returns the full bottom system inset, navigation bar included, not the
                // difference from the baseline used for visibility.
                return windowInsets.getSystemWindowInsetBottom();
            }
            Log.w(TAG, "getCoveringHeight, mRootWindowInsets is null");
            return 0;
        }
    }

    private static class KeyboardListenerImplApi30 extends KeyboardListenerImpl {
        public KeyboardListenerImplApi30(View view) {
            super(view);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (this.mAttachedView == null) {
                Log.w(TAG, "onLayout, mAttachedView is null");
                return;
            }
            this.mRootWindowInsets = this.mAttachedView.getRootWindowInsets();
            if (this.mRootWindowInsets == null) {
                return;
            }
            this.mWasKeyboardVisible = this.mIsKeyboardVisible;
            // The IME visibility flag replaces the baseline comparison, so the first layout
            // already sets visibility here.
            this.mIsKeyboardVisible = this.mRootWindowInsets.isVisible(WindowInsets.Type.ime());
        }

        @Override
        public int getCoveringHeight() {
            if (this.mRootWindowInsets != null) {
                // Bottom of the combined IME and navigation bar insets, so it can be nonzero with
                // only a navigation bar showing.
                Insets bottomInsets = this.mRootWindowInsets.getInsets(WindowInsets.Type.ime() | WindowInsets.Type.navigationBars());
                return bottomInsets.bottom;
            }
            Log.w(TAG, "getCoveringHeight, mRootWindowInsets is null");
            return 0;
        }
    }
}
