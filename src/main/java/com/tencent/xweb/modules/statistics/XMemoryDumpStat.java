package com.tencent.xweb.modules.statistics;

import android.os.Handler;
import android.os.Looper;

import org.chromium.base.Log;

/**
 * Starts a memory dump once the user has stopped touching the page for a while: every touch-up
 * re-arms the timer, and a dump starts only when it fires.
 */
public class XMemoryDumpStat {
    private static final String TAG = "XMemoryDumpStat";
    static final long MEMORY_DUMP_DELAY_MS = 10000;

    private static XMemoryDumpStat sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDumpTask = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "timer fired, start memory dump");
            MemoryDumperAndroid.StartMemoryDump();
        }
    };

    public static synchronized XMemoryDumpStat getInstance() {
        if (sInstance == null) {
            sInstance = new XMemoryDumpStat();
        }
        return sInstance;
    }

    public void triggerTimer() {
        mHandler.removeCallbacks(mDumpTask);
        mHandler.postDelayed(mDumpTask, MEMORY_DUMP_DELAY_MS);
    }
}
