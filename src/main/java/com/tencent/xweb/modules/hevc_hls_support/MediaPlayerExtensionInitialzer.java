/*
 * Sets up the Chromium media player bridge so playback can go through an extension loaded at
 * runtime from an APK, and enables a native HEVC and HLS switch. initMediaPlayerExtension installs
 * XWebMediaPlayerBridge as the bridge factory. It then installs either a factory delegate built
 * from the extension or, when the disable flag is set or a caught failure occurs, a wrapper
 * holding null. enableHEVCAndHLS is gated by the same disable flag; no call order between the two
 * methods is enforced here.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import android.content.Context;
import android.os.Build;

import com.tencent.xweb.XWebCmdHelper;
import com.tencent.xweb.XWebSettings;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import org.chromium.base.CommandLine;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.media.MediaPlayerBridge;
import org.xwalk.core.internal.ExtensionLogDelegateImpl;
import org.xwalk.core.internal.ExtensionReportDelegateImpl;
import org.xwalk.core.internal.IXWebMediaPlayerDelegateFactoryInternal;
import org.xwalk.core.internal.MediaPlayerExtensionMiscDelegateImpl;
import org.xwalk.core.internal.XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper;
import org.xwalk.core.internal.XWebMediaPlayerDelegateFactoryBridge;

@JNINamespace("xweb")
public class MediaPlayerExtensionInitialzer {
    interface Natives {
        /**
         * set media error need report. 
         */
        void SetMediaErrorNeedReport();
    }

    /**
     * tag for log
     */
    private static final String TAG = "MediaPlayerExtensionInitialzer";
    /**
     * Set only when the disable flag is off, before the APK is checked, so it stays null if
     * initialization stopped at the flag but keeps the version even when loading fails later.
     */
    private static String sRuntimeVer;

    public static String getRuntimeVersion() {
        return sRuntimeVer;
    }

    /**
     * enable hevc and hls.
     */
    public static void enableHEVCAndHLS() {
        // When the flag is set, neither the command-line switch nor the native call happens.
        if (XWebCmdHelper.XWebDisableHEVCAndHLS()) {
            Log.i(TAG, "enableHEVCAndHLS config diabled hevc and hls");
            return;
        }

        CommandLine.getInstance().appendSwitch("xweb-enable-hevc-hls");
        HEVCAndHLSSwitcher.EnableHEVCAndHLS();
    }

    /**
     * init mediaPlayerExtension(load mediaPlayerExtension)
     */
    public static void initMediaPlayerExtension(String version, String libsRootDir) {
        // Set before the disable check, so the XWebMediaPlayerBridge constructor becomes the
        // bridge factory whether or not the extension loads.
        MediaPlayerBridge.MediaPlayerBridgeFactoryLazyHolder.INSTANCE = XWebMediaPlayerBridge::new;

        if (XWebCmdHelper.XWebDisableHEVCAndHLS()) {
            MediaPlayerBridge.setFactoryDelegate(new XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper(null));
            return;
        }

        sRuntimeVer = version;

        try {
            Context appContext = ContextUtils.getApplicationContext();
            File libsRootDirFile = new File(libsRootDir);
    		File apk = new File(libsRootDirFile, "media_player_extension.apk");
            // A missing APK is not thrown to the caller; it is logged and the null-backed wrapper
            // is installed.
            if (!apk.exists()) {
                Log.e(TAG, "initMediaPlayerExtension, apk file not exist");
                MediaPlayerBridge.setFactoryDelegate(new XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper(null));
                return;
            }

            // On TIRAMISU and newer the APK is marked read-only before loading; only a thrown
            // error here leads to the null-backed fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    apk.setReadOnly();
                } catch (Throwable e) {
                    Log.e(TAG, "initMediaPlayerExtension, set apk file read only fail, error:", e);
                    MediaPlayerBridge.setFactoryDelegate(new XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper(null));
                    return;
                }
            }

            File libsOptDir = new File(libsRootDirFile, "media_player_extension_opt");
            libsOptDir.mkdirs();

            // No native library path is given, and the parent is the loader that defined Context;
            // with parent-first delegation, classes are looked up there before the APK.
            DexClassLoader dexClassLoader = new DexClassLoader(apk.getAbsolutePath(),
                    libsOptDir.getAbsolutePath(), null, Context.class.getClassLoader());
            Class<?> dexDefaultMediaPlayerDelegateFactory = dexClassLoader.loadClass("com.tencent.xweb.modules.media_player_extension.media_player.DefaultMediaPlayerDelegateFactory");
            Method dexCreateMethod = dexDefaultMediaPlayerDelegateFactory.getMethod("Create", Context.class, String.class);
            // Create is static, hence the null receiver; anything it throws arrives wrapped in
            // InvocationTargetException and reaches the outer catch.
            Object newInstance = dexCreateMethod.invoke(null, appContext, XWebSettings.getDefaultUserAgent());
            Log.i(TAG, "media player extension instance is " + newInstance);
            IXWebMediaPlayerDelegateFactoryInternal mediaPlayerFactoryInternal = new XWebMediaPlayerDelegateFactoryBridge(newInstance);
            mediaPlayerFactoryInternal.setLogDelegate(new ExtensionLogDelegateImpl());
            mediaPlayerFactoryInternal.setReportDelegate(new ExtensionReportDelegateImpl());
            mediaPlayerFactoryInternal.setMiscDelegate(new MediaPlayerExtensionMiscDelegateImpl());
            MediaPlayerBridge.setFactoryDelegate(new XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper(mediaPlayerFactoryInternal));

            // Native error reporting is enabled only after the extension factory is installed.
            if (XWebCmdHelper.XWebReportHEVCAndHLSError()) {
                MediaPlayerExtensionInitialzer.nativeSetMediaErrorNeedReport();
            }
        } catch (Exception e) {
            Log.e(TAG, "initMediaPlayerExtension failed. " + e);
            e.printStackTrace();
            MediaPlayerBridge.setFactoryDelegate(new XWebMediaPlayerBridgeDelegateFactoryImplBridgeWrapper(null));
        }
    }

    public static void nativeSetMediaErrorNeedReport() {
        MediaPlayerExtensionInitialzerJni.get().SetMediaErrorNeedReport();
    }
}
