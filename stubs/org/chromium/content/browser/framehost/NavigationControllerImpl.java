// Stand-in for the engine's org.chromium.content.browser.framehost.NavigationControllerImpl: a
// page's history, held by a native handle, made and ended by the engine by name.
package org.chromium.content.browser.framehost;

import java.lang.reflect.Method;

public class NavigationControllerImpl {
    private static final String RUNTIME_CLASS = "com.tencent.xweb.XWebNavigationControllerImpl";

    private long mNativeNavigationControllerAndroid;

    public NavigationControllerImpl(long nativeNavigationControllerAndroid) {
        mNativeNavigationControllerAndroid = nativeNavigationControllerAndroid;
    }

    /** What the engine does when it makes a page's history: the runtime's create(long), by name. */
    public static NavigationControllerImpl createFromNative(long nativeNavigationControllerAndroid) {
        try {
            Method create = Class.forName(RUNTIME_CLASS).getDeclaredMethod("create", long.class);
            create.setAccessible(true);
            return (NavigationControllerImpl) create.invoke(null, nativeNavigationControllerAndroid);
        } catch (ReflectiveOperationException e) {
            return new NavigationControllerImpl(nativeNavigationControllerAndroid);
        }
    }

    /** What the engine does when the history's native side goes: the object's destroy(), by name. */
    public static void destroyFromNative(NavigationControllerImpl controller) {
        if (controller == null) return;
        try {
            Method destroy = controller.getClass().getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(controller);
        } catch (ReflectiveOperationException e) {
            controller.mNativeNavigationControllerAndroid = 0;
        }
    }
}
