// Stand-in for the engine's org.chromium.content.browser.webcontents.WebContentsImpl: a page held
// by a native handle. Its user data are made by the factories callers pass, its render
// coordinates by the factory in XWebRenderCoordinatesLazyHolder, read when the page is made.
package org.chromium.content.browser.webcontents;

import org.chromium.base.UserData;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.RenderCoordinatesImpl;
import org.chromium.content.browser.framehost.NavigationControllerImpl;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.WebContentsObserver;
import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ViewAndroidDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebContentsImpl implements WebContents {
    /** Makes a WebContents' user data of one class. */
    public interface UserDataFactory<T> {
        T create(WebContents webContents);
    }

    /** Makes a WebContents' render coordinates. */
    public interface RenderCoordinatesFactory {
        RenderCoordinatesImpl create();
    }

    /** The render coordinates factory the runtime installs. */
    public static class XWebRenderCoordinatesLazyHolder {
        public static RenderCoordinatesFactory INSTANCE = RenderCoordinatesImpl::new;
    }

    private final long mNativeWebContentsAndroid;
    private final RenderCoordinatesImpl mRenderCoordinates;
    private final NavigationControllerImpl mNavigationController;
    private final Map<Class<?>, Object> mUserData = new HashMap<>();
    private final List<WebContentsObserver> mObservers = new ArrayList<>();
    private EventForwarder mEventForwarder;
    private ViewAndroidDelegate mViewAndroidDelegate;
    private OverscrollRefreshHandler mOverscrollRefreshHandler;
    private boolean mIsDestroyed;

    public WebContentsImpl(long nativeWebContentsAndroid, NavigationControllerImpl navigationController) {
        mNativeWebContentsAndroid = nativeWebContentsAndroid;
        mNavigationController = navigationController;
        mRenderCoordinates = XWebRenderCoordinatesLazyHolder.INSTANCE.create();
    }

    /** Binds the page to its view, as the contents' owner does once. */
    public void initialize(ViewAndroidDelegate viewDelegate) {
        mViewAndroidDelegate = viewDelegate;
    }

    /**
     * Makes the data whenever it is missing, even before initialize or after destroy; Chromium
     * instead gives null when the contents is not initialized or its user data host is gone.
     */
    public <T> T getOrSetUserData(Class<T> key, UserDataFactory<T> userDataFactory) {
        Object data = mUserData.get(key);
        if (data == null && userDataFactory != null) {
            data = userDataFactory.create(this);
            mUserData.put(key, data);
        }
        return key.cast(data);
    }

    public RenderCoordinatesImpl getRenderCoordinates() {
        return mRenderCoordinates;
    }

    public ViewAndroidDelegate getViewAndroidDelegate() {
        return mViewAndroidDelegate;
    }

    /** The handler the engine drives on a pull-to-refresh gesture. */
    public OverscrollRefreshHandler getOverscrollRefreshHandler() {
        return mOverscrollRefreshHandler;
    }

    /** The observers, in the order they were added. */
    public List<WebContentsObserver> getObservers() {
        return new ArrayList<>(mObservers);
    }

    /**
     * No native call is made here, unlike Chromium, whose destroy asks the native side to delete
     * the contents.
     */
    public void destroy() {
        mIsDestroyed = true;
        NavigationControllerImpl.destroyFromNative(mNavigationController);
        for (Object data : mUserData.values()) {
            if (data instanceof UserData) ((UserData) data).destroy();
        }
        mUserData.clear();
    }

    @Override
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    @Override
    public void onShow() {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_onShow(mNativeWebContentsAndroid);
    }

    @Override
    public void onHide() {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_onHide(mNativeWebContentsAndroid);
    }

    @Override
    public void setSize(int width, int height) {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_setSize(
                mNativeWebContentsAndroid, width, height);
    }

    @Override
    public void setAudioMuted(boolean mute) {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_setAudioMuted(
                mNativeWebContentsAndroid, mute);
    }

    @Override
    public void setOverscrollRefreshHandler(OverscrollRefreshHandler handler) {
        // Only kept in a field in this stub; Chromium hands the handler to the native side.
        mOverscrollRefreshHandler = handler;
    }

    @Override
    public EventForwarder getEventForwarder() {
        // Built here over the contents' own native handle; Chromium gets its forwarder from the
        // native side.
        if (mEventForwarder == null) {
            mEventForwarder = new EventForwarder(mNativeWebContentsAndroid);
        }
        return mEventForwarder;
    }

    @Override
    public void addObserver(WebContentsObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void removeObserver(WebContentsObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void scrollFocusedEditableNodeIntoView() {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_scrollFocusedEditableNodeIntoView(
                mNativeWebContentsAndroid);
    }

    @Override
    public void evaluateJavaScript(String script, JavaScriptCallback callback) {
        GEN_JNI.org_chromium_content_browser_webcontents_WebContentsImpl_evaluateJavaScript(
                mNativeWebContentsAndroid, script, callback);
    }
}
