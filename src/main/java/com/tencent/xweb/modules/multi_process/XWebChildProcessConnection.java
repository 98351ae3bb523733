/*
 * Extends the Chromium child-process connection so an embedding host can hand files and settings
 * to each child it launches. The host first fills static state through the setters: APK version,
 * dex, library and font descriptors, and a delegate. createBindings then packs the version, names
 * and a PreConnectionBinder into the service bundle, and the child pulls descriptors from that
 * binder by request code. Once the connection completes, a second service interface is fetched
 * from the child and used for memory queries and plugin texture calls, which native code routes
 * here by process handle.
 */
package com.tencent.xweb.modules.multi_process;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.tencent.xweb.process.IXWebChildProcessService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.base.process_launcher.ChildProcessConnection;
import org.chromium.base.process_launcher.ChildServiceConnectionFactory;
import org.chromium.content.browser.ChildProcessLauncherHelperImpl;
import org.chromium.content.browser.LauncherThread;

public class XWebChildProcessConnection extends ChildProcessConnection {
    /**
     * Request codes understood by PreConnectionBinder.onTransact; the child must use the same
     * numbers, and codes 0 to 2 and 4 are declared privately inside the binder.
     */
    public static final int PRE_CONNECTION_CODE_CUSTOM_FONT_FD = 3;
    public static final int PRE_CONNECTION_CODE_FFMPG_SO_FD = 5;
    public static final int PRE_CONNECTION_CODE_WXAMSDK_SO_FD = 6;
    private static String sApkVersion = null;
    /**
     * Process-wide descriptors shared by every connection; they are written to replies with flag
     * 0, so each child gets a copy and these stay open for later children.
     */
    static private ParcelFileDescriptor sDexFd;
    static private ParcelFileDescriptor sSoFd;
    private static ParcelFileDescriptor sCustomFontFD;
    /**
     * Process-wide and may stay null, in which case crash dump replies send only 0 and font
     * replies fall back to sCustomFontFD.
     */
    private static ChildProcessConnectionDelegate sChildProcessConnectionDelegate;
    /**
     * Null until the connection completes and after unbind; each caller copies it to a local
     * before the null check so the check and the call see the same reference.
     */
    public IXWebChildProcessService mXWebService;
    private static final String TAG = "XWebChildProcessConnection";
    static private ParcelFileDescriptor sFFmpegFd;
    static private ParcelFileDescriptor sWxamsdkFd;

    public static String getApkVersion() {
        return sApkVersion;
    }

    public static void setCustomFontFD(ParcelFileDescriptor fontFd) {
        Log.i(TAG, "setCustomFontFD, fontFd:" + fontFd);
        sCustomFontFD = fontFd;
    }

    /**
     * Replaces all four descriptors at once; any argument may be null, and a null one is written
     * as a null parcelable when the child asks for it.
     */
    public static void setParcelFileDescriptor(ParcelFileDescriptor dexFd,
                                               ParcelFileDescriptor soFd, ParcelFileDescriptor ffmpgFd,
                                               ParcelFileDescriptor wxamsdkFd) {
        Log.i(TAG, "setParcelFileDescriptor, dexFd:" + dexFd + " soFd:" + soFd);
        sDexFd = dexFd;
        sSoFd = soFd;
        sFFmpegFd = ffmpgFd;
        sWxamsdkFd = wxamsdkFd;
    }

    public static void setApkVersion(String apkVersion) {
        Log.i(TAG, "setApkVersion, apk_version:" + apkVersion);
        sApkVersion = apkVersion;
    }

    @Override
    public void onServiceConnectedOnLauncherThread(IBinder service) {
        super.onServiceConnectedOnLauncherThread(service);
        // The flag makes the XWeb interface be created once per connection, and nothing happens
        // until the base class reports the connection complete; a RemoteException leaves the flag
        // false so a later call can try again.
        if (mDidOnXWebServiceConnected) return;
        if (mServiceConnectComplete) {
            try {
                mXWebService = IXWebChildProcessService.Stub.asInterface(mService.createXWebChildProcessService());
                mDidOnXWebServiceConnected = true;
            } catch (RemoteException ex) {
                Log.e(TAG, "Failed to createXWebChildProcessService.", ex);
            }
        }
    }

