/*
 * Attaches one XWeb companion object to each Chromium WebContentsImpl as user data.
 * fromWebContents creates it lazily through a factory holder, and the constructor pairs it with a
 * native object whose handle comes from the native init call. Each operation checks that handle
 * and returns early once it is 0 (savePage returns false). The handle becomes 0 when native code
 * calls onNativeDestroyed. writeToParcel packs the handle together with a version number and a
 * random UUID, generated once per process, into a Bundle. For image saving, native code reports
 * the result by calling onGetImageBitmapToFileFinished with the callback that was passed in.
 */
package com.tencent.xweb;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;

import com.tencent.xweb.modules.image_to_file.ImageBitmapToFileFinishedCallback;

import java.util.UUID;

import org.chromium.base.Log;
import org.chromium.base.UserData;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

@JNINamespace("xweb")
public class XWebWebContentsImpl implements UserData, XWebWebContents {
    private static final String TAG = "XWebWebContentsImpl";
    private WebContentsImpl mWebContents;
    private long mNativeXWebWebContentsAndroid;

    private static final String PARCEL_XWEB_VERSION_KEY = "xweb_version";
    private static final String PARCEL_XWEB_PROCESS_GUARD_KEY = "xweb_processguard";
    private static final String PARCEL_XWEB_WEBCONTENTS_KEY = "xweb_webcontents";

    private static final long PARCELABLE_VERSION_ID = 0;
    /**
     * Generated once when the class loads, so every parcel written in one process carries the same
     * value and another process gets a different one.
     */
    private static UUID sParcelableUUID = UUID.randomUUID();

    /**
     * getOrSetUserData returns the instance already attached or builds one with the factory, so
     * repeated calls for one WebContents yield the same object. A WebContents that is not a
     * WebContentsImpl fails the cast.
     */
    public static XWebWebContentsImpl fromWebContents(WebContents webContents) {
        return ((WebContentsImpl) webContents)
                .getOrSetUserData(XWebWebContentsImpl.class, XWebWebContentsImpl.UserDataFactoryLazyHolder.INSTANCE);
    }

    /**
     * Reached only through the factory; the native init receives this object so that native code
     * can call back into it.
     */
    private XWebWebContentsImpl(WebContents webContents) {
        mWebContents = (WebContentsImpl) webContents;
        mNativeXWebWebContentsAndroid =
                XWebWebContentsImplJni.get().init(this, mWebContents);
    }

    @Override
    public void destroy() {
    }

    /**
     * Zeroing the handle makes every later operation return early instead of passing a dead handle
     * to native code.
     */
    @CalledByNative
    public void onNativeDestroyed() {
        mNativeXWebWebContentsAndroid = 0;
    }

    /**
     * The factory is created only on the first access to INSTANCE, through JVM class
     * initialization of this holder.
     */
    private static final class UserDataFactoryLazyHolder {
        private static final WebContentsImpl.UserDataFactory<XWebWebContentsImpl> INSTANCE = XWebWebContentsImpl::new;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a single Bundle holding the version, the process UUID and the raw native handle,
     * which is 0 if the native side has already been destroyed.
     */
    @Override
    public void writeToParcel(Parcel out, int flages) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARCEL_XWEB_VERSION_KEY, PARCELABLE_VERSION_ID);
        bundle.putParcelable(PARCEL_XWEB_PROCESS_GUARD_KEY, new ParcelUuid(sParcelableUUID));
        bundle.putLong(PARCEL_XWEB_WEBCONTENTS_KEY, mNativeXWebWebContentsAndroid);
        out.writeBundle(bundle);
    }

    /**
     * Returns false without any native call when the handle is 0; otherwise it returns the native
     * result.
     */
    public boolean savePage(String path, String title, int save_type) {
        if(mNativeXWebWebContentsAndroid == 0) return false;
        return XWebWebContentsImplJni.get().savePage(mNativeXWebWebContentsAndroid,
            path, title, save_type);
    }

    public void v8MemoryDump(String path) {
        if (mNativeXWebWebContentsAndroid == 0) {
            return;
        }
        XWebWebContentsImplJni.get().v8MemoryDump(mNativeXWebWebContentsAndroid, path);
    }

    public void getImageBitmapToFile(String url, String fileType, String filePath, String extraInfo, ImageBitmapToFileFinishedCallback callback) {
        if(mNativeXWebWebContentsAndroid == 0) return;
        XWebWebContentsImplJni.get().getImageBitmapToFile(mNativeXWebWebContentsAndroid,
            url, fileType, filePath, extraInfo, callback);
    }

    /**
     * Hands the native result straight to the callback object that was passed into
     * getImageBitmapToFile.
     */
    @CalledByNative
    private void onGetImageBitmapToFileFinished(ImageBitmapToFileFinishedCallback callback, int errorCode, String imageUrl, String filePath, int width, int height, String extraInfo) {
        callback.onFinishImageBitmapToFile(errorCode, imageUrl, filePath, width, height, extraInfo);
    }

    public void setShowScrollbarEnable(int type, boolean enabled) {
        if(mNativeXWebWebContentsAndroid == 0) return;
        XWebWebContentsImplJni.get().setShowScrollbarEnable(mNativeXWebWebContentsAndroid, type, enabled);
    }

    public void didReceivedXwebSelectionInfo(String text, int offset, int length,
        String extentNodeId, String focusNodeId, int touchFlag, long averageTime) {
        if(mNativeXWebWebContentsAndroid == 0) return;
        XWebWebContentsImplJni.get().didReceivedXwebSelectionInfo(mNativeXWebWebContentsAndroid,
            text, offset, length, extentNodeId, focusNodeId, touchFlag, averageTime);
    }

    /**
     * The log line is written only when the handle is live, because the early return comes first.
     */
    public void scrollLostFocusedEditableNode(double keyboardHeight) {
        if(mNativeXWebWebContentsAndroid == 0) return;
        Log.i(TAG, "scrollLostFocusedEditableNode height:" + keyboardHeight);
        XWebWebContentsImplJni.get().scrollLostFocusedEditableNode(mNativeXWebWebContentsAndroid, keyboardHeight);
    }

    public void dispatchOnSizeChanged() {
        if (mNativeXWebWebContentsAndroid == 0) return;
        Log.i(TAG, "dispatchOnSizeChanged");
        XWebWebContentsImplJni.get().dispatchOnSizeChanged(mNativeXWebWebContentsAndroid);
    }

    /**
     * XWebWebContentsImplJni supplies the implementation. Apart from init, every method takes the
     * native handle as its first argument.
     */
    @NativeMethods
    interface Natives {
        long init(XWebWebContentsImpl caller, WebContents content);
        boolean savePage(long nativePtr, String url, String filePath, int saveType);
        void v8MemoryDump(long nativePtr, String url);
        void getImageBitmapToFile(long nativePtr, String url, String fileType, String filePath, String extraInfo, ImageBitmapToFileFinishedCallback callback);
        void setShowScrollbarEnable(long nativePtr, int type, boolean enabled);
        void didReceivedXwebSelectionInfo(long nativePtr, String text, int offset, int length, String extentNodeId, String focusNodeId, int touchFlag, long averageTime);
        void scrollLostFocusedEditableNode(long nativePtr, double keyboardHeight);
        void dispatchOnSizeChanged(long nativePtr);
    }
}
