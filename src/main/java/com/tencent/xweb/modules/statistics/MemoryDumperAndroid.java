package com.tencent.xweb.modules.statistics;

import org.chromium.base.annotations.JNINamespace;

/**
 * Starts a memory dump in native code.
 */
@JNINamespace("xweb")
public class MemoryDumperAndroid {
    interface Natives {
        void StartMemoryDump();
    }

    public static void StartMemoryDump() {
        MemoryDumperAndroidJni.get().StartMemoryDump();
    }
}