    /**
     * Set only after mXWebService is successfully created; unbind does not reset it.
     */
    private boolean mDidOnXWebServiceConnected;

    @Override
    public void unbind() {
        super.unbind();
        mXWebService = null;
    }

    /**
     * Returns 0 both when the XWeb interface is absent and when the remote call fails, so 0 cannot
     * be told apart from a real reading.
     */
    public int getRenderSandboxProcessMemory() {
        try {
            IXWebChildProcessService service = mXWebService;
            if (service != null) {
                return service.getRenderSandboxProcessMemory();
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Failed to get render sandbox memory.", ex);
        }
        return 0;
    }

    /**
     * Scans all launched processes on the launcher thread and returns the reading of the first
     * sandboxed renderer whose connection is an XWebChildProcessConnection, in the map's iteration
     * order; with no match, or on any failure of the scan or the wait, it returns 0.
     */
    public static int staticGetRenderSandboxProcessMemory() {
        try {
            return runOnLauncherThread(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    Map<Integer, ChildProcessLauncherHelperImpl> processTable = ChildProcessLauncherHelperImpl.getAllProcessesForTesting();
                    for (Map.Entry<Integer, ChildProcessLauncherHelperImpl> entry : processTable.entrySet()) {
                        ChildProcessLauncherHelperImpl value = entry.getValue();
                        if (value == null) continue;
                        final boolean isSandboxed = value.mSandboxed;
                        // Process type is compared ignoring case, so "Renderer" and "renderer"
                        // both match.
                        final boolean isRenderer = "renderer".equalsIgnoreCase(value.getProcessType());
                        if (isSandboxed && isRenderer && value.getChildProcessConnection() != null && value.getChildProcessConnection() instanceof XWebChildProcessConnection) {
                            int memory = ((XWebChildProcessConnection) value.getChildProcessConnection()).getRenderSandboxProcessMemory();
                            Log.i(TAG, "getRenderSandboxProcessMemory, memory:%s", memory);
                            return memory;
                        }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getRenderSandboxProcessMemory error", e);
            return 0;
        }
    }

    /**
     * On the launcher thread the callable runs inline, since posting and then blocking on get
     * would wait for a task queued behind the blocked thread itself. From other threads the caller
     * blocks until the task runs, and an exception thrown by the callable surfaces from get
     * wrapped in ExecutionException.
     */
    private static<T> T runOnLauncherThread(Callable<T> callable) throws Exception {
        if (LauncherThread.runningOnLauncherThread()) {
            return callable.call();
        }
        FutureTask<T> futureTask = new FutureTask<T>(callable);
        LauncherThread.getHandler().post(futureTask);
        return futureTask.get();
    }

    // Called from native code.
    private static void setPluginTextureScale(int processHandle, int instance, String pkg, int id,
            float scaleX, float scaleY) {
        // The cast requires that the connection registered for this handle is an
        // XWebChildProcessConnection; a handle with no connection makes the call a no-op.
        XWebChildProcessConnection pluginConnection = (XWebChildProcessConnection) ChildProcessLauncherHelperImpl.getConnection(processHandle);
        if (pluginConnection != null) {
            pluginConnection.setPluginTextureScale(instance, pkg, id, scaleX, scaleY);
        }
    }

    /**
     * Does nothing before the connection completes or after unbind; remote failures are only
     * logged.
     */
    public void setPluginTextureScale(int instance, String pkg, int id, float scaleX, float scaleY) {
        try {
            IXWebChildProcessService service = mXWebService;
            if (service != null) {
                service.setPluginTextureScale(instance, pkg, id, scaleX, scaleY);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Failed to setPluginTextureScale.", ex);
        }
    }

    // Called from native code.
    private static void takePluginScreenshot(int processHandle, int instance, String pkg, int id) {
        // Same lookup and cast as setPluginTextureScale; an unknown handle is ignored.
        XWebChildProcessConnection pluginConnection = (XWebChildProcessConnection) ChildProcessLauncherHelperImpl.getConnection(processHandle);
        if (pluginConnection != null) {
            pluginConnection.takePluginScreenshot(instance, pkg, id);
        }
    }

    public void takePluginScreenshot(int instance, String pkg, int id) {
        try {
            IXWebChildProcessService service = mXWebService;
            if (service != null) {
                service.takePluginScreenshot(instance, pkg, id);
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "Failed to takePluginScreenshot.", ex);
        }
    }

    // Hands file descriptors to the child process before the service connection is set up.
    public class PreConnectionBinder extends Binder {
        private static final int PRE_CONNECTION_CODE_DEX_FD = 0;
        private static final int PRE_CONNECTION_CODE_SO_FD = 1;
        private static final int PRE_CONNECTION_CODE_CRASH_DUMP_FD = 2;
        private static final int PRE_CONNECTION_CODE_CHILD_PROCESS_DEX_FD = 4;


        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reply formats differ by code: codes 0, 1, 5 and 6 carry just the parcelable, while
            // codes 2 and 3 start with an int that is 1 when descriptors follow and 0 when none
            // do. Any other code gets an empty reply and still returns true.
            Log.i(TAG, "PreConnectionBinder, onTransact, code:" + code);
            if (code == PRE_CONNECTION_CODE_DEX_FD) {
                reply.writeParcelable(sDexFd, 0);
            } else if (code == PRE_CONNECTION_CODE_SO_FD) {
                reply.writeParcelable(sSoFd, 0);
            } else if (code == PRE_CONNECTION_CODE_CRASH_DUMP_FD) {
                ChildProcessConnectionDelegate delegate = sChildProcessConnectionDelegate;
                ComponentName serviceName = XWebChildProcessConnection.this.mServiceName;
                Log.i(TAG, "onTransact, ChildProcessConnectionDelegate:" + delegate + ", serviceName:" + serviceName);
                if (sChildProcessConnectionDelegate == null || XWebChildProcessConnection.this.mServiceName == null) {
                    reply.writeInt(0);
                } else {
                    // Both paths are keyed by the service class name, so each child service class
                    // gets its own pair of dump files.
                    String javaCrashDumpFilePath = sChildProcessConnectionDelegate.getJavaCrashDumpFilePath(XWebChildProcessConnection.this.mServiceName.getClassName());
                    String nativeCrashDumpFilePath = sChildProcessConnectionDelegate.getNativeCrashDumpFilePath(XWebChildProcessConnection.this.mServiceName.getClassName());
                    Log.i(TAG, "onTransact, javaCrashFile:" + javaCrashDumpFilePath + ", nativeCrashFile:" + nativeCrashDumpFilePath);
                    ParcelFileDescriptor javaCrashFd = null;
                    try {
                        // The dump files are created if absent and opened read-write. If either
                        // open fails, the reply carries only 0 and nothing stays open here.
                        javaCrashFd = ParcelFileDescriptor.open(new File(javaCrashDumpFilePath), ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
                        ParcelFileDescriptor nativeCrashFd = ParcelFileDescriptor.open(new File(nativeCrashDumpFilePath), ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
                        // The int 1 is written only after both opens succeed, so the child never
                        // reads 1 followed by a missing descriptor.
                        reply.writeInt(1);
                        // Flag 1 closes this process's copies once written; the child gets its own.
                        reply.writeParcelable(javaCrashFd, 1);
                        reply.writeParcelable(nativeCrashFd, 1);
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "onTransact, create crash dump file error", e);
                        reply.writeInt(0);
                        if (javaCrashFd != null) {
                            try {
                                javaCrashFd.close();
                            } catch (IOException closeError) {
                                Log.e(TAG, "onTransact, close crash dump file error", closeError);
                            }
                        }
                    }
                }
            } else if (code == PRE_CONNECTION_CODE_CUSTOM_FONT_FD) {
                // A descriptor from the delegate takes priority over the shared sCustomFontFD;
                // because it is written with the close flag, the delegate must return a descriptor
                // this process can give up after one reply.
                ParcelFileDescriptor customFontFd = (sChildProcessConnectionDelegate != null) ? sChildProcessConnectionDelegate.getCustomFontFd() : null;
                if (customFontFd != null) {
                    Log.i(TAG, "onTransact, customFontFd:" + customFontFd);
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which lets ParcelFileDescriptor
                    // close its local copy after writing. The shared descriptors, sCustomFontFD
                    // among them, are written with 0 and stay open for the next child.
                    reply.writeParcelable(customFontFd, 1);
                } else if (sCustomFontFD != null) {
                    Log.i(TAG, "onTransact, sCustomFontFD:" + sCustomFontFD);
                    reply.writeInt(1);
                    reply.writeParcelable(sCustomFontFD, 0);
                } else {
                    reply.writeInt(0);
                }
            } else if (code == PRE_CONNECTION_CODE_FFMPG_SO_FD) {
                reply.writeParcelable(sFFmpegFd, 0);
            } else if (code == PRE_CONNECTION_CODE_WXAMSDK_SO_FD) {
                reply.writeParcelable(sWxamsdkFd, 0);
            }
            return true;
        }
    }

    public static void setChildProcessConnectionDelegate(ChildProcessConnectionDelegate childProcessConnectionDelegate) {
        sChildProcessConnectionDelegate = childProcessConnectionDelegate;
    }

    public interface ChildProcessConnectionDelegate {
        ParcelFileDescriptor getCustomFontFd();
        String getJavaCrashDumpFilePath(String serviceName);
        String getNativeCrashDumpFilePath(String serviceName);
    }

    public XWebChildProcessConnection(Context context, ComponentName serviceName,
                                      ComponentName fallbackServiceName, boolean bindToCallerCheck,
                                      boolean bindAsExternalService, Bundle serviceBundle, String processName) {
        // Passes a null connection factory to the other constructor, leaving that choice to the
        // base class.
        this(context, serviceName, fallbackServiceName, bindToCallerCheck, bindAsExternalService, serviceBundle, null, processName);
    }

    public XWebChildProcessConnection(Context context, ComponentName serviceName,
                                      ComponentName fallbackServiceName, boolean bindToCallerCheck,
                                      boolean bindAsExternalService, Bundle serviceBundle,
                                      ChildServiceConnectionFactory connectionFactory, String processName) {
        super(context, serviceName, fallbackServiceName, bindToCallerCheck, bindAsExternalService, serviceBundle, connectionFactory, processName);
    }

    @Override
    public void createBindings(ComponentName serviceName) {
        Log.i(TAG, "serviceName:%s, fallbackServiceName:%s, apkVersion:%s", this.mServiceName, this.mFallbackServiceName, sApkVersion);
        // These extras go into the bundle before super.createBindings so they travel with the
        // bindings it creates; sApkVersion is null if setApkVersion was never called.
        mServiceBundle.putString(XWebChildProcessConstants.EXTRA_APK_VERSION, sApkVersion);
        mServiceBundle.putString(XWebChildProcessConstants.EXTRA_PROCESS_NAME, ContextUtils.getProcessName());
        mServiceBundle.putString(XWebChildProcessConstants.EXTRA_SERVICE_NAME, serviceName.getClassName());
        // A fresh binder per call; the child looks it up under the key "preConnection" and calls
        // onTransact with the request codes above.
        mServiceBundle.putBinder("preConnection", new PreConnectionBinder());
        super.createBindings(serviceName);
    }
}
