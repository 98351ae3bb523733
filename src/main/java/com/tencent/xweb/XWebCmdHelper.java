/*
 * Reads per-process configuration commands through RuntimeToSdkChannel and turns their string
 * values into booleans, int arrays, a URL blacklist check or an enum, logging each lookup.
 * Plugin-style keys go through CurrentProcessCmdExtend and main keys through getCurrentProcessCmd.
 * The generic helpers accept "true" or "false" in any case, but several accessors compare
 * case-sensitively against "yes" or "true", so the accepted spelling depends on the accessor.
 * Every accessor falls back to a fixed default when a value is missing or does not parse.
 */
package com.tencent.xweb;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.xweb.util.WeChatUtil;

import java.util.Arrays;

import org.chromium.base.Log;

public class XWebCmdHelper {
    private static final String TAG = "XWebCmdHelper";

    private static final String CMD_FULLSCREEN_FORCE_SWAP = "fullscreen_force_swap";
    private static final String CMD_RENDER_VIEW_ADD_VSYNC_WHEN_VISIBLE = "render_view_add_vsync_when_visible";
    private static final String CMD_V8_SINGLE_THREADED_GC = "v8_single_threaded_gc";
    private static final String CMD_ON_SHOW_HIDE_VISIBLE_CHANGE = "on_show_hide_visible_change";
    /**
     * This key is public, and its value is handed back unparsed by GetQuicWhiteListHost.
     */
    public static final String CMD_QUIC_WHITE_LIST_HOST_SUFFIX = "quic_white_list_host_suffix";
    private static final String CMD_XWEB_ENABLE_QUIC = "xweb-enable-quic";
    private static final String CMD_XWEB_ENABLE_MEDIA_AUTO_PLAY = "xweb_enable_media_auto_play";
    private static final String CMD_FORCE_SWAP = "force_swap";
    private static final String CMD_FORCE_SWAP_URL_BLACKLIST = "force_swap_url_blacklist";
    private static final String CMD_REPORT_HEVC_HLS_ERROR = "xweb_report_hevc_hls_error";
    private static final String CMD_DISABLE_HEVC_HLS = "xweb_disable_hevc_hls";
    private static final String CMD_XWEB_FULLSCREEN_VIDEO = "setfullscreenvideo";
    private static final String CMD_SELECTION_SHOW_HANDLE = "xweb_selection_show_handle";

    public static final String CMD_PAUSE_SWAP_WHEN_STOP = "pause_swap_when_stop";
    public static final String CMD_BACKGROUND_AUDIO_PAUSE = "background_audio_pause";
    public static final String CMD_VIDEO_DISABLE_PLAY_WHEN_BACKGROUND = "video_disable_play_when_background";
    public static final String CMD_FORCE_CHECK_ACTIVITY_ON_ACEVENT = "force_activity_check_on_acevent";
    public static final String COMMAND_FULLSCREEN_VIDEO_ENABLE_SPEED = "fullscreen_video_enable_speed";
    public static final String COMMAND_FULLSCREEN_VIDEO_ENABLE_MUTE = "fullscreen_video_enable_mute";
    private static final String CMD_XWEB_DISABLE_FULLSCREEN_JS = "disable_fullscreen_js";
    private static final String CMD_XWEB_ENABLE_NATIVE_CUSTOM_FULLSCREEN_VIDEO = "native_custom_fullscreen_video";
    public static final String CMD_V8_LITE_DEFAULT = "v8_lite_default";
    public static final String CMD_V8_LITE_FORCE = "v8_lite_force";

    private static final String URL_SCHEME = "://";

    /**
     * Default four-value force-swap parameters, chosen by process type when the force_swap command
     * is missing or malformed. The non-main row equals SWAP_MAX_DELAY_TIME, SWAP_IGNORE_LENGTH,
     * SWAP_BITMAP_CHECK_LENGTH and SWAP_BITMAP_CHECK_POINT_COUNT, in that order.
     */
    private static final int[] MM_FORCE_SWAP_PARA = {50, 1, 0, 0};
    private static final int[] OTHER_FORCE_SWAP_PARA = {5000, 2, 3, 20};

    /**
     * This is the fallback pair for XWebFullscreenForceSwapPara, stored in this order.
     */
    private static final int FULLSCREEN_DURATION = 1000;
    private static final int FULLSCREEN_WAITING_DURATION = 50;

