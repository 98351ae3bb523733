/*
 * Acts as the content delegate inside a child process and adds two XWeb channels on top of the
 * inherited Chromium behaviour. On the inbound side, the binder stub returned by
 * createXWebChildProcessService lets the browser side set plugin texture scale, request plugin
 * screenshots and read this process's memory. The first two of these are passed straight to native
 * code. On the outbound side, onConnectionSetup stores a GPU callback interface taken from the
 * connection's binder list, and the forward methods use it to send plugin surfaces, size changes,
 * screenshots and touch events back. That callback field is shared state: if onConnectionSetup has
 * not set it before a forward call, the forward method only logs an error and returns.
 */
package com.tencent.xweb.modules.multi_process.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Debug;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.tencent.xweb.content.common.IXWebGpuProcessCallback;
import com.tencent.xweb.process.IXWebChildProcessService;
import com.tencent.xweb.util.XWebBaseViewDelegate;

import java.nio.ByteBuffer;
import java.util.List;

import org.chromium.base.Log;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.content.app.ContentChildProcessServiceDelegate;

public class XWebContentChildProcessServiceDelegate extends ContentChildProcessServiceDelegate {
    private static final String TAG = "XWebContentChildProcessServiceDelegate";

    /**
     * Created once per delegate and returned unchanged by createXWebChildProcessService, so every
     * caller binds to this same stub instance.
     */
    private IXWebChildProcessService.Stub mXWebChildProcessServiceBinder = new IXWebChildProcessService.Stub() {
        @Override
        public void setPluginTextureScale(int instance, String pkg, int pluginId, float scaleX, float scaleY) {
            XWebContentChildProcessServiceNativeDelegate.setPluginTextureScale(instance, pkg, pluginId, scaleX, scaleY);
        }

        @Override
        public void takePluginScreenshot(int instance, String pkg, int pluginId) {
            XWebContentChildProcessServiceNativeDelegate.takePluginScreenshot(instance, pkg, pluginId);
        }

        // Reports the total proportional set size in kilobytes, as Debug.MemoryInfo gives it, for
        // the process that runs this stub, which is this child process itself.
        @Override
        public int getRenderSandboxProcessMemory() {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            return memoryInfo.getTotalPss();
        }
    };

    /**
     * Null until onConnectionSetup receives a non-empty binder list, and every forward method
     * checks it before making the remote call.
     */
    private IXWebGpuProcessCallback mXWebGpuCallback;

    @Override
    public void onServiceBound(Intent intent) {
        super.onServiceBound(intent);

        XWebBaseViewDelegate.initMultiProcess();
    }

    @Override
    public IBinder createXWebChildProcessService() {
        return mXWebChildProcessServiceBinder;
    }

    /**
     * Called when the child process connection is set up.
     *
     * @param connectionBundle the extras used for connection.
     * @param binderCallbacks the interfaces to call back onto the
     *        browser process.
     */
    @Override
    public void onConnectionSetup(final Bundle connectionBundle, final List<IBinder> binderCallbacks) {
        super.onConnectionSetup(connectionBundle, binderCallbacks);
        // A null or empty list clears the callback, so later forward calls log and return instead
        // of using an interface from an earlier setup.
        if ((binderCallbacks != null) && (!binderCallbacks.isEmpty())) {
            // The XWeb process callback binder is at the second place.
            IBinder binder = binderCallbacks.get(1);
            mXWebGpuCallback = IXWebGpuProcessCallback.Stub.asInterface(binder);
        } else {
            mXWebGpuCallback = null;
        }
    }

    @Override
    public void loadNativeLibrary(Context hostContext) {
        // The host context is not used here; the main-dex flag is set on the shared LibraryLoader
        // before the inherited initializeLibrary runs.
        LibraryLoader.getInstance().setMainDexLoaded();
        initializeLibrary();
    }

    @Override
    public void preloadNativeLibrary(String packageName) {}

    @Override
    public void runMain() {
        Log.i(TAG, "runMain");
        super.runMain();
    }

    public void forwardSurfaceForExtendPluginReady(int instance, String pkg, int id, Surface surface) {
        if (mXWebGpuCallback == null) {
            Log.e(TAG, "forwardSurfaceForExtendPluginReady No callback interface has been provided.");
            return;
        }

        try {
            mXWebGpuCallback.forwardSurfaceForExtendPluginReady(instance, pkg, id, surface);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to call forwardSurfaceForExtendPluginReady: %s", e);
        } finally {
            surface.release();
        }
    }

    public void forwardSurfaceForExtendPluginDestroy(int instance, String pkg, int id) {
        if (mXWebGpuCallback == null) {
            Log.e(TAG, "forwardSurfaceForExtendPluginDestroy No callback interface has been provided.");
            return;
        }

        try {
            mXWebGpuCallback.forwardSurfaceForExtendPluginDestroy(instance, pkg, id);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to call forwardSurfaceForExtendPluginDestroy: %s", e);
        }
    }

    public void forwardSurfaceForExtendPluginSizeChanged(int instance, String pkg, int id, int width, int height, Surface surface) {
        if (mXWebGpuCallback == null) {
            Log.e(TAG, "forwardSurfaceForExtendPluginSizeChanged No callback interface has been provided.");
            return;
        }

        try {
            mXWebGpuCallback.forwardSurfaceForExtendPluginSizeChanged(instance, pkg, id, width, height, surface);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to call forwardSurfaceForExtendPluginSizeChanged: %s", e);
        } finally {
            surface.release();
        }
    }

    public void forwardDataForExtendPluginScreenshot(int instance, String pkg, int id, byte[] data, int width, int height) {
        if (mXWebGpuCallback == null) {
            Log.e(TAG, "forwardDataForExtendPluginScreenshot No callback interface has been provided.");
            return;
        }

        try {
            // ARGB_8888 uses 4 bytes per pixel, so data must hold at least width*height*4 bytes;
            // for example, 320x240 needs 307200. copyPixelsFromBuffer throws a RuntimeException on
            // a shorter buffer, and the handler below does not catch that, because it only catches
            // RemoteException.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
            mXWebGpuCallback.forwardDataForExtendPluginScreenshot(instance, pkg, id, bitmap);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to call forwardDataForExtendPluginScreenshot: %s", e);
        }
    }

    public void forwardSendTouchEventForExtendPlugin(int instance, String pkg, int id, int action, int x, int y, int pointerId, int pointerCount) {
        if (mXWebGpuCallback == null) {
            Log.e(TAG, "forwardSendTouchEventForExtendPlugin No callback interface has been provided.");
            return;
        }

        try {
            mXWebGpuCallback.forwardSendTouchEventForExtendPlugin(instance, pkg, id, action, x, y, pointerId, pointerCount);
        } catch (RemoteException e) {
            Log.e(TAG, "Unable to call forwardSendTouchEventForExtendPlugin: %s", e);
        }
    }
}
