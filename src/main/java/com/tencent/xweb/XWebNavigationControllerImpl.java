/*
 * Java peer of a native navigation controller, created and destroyed through its private create
 * and destroy methods. It keeps its own copy of the native handle so removeEntriesInRange can be
 * made a no-op once destroy has zeroed that handle.
 */
package com.tencent.xweb;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.content.browser.framehost.NavigationControllerImpl;

@JNINamespace("xweb")
public class XWebNavigationControllerImpl extends NavigationControllerImpl {
    private long mNativeXWebNavigationControllerAndroid;
    public static final String TAG = "XWebNavigationControllerImpl";

    /**
     * The same handle goes to the superclass and into this class's own field.
     */
    private XWebNavigationControllerImpl(long nativeXWebNavigationControllerImpl) {
        super(nativeXWebNavigationControllerImpl);
        mNativeXWebNavigationControllerAndroid = nativeXWebNavigationControllerImpl;
    }

    private static XWebNavigationControllerImpl create(long nativeXWebNavigationControllerAndroid) {
        Log.i(TAG, "Create");
        return new XWebNavigationControllerImpl(nativeXWebNavigationControllerAndroid);
    }

    /**
     * Zeroing the handle makes later removeEntriesInRange calls return without reaching native.
     */
    private void destroy() {
        Log.i(TAG, "Destroy");
        mNativeXWebNavigationControllerAndroid = 0L;
    }

    public void removeEntriesInRange(int begin, int end) {
        Log.i(TAG, "Remove entries [begin:%d][end:%d]", begin, end);
        // Returns silently once destroyed; the range is logged even then.
        if (mNativeXWebNavigationControllerAndroid == 0L) {
            return;
        }
        XWebNavigationControllerImplJni.get().removeEntriesInRange(mNativeXWebNavigationControllerAndroid, this, begin, end);
    }

    /**
     * Native entry points, each taking the handle passed to the constructor.
     */
    interface Natives {
        void mock(long nativeXWebNavigationControllerAndroid, XWebNavigationControllerImpl obj);

        void removeEntriesInRange(long nativeXWebNavigationControllerAndroid, XWebNavigationControllerImpl obj, int begin, int end);
    }
}
