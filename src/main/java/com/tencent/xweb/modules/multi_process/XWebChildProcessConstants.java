/*
 * Bundle keys under which createBindings passes the APK version, the caller's process name and the
 * service class name to the child.
 */
package com.tencent.xweb.modules.multi_process;

public interface XWebChildProcessConstants {
    public static final String EXTRA_APK_VERSION =
            "org.chromium.base.process_launcher.extra.apk_version";
    public static final String EXTRA_PROCESS_NAME =
            "org.chromium.base.process_launcher.extra.process_name";
    public static final String EXTRA_SERVICE_NAME =
            "org.chromium.base.process_launcher.extra.service_name";
}