    private static final int LENGTH_FULLSCREEN_FORCE_SWAP_PARA = 2;
    private static final int SWAP_MAX_DELAY_TIME = 5000;
    private static final int SWAP_IGNORE_LENGTH = 2;
    private static final int SWAP_BITMAP_CHECK_LENGTH = 3;
    private static final int SWAP_BITMAP_CHECK_POINT_COUNT = 20;
    /**
     * A comma-separated prefix list used when no blacklist command is set; entries are matched
     * against the URL with its scheme removed.
     */
    private static final String DEFAULT_FORCE_SWAP_BLACKLIST = "mp.weixin.qq.com/mp/authreadtemplate?t=ad/only_ad_tmpl";
    /**
     * Each LENGTH constant sizes a returned array and also requires the command to have exactly
     * that many comma-separated fields.
     */
    private static final int LENGTH_FORCE_SWAP_PARA = 4;

    /**
     * Matches "true" or "false" ignoring case. Any other value, including null, "1" or "yes",
     * returns defaultValue, so "TRUE" gives true but "yes" gives the default.
     */
    public static boolean getPluginCmdBooleanValue(String cmd, boolean defaultValue) {
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(cmd);
        boolean result = defaultValue;
        if ("true".equalsIgnoreCase(value)) {
            result = true;
        } else if ("false".equalsIgnoreCase(value)) {
            result = false;
        }
        Log.i(TAG, "getPluginCmdBooleanValue key:" + cmd + ", value:" + value + ", defaultValue:" + defaultValue + ", boolean value:" + result);
        return result;
    }
    /**
     * Follows the same rule with a boxed result, so passing null as the default lets callers tell
     * an unset or unrecognised command apart from an explicit false.
     */
    public static Boolean getPluginCmdBooleanValueMaybeNull(String cmd, Boolean defaultValue) {
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(cmd);
        Boolean result = defaultValue;
        if ("true".equalsIgnoreCase(value)) {
            result = true;
        } else if ("false".equalsIgnoreCase(value)) {
            result = false;
        }
        Log.i(TAG, "getPluginCmdBooleanValue key:" + cmd + ", value:" + value + ", defaultValue:" + defaultValue + ", boolean value:" + result);
        return result;
    }
    /**
     * Uses the same rule as getPluginCmdBooleanValue, but reads through getCurrentProcessCmd
     * instead of CurrentProcessCmdExtend.
     */
    public static boolean getMainCmdBooleanValue(String cmd, boolean defaultValue) {
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(cmd);
        boolean result = defaultValue;
        if ("true".equalsIgnoreCase(value)) {
            result = true;
        } else if ("false".equalsIgnoreCase(value)) {
            result = false;
        }
        Log.i(TAG, "getMainCmdBooleanValue key:" + cmd + ", value:" + value + ", defaultValue:" + defaultValue+ ", boolean value:" + result);
        return result;
    }

