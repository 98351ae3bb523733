/*
 * Builds file trees in a temporary folder and checks what XWebChoreUtils.cleanSwCacheStorage and
 * cleanNetLogDir delete and keep. The @Before hook makes Robolectric's paused AsyncTask run work
 * on the calling thread. Idling the main looper afterwards flushes anything posted back, so the
 * existence checks see the final state. The file helper moves each file's modified time back by a
 * number of days to exercise the age rule for exports.
 */
package com.tencent.xweb.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class XWebChoreUtilsTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        // Without this, work handed to AsyncTask would wait on its executor and the assertions
        // could run before anything is deleted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private File file(String path, long ageDays) throws Exception {
        File file = new File(mFolder.getRoot(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // For example, ageDays 8 sets the time to now minus 8 × 86,400,000 ms, that is 691,200,000
        // ms in the past.
        file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(ageDays));
        return file;
    }

    /**
     * Only builds the path and creates nothing, so it can name a directory that should be gone or
     * was never made.
     */
    private File dir(String path) {
        return new File(mFolder.getRoot(), path);
    }

    @Test
    public void cleanSwCacheStorageRemovesOnlyServiceWorkerCaches() throws Exception {
        file("data/app_webview/Default/Service Worker/CacheStorage/abc/index", 0);
        file("data/app_webview/Default/Service Worker/ScriptCache/index", 0);
        file("data/Service Worker/CacheStorage/index", 0);
        // Lower-case "service worker" must survive, so the test requires the "Service Worker" name
        // to match case-sensitively.
        file("data/service worker/CacheStorage/index", 0);
        XWebChoreUtils.cleanSwCacheStorage(dir("data"));
        // A root that does not exist must be accepted without an exception.
        XWebChoreUtils.cleanSwCacheStorage(dir("missing"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dir("data/app_webview/Default/Service Worker/CacheStorage").exists());
        assertFalse(dir("data/Service Worker/CacheStorage").exists());
        assertTrue(dir("data/app_webview/Default/Service Worker/ScriptCache/index").exists());
        assertTrue(dir("data/service worker/CacheStorage/index").exists());
    }

    @Test
    public void cleanNetLogDirRemovesTempLogsAndExpiredExports() throws Exception {
        file("cache/WebView/net-export-1/log.json", 0);
        file("cache/WebView/temp-xweb-net-export/log.json", 0);
        // The 8-day file must go and the 6-day file must stay, so the expiry cut-off lies between
        // six and eight days.
        File old = file("cache/WebView/xweb-net-export/old.json", 8);
        File recent = file("cache/WebView/xweb-net-export/recent.json", 6);
        file("cache/Other/xweb-net-export/old.json", 9);
        // These two mark a depth rule: net-export directly under the root, or below a subfolder of
        // WebView, must be kept.
        file("cache/net-export/log.json", 0);
        file("cache/WebView/deeper/net-export/log.json", 0);
        XWebChoreUtils.cleanNetLogDir(dir("cache"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dir("cache/WebView/net-export-1").exists());
        assertFalse(dir("cache/WebView/temp-xweb-net-export").exists());
        assertFalse(old.exists());
        assertTrue(recent.exists());
        // The whole directory under Other is expected gone, not just its expired file.
        assertFalse(dir("cache/Other/xweb-net-export").exists());
        assertTrue(dir("cache/net-export/log.json").exists());
        assertTrue(dir("cache/WebView/deeper/net-export/log.json").exists());
    }
}
