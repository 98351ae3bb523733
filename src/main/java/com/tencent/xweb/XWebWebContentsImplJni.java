/*
 * Implements the native-method interface by forwarding each call unchanged to the matching static
 * method on GEN_JNI. get chooses the implementation. With testing enabled, it returns a mock
 * installed through TEST_HOOKS, or throws if mocks are required and none is set. Otherwise it
 * checks that the native library is loaded and returns a new forwarding instance. A mock can be
 * installed only while GEN_JNI.TESTING_ENABLED is true.
 */
package com.tencent.xweb;

import com.tencent.xweb.modules.image_to_file.ImageBitmapToFileFinishedCallback;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content_public.browser.WebContents;

class XWebWebContentsImplJni implements XWebWebContentsImpl.Natives {
    /**
     * Static, so a mock set through TEST_HOOKS is returned to every caller of get until it is
     * replaced.
     */
    private static XWebWebContentsImpl.Natives testInstance;

    public static final JniStaticTestMocker<XWebWebContentsImpl.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebWebContentsImpl.Natives>() {
        @Override
        public void setInstanceForTesting(XWebWebContentsImpl.Natives instance) {
            // Refuses a mock outside a testing configuration rather than silently replacing the
            // real bindings.
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    @Override
    public long init(XWebWebContentsImpl caller, WebContents content) {
        return GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_init(caller, content);
    }

    @Override
    public boolean savePage(long nativePtr, String url, String filePath, int saveType) {
        return GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_savePage(nativePtr, url, filePath,
                saveType);
    }

    @Override
    public void v8MemoryDump(long nativePtr, String url) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_v8MemoryDump(nativePtr, url);
    }

    @Override
    public void getImageBitmapToFile(long nativePtr, String url, String fileType, String filePath,
            String extraInfo, ImageBitmapToFileFinishedCallback callback) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_getImageBitmapToFile(nativePtr, url, fileType,
                filePath, extraInfo, callback);
    }

    @Override
    public void setShowScrollbarEnable(long nativePtr, int type, boolean enabled) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable(nativePtr, type,
                enabled);
    }

    @Override
    public void didReceivedXwebSelectionInfo(long nativePtr, String text, int offset, int length,
            String extentNodeId, String focusNodeId, int touchFlag, long averageTime) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_didReceivedXwebSelectionInfo(nativePtr, text,
                offset, length, extentNodeId, focusNodeId, touchFlag, averageTime);
    }

    @Override
    public void scrollLostFocusedEditableNode(long nativePtr, double keyboardHeight) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_scrollLostFocusedEditableNode(nativePtr,
                keyboardHeight);
    }

    @Override
    public void dispatchOnSizeChanged(long nativePtr) {
        GEN_JNI.com_tencent_xweb_XWebWebContentsImpl_dispatchOnSizeChanged(nativePtr);
    }

    /**
     * Example: with testing enabled, no mock set and REQUIRE_MOCK false, the inner checks fall
     * through, and the library check plus a real instance follow. Each call builds a new instance,
     * which is harmless because the class keeps no per-instance state.
     */
    public static XWebWebContentsImpl.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.XWebWebContentsImpl.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Runs before any forwarding instance is handed out, so the library state is checked once
        // per get call.
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebWebContentsImplJni();
    }
}
