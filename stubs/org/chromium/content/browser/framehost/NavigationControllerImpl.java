// Stand-in for the engine's org.chromium.content.browser.framehost.NavigationControllerImpl: a
// page's history, held by a native handle.
package org.chromium.content.browser.framehost;

public class NavigationControllerImpl {
    private long mNativeNavigationControllerAndroid;

    public NavigationControllerImpl(long nativeNavigationControllerAndroid) {
        mNativeNavigationControllerAndroid = nativeNavigationControllerAndroid;
    }
}