    public static boolean RenderViewNeedVsyncWhenVisible() {
        boolean res;
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_RENDER_VIEW_ADD_VSYNC_WHEN_VISIBLE);
        Log.i(TAG, "render_view_add_vsync_when_visible : " + value);
        // Only the exact string "yes" forces true. Any other value, including "no", does not force
        // false but falls through to a case-insensitive check against two device brands.
        if (!TextUtils.isEmpty(value) && "yes".equals(value)) {
            res = true;
        } else {
            res = Build.BRAND.equalsIgnoreCase("meizu") || Build.BRAND.equalsIgnoreCase("ONEPLUS");
        }
        return res;
    }

    public static boolean V8SingleThreadGc() {
        boolean res;
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_V8_SINGLE_THREADED_GC);
        Log.i(TAG, "v8_single_threaded_gc :" + value);
        // This check is case-sensitive: only "yes" enables it, so "true" or "YES" yield false.
        if (!TextUtils.isEmpty(value)) {
            res = "yes".equals(value);
        } else {
            res = false;
        }
        return res;
    }

    public static boolean ShowHideOnVisibleChange() {
        boolean res;
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_ON_SHOW_HIDE_VISIBLE_CHANGE);
        Log.i(TAG, "on_show_hide_visible_change :" + value);
        // Uses the same case-sensitive "yes" rule as V8SingleThreadGc.
        if (!TextUtils.isEmpty(value)) {
            res = "yes".equals(value);
        } else {
            res = false;
        }
        return res;
    }


    public static boolean XWebEnableQuic() {
        boolean res = false;
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_XWEB_ENABLE_QUIC);
        Log.i(TAG, "xweb-enable-quic :" + value);
        // This flag and the three like it below need the exact lowercase "true", so "TRUE" or
        // "yes" count as false, unlike the case-insensitive helpers above.
        if (!TextUtils.isEmpty(value)) {
            res = "true".equals(value);
        }
        return res;
    }
    public static boolean XWebEnableMediaAutoPlay() {
        boolean res = false;
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_XWEB_ENABLE_MEDIA_AUTO_PLAY);
        Log.i(TAG, "xweb_enable_media_auto_play :" + value);
        if (!TextUtils.isEmpty(value)) {
            res = "true".equals(value);
        }
        return res;
    }

    public static String GetQuicWhiteListHost(){
        // The value is returned as stored, without parsing, so null or an empty string reaches the
        // caller.
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_QUIC_WHITE_LIST_HOST_SUFFIX);
        Log.i(TAG, CMD_QUIC_WHITE_LIST_HOST_SUFFIX + " :" + value);
        return value;
    }

    public static boolean XWebDisableHEVCAndHLS() {
        boolean res = false;
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_DISABLE_HEVC_HLS);
        Log.i(TAG, CMD_DISABLE_HEVC_HLS + ": " + value);
        if (!TextUtils.isEmpty(value)) {
            res = "true".equals(value);
        }
        return res;
    }

    public static boolean XWebReportHEVCAndHLSError() {
        boolean res = false;
        String value = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_REPORT_HEVC_HLS_ERROR);
        Log.i(TAG, CMD_REPORT_HEVC_HLS_ERROR + ": " + value);
        if (!TextUtils.isEmpty(value)) {
            res = "true".equals(value);
        }
        return res;
    }

    public static boolean getSelectionShowHandle() 
    {
        // Defaults to true when the command is absent or is not a true/false value.
        return getMainCmdBooleanValue(CMD_SELECTION_SHOW_HANDLE, true);
    }

    public static boolean XWebForceSwapURLInBlackList(String url) {
        // An empty URL never matches, even with a non-empty blacklist.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_FORCE_SWAP_URL_BLACKLIST);
        // A missing or empty command falls back to the single default entry rather than disabling
        // the check.
        if (TextUtils.isEmpty(value)) {
            value = DEFAULT_FORCE_SWAP_BLACKLIST;
        }
        String[] black_list = value.split(",");
        int scheme = url.indexOf(URL_SCHEME);
        if (scheme != -1) {
            url = url.substring(scheme + URL_SCHEME.length());
        }
        for (String black : black_list) {
            // This is a plain case-sensitive prefix test, so an entry also matches any longer path
            // that starts with it.
            if (url.startsWith(black)) {
                Log.i(TAG, "XWebForceSwapURLInBlackList url:" + url);
                return true;
            }
        }
        return false;
    }

    public static int[] XWebForceSwapPara() {
        int[] paraList = new int[LENGTH_FORCE_SWAP_PARA];
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_FORCE_SWAP);
        Log.i(TAG, "force_swap:" + value);
        if (!TextUtils.isEmpty(value)) {
            String[] retList = value.split(",");
            // Exactly four fields are required, so "100,2,3" or "100,2,3,10,1" skip parsing and go
            // straight to the defaults.
            if (retList != null && retList.length == LENGTH_FORCE_SWAP_PARA) {
                try {
                    // A failure on a later field leaves earlier slots filled, but the fallback
                    // below overwrites all four. Integer.parseInt does not trim, so "100, 2,3,10"
                    // also falls back.
                    for (int i = 0; i < LENGTH_FORCE_SWAP_PARA; ++i) {
                        paraList[i] = Integer.parseInt(retList[i]);
                    }
                    Log.i(TAG, "XWebForceSwapPara parse success:" + Arrays.toString(paraList));
                    return paraList;
                } catch (Exception e) {
                    Log.e(TAG, "XWebForceSwapPara parse error:" + e.getMessage());
                }
            }
        }
        // The fallback depends on isMainProcess: MM_FORCE_SWAP_PARA for the main process and
        // OTHER_FORCE_SWAP_PARA otherwise.
        if (WeChatUtil.isMainProcess()) {
            System.arraycopy(MM_FORCE_SWAP_PARA, 0, paraList, 0, paraList.length);
            Log.i(TAG, "XWebForceSwapPara default mm process:" + Arrays.toString(paraList));
        } else {
            System.arraycopy(OTHER_FORCE_SWAP_PARA, 0, paraList, 0, paraList.length);
            Log.i(TAG, "XWebForceSwapPara default other not mm process:" + Arrays.toString(paraList));
        }
        return paraList;
    }

    public static int[] XWebFullscreenForceSwapPara() {
        int[] paraList = new int[LENGTH_FULLSCREEN_FORCE_SWAP_PARA];
        String value = RuntimeToSdkChannel.CurrentProcessCmdExtend(CMD_FULLSCREEN_FORCE_SWAP);
        Log.i(TAG, "fullscreen_force_swap:" + value);
        if (!TextUtils.isEmpty(value)) {
            String[] retList = value.split(",");
            // Exactly two fields are needed: "1500,80" returns {1500, 80}, while "1500" or a
            // non-number returns {1000, 50}.
            if (retList != null && retList.length == LENGTH_FULLSCREEN_FORCE_SWAP_PARA) {
                try {
                    for (int i = 0; i < LENGTH_FULLSCREEN_FORCE_SWAP_PARA; ++i) {
                        paraList[i] = Integer.parseInt(retList[i]);
                    }
                    Log.i(TAG, "XWebFullscreenForceSwapPara parse success:" + Arrays.toString(paraList));
                    return paraList;
                } catch (Exception e) {
                    Log.e(TAG, "XWebFullscreenForceSwapPara parse error:" + e.getMessage());
                }
            }
        }

        // Both slots are written, which overwrites any value a partly failed parse left behind.
        paraList[0] = FULLSCREEN_DURATION;
        paraList[1] = FULLSCREEN_WAITING_DURATION;
        Log.i(TAG, "XWebFullscreenForceSwapPara default :" + Arrays.toString(paraList));
        return paraList;
    }

    public static FullscreenVideoKind GetFullscreenVideoKind() {
        String command = RuntimeToSdkChannel.getCurrentProcessCmd(CMD_XWEB_FULLSCREEN_VIDEO);
        Log.i(TAG, "setfullscreenvideo" + command);
        FullscreenVideoKind res = FullscreenVideoKind.HOOK_EVALUTE_JS;
        // Enum.valueOf needs the exact constant name, so "NOT_HOOK" selects NOT_HOOK. "not_hook"
        // or an unknown name throws, the exception is swallowed, and HOOK_EVALUTE_JS is kept.
        if (command != null && !command.isEmpty()) {
            try {
                res = FullscreenVideoKind.valueOf(command);
            } catch (Exception e) {
            }
        }
        Log.i(TAG, "GetFullscreenVideoKind:" + res);
        return res;
    }

    public static boolean GetEnableNativeCustomFullscreenVideo() {
        return getPluginCmdBooleanValue(CMD_XWEB_ENABLE_NATIVE_CUSTOM_FULLSCREEN_VIDEO, true);
    }

    /**
     * Like the native custom fullscreen flag above, this defaults to true when unset or
     * unrecognised.
     */
    public static boolean GetDisbaleFullscreenJs() {
        return getPluginCmdBooleanValue(CMD_XWEB_DISABLE_FULLSCREEN_JS, true);
    }

    public static boolean getFullscreenVideoEnableMute() {
        return getMainCmdBooleanValue(COMMAND_FULLSCREEN_VIDEO_ENABLE_MUTE, false);
    }

    public static boolean getFullscreenVideoEnableSpeed() {
        return getMainCmdBooleanValue(COMMAND_FULLSCREEN_VIDEO_ENABLE_SPEED, false);
    }


    public static boolean GetBackgroundAudioPause() {
        return getPluginCmdBooleanValue(CMD_BACKGROUND_AUDIO_PAUSE, false);
    }

    public static boolean getXWebVideoDisablePlayWhenBackground() {
        return getPluginCmdBooleanValue(CMD_VIDEO_DISABLE_PLAY_WHEN_BACKGROUND, false);
    }

    /**
     * Returns null rather than a default when the command is unset, so callers can tell "not
     * configured" from an explicit false.
     */
    public static Boolean getV8LiteDefault() {
        return getPluginCmdBooleanValueMaybeNull(CMD_V8_LITE_DEFAULT, null);
    }
    public static Boolean getV8LiteForce() {
        return getPluginCmdBooleanValueMaybeNull(CMD_V8_LITE_FORCE, null);
    }

    /**
     * The constant names are the accepted setfullscreenvideo command values read by
     * GetFullscreenVideoKind.
     */
    public enum FullscreenVideoKind {
        NOT_HOOK,
        HOOK_NOT_EVALUTE_JS,
        HOOK_EVALUTE_JS
    }
}
