// Stand-in for the engine's org.chromium.ui.base.EventForwarder: hands a view's touch events to the
// engine, with the cache key the plugin event handler gives each one (-1 without a handler).
package org.chromium.ui.base;

import android.view.MotionEvent;

import org.chromium.base.natives.GEN_JNI;

public class EventForwarder {
    public interface IExtendPluginEventHandler {
        int addTouchEvent(MotionEvent event);
    }

    private final long mNativeEventForwarder;
    private IExtendPluginEventHandler mExtendPluginEventHandler;

    public EventForwarder(long nativeEventForwarder) {
        mNativeEventForwarder = nativeEventForwarder;
    }

    public void setExtendPluginEventHandler(IExtendPluginEventHandler handler) {
        mExtendPluginEventHandler = handler;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int cacheKey = mExtendPluginEventHandler != null
                ? mExtendPluginEventHandler.addTouchEvent(event) : -1;
        return GEN_JNI.org_chromium_ui_base_EventForwarder_onTouchEvent(
                mNativeEventForwarder, this, event, cacheKey);
    }

    public void scrollBy(float dxPix, float dyPix) {
        GEN_JNI.org_chromium_ui_base_EventForwarder_scrollBy(mNativeEventForwarder, this, dxPix, dyPix);
    }

    public void scrollTo(float xPix, float yPix) {
        GEN_JNI.org_chromium_ui_base_EventForwarder_scrollTo(mNativeEventForwarder, this, xPix, yPix);
    }
}
