/*
 * Deletes stale WebView data on background threads. One task removes each CacheStorage folder
 * found inside directories named "Service Worker" anywhere under a data directory. The other
 * clears network-log export folders exactly two levels under a cache directory. Each public method
 * builds a fresh AsyncTask and starts it with execute, so the caller returns at once. Both tasks
 * do nothing when the root is null or missing, log their running time, and ignore the results of
 * individual deletes.
 */
package com.tencent.xweb.util;

import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.chromium.base.Log;

public class XWebChoreUtils {
    private static final String TAG = "XWebChoreUtils";
    public static void cleanSwCacheStorage(File dataDir) {
        CleanSwCacheStorageTask cleanSwCacheStorageTask = new CleanSwCacheStorageTask(dataDir);
        cleanSwCacheStorageTask.execute();
    }

    public static void cleanNetLogDir(File cacheDir) {
        CleanNetLogDirTask cleanNetLogDirTask = new CleanNetLogDirTask(cacheDir);
        cleanNetLogDirTask.execute();
    }

    private static class CleanSwCacheStorageTask extends AsyncTask<Void, Void, Void> {
        private File dataDir;

        public CleanSwCacheStorageTask(File dataDir) {
            super();
            this.dataDir = dataDir;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Null and missing roots end here. The later exists check only adds the directory
            // test, so a root that is a plain file is skipped with just the start and end logs.
            if (dataDir == null || (!dataDir.exists())) {
                Log.i(TAG, "CleanSwCacheStorageTask cancel");
                return null;
            } else {
                long startTimeMillis = System.currentTimeMillis();
                Log.i(TAG, "CleanSwCacheStorageTask start, dataDirPath:" + dataDir.getAbsolutePath());

                if (dataDir.exists() && dataDir.isDirectory()) {
                    searchAndDeleteServiceWorkerDirectories(dataDir);
                }

                long endTimeMillis = System.currentTimeMillis();
                Log.i(TAG, "CleanSwCacheStorageTask end, costTime:" + (endTimeMillis - startTimeMillis));

                return null;
            }
        }

        /**
         * Walks the tree depth-first. A directory named exactly "Service Worker" is not descended
         * into; only its CacheStorage child is removed. Example: data/a/Default/Service
         * Worker/CacheStorage is deleted, while data/a/Default/Service Worker/ScriptCache is kept.
         */
        private void searchAndDeleteServiceWorkerDirectories(File directory) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory() && file.getName().equals("Service Worker")) {
                        File cacheStorageDir = new File(file, "CacheStorage");
                        if (cacheStorageDir.exists() && cacheStorageDir.isDirectory()) {
                            Log.i(TAG, "CleanSwCacheStorageTask, deleteDir:" + cacheStorageDir.getAbsolutePath());
                            // 递归删除目录及其下的所有文件和子目录
                            deleteDirectory(cacheStorageDir);
                        }
                    } else if(file.isDirectory()){
                        // Any other subdirectory is searched recursively, and plain files are
                        // never touched.
                        searchAndDeleteServiceWorkerDirectories(file);
                    }
                }
            }
        }

        /**
         * Children go first because File.delete fails on a non-empty directory. A plain file
         * passed in is deleted directly. Failed deletes are ignored, and a parent that is left
         * non-empty simply stays.
         */
        private void deleteDirectory(File directory) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteDirectory(file);
                    }
                }
            }
            directory.delete();
        }
    }

    private static class CleanNetLogDirTask extends AsyncTask<Void, Void, Void> {
        private File cacheDir;
        /**
         * Name prefixes of folders that are removed whole, matched with startsWith, so
         * "net-export-1" also qualifies.
         */
        private String[] netLogTempDir = {"temp-xweb-net-export", "net-export"};
        /**
         * Exact name of a folder whose files are pruned by age instead of being removed whole.
         */
        private String xwebNetExport = "xweb-net-export";
        public CleanNetLogDirTask(File cacheDir) {
            super();
            this.cacheDir = cacheDir;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (cacheDir == null || (!cacheDir.exists())) {
                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. CleanNetLogDirTask cancel");
                return null;
            } else {
                long startTimeMillis = System.currentTimeMillis();
                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. CleanNetLogDirTask start, cacheDirPath:" + cacheDir.getAbsolutePath());

                if (cacheDir.exists() && cacheDir.isDirectory()) {
                    searchAndDeleteNetLogDirectories(cacheDir);
                }

                long endTimeMillis = System.currentTimeMillis();
                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. CleanNetLogDirTask end, costTime:" + (endTimeMillis - startTimeMillis));

                return null;
            }
        }

        /**
         * Looks exactly two levels down, at cacheDir/X/Y, and never at cacheDir's own children or
         * deeper. Example: cacheDir/a/temp-xweb-net-export-2 is deleted whole,
         * cacheDir/a/xweb-net-export is age-pruned, and cacheDir/a/b/net-export is left alone.
         */
        private void searchAndDeleteNetLogDirectories(File directory) {
            if (directory.isDirectory()) {
                // 获取directory下的所有目录
                File[] parentFiles = directory.listFiles(File::isDirectory);

                if (parentFiles != null) {
                    for (File parentFile : parentFiles) {
                        if (parentFile.isDirectory()) {
                            // 获取parentFile下的所有子目录
                            File[] subDirectories = parentFile.listFiles(File::isDirectory);

                            if (subDirectories != null) {
                                for (File subDirectory : subDirectories) {
                                    if (subDirectory.exists() && subDirectory.isDirectory() && isNetLogTempDir(subDirectory.getName())) {
                                        Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. searchAndDeleteNetLogDirectories, deleteDirectory, next:" + subDirectory.getAbsolutePath());
                                        deleteDirectory(subDirectory);
                                    }else if (subDirectory.exists() && subDirectory.isDirectory() && subDirectory.getName().equals(xwebNetExport)) {
                                        Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. searchAndDeleteNetLogDirectories deleteExpiredNetLog, next:" + subDirectory.getAbsolutePath());
                                        deleteExpiredNetLog(subDirectory);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only a prefix at the start of the name counts, so "xweb-net-export", which contains
         * "net-export" later on, returns false and reaches the pruning branch instead.
         */
        private boolean isNetLogTempDir(String name) {
            for (String dir : netLogTempDir) {
                if (name.startsWith(dir)) {
                    return true;
                }
            }
            return false;
        }

        private void deleteDirectory(File directory) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteDirectory(file);
                    }
                }
            }
            directory.delete();
        }

        /**
         * Deletes the regular files in dir that are past the age cutoff, then removes dir if it
         * ended up empty. Subdirectories are only logged, so a dir holding any subdirectory is
         * never removed. An exception ends the pass over this folder.
         */
        private void deleteExpiredNetLog(File dir) {
            try {
                if(!dir.exists()){
                    Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE. deleteExpiredNetLog, file: " + dir.getName() + " not exist");
                    return;
                }

                File[] files = dir.listFiles();
                // An empty listing skips the loop but still reaches the empty-folder check below,
                // which removes dir.
                if(files == null || files.length == 0){
                    Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, dir : " + dir.getName() + " is empty");
                }else{
                    for(File file:files){
                        if(file.isFile()){
                            long lastModifiedTime = file.lastModified();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formattedDate = sdf.format(new Date(lastModifiedTime));

                            // 获取当前日期
                            Instant currentDate = Instant.now();
                            String nowTime = sdf.format(Date.from(currentDate));

                            // 将给定时间转换为Instant对象
                            Instant lastModifiedDate = Instant.ofEpochMilli(lastModifiedTime);

                            // 计算两个日期之间的天数差值
                            long daysDifference = ChronoUnit.DAYS.between(lastModifiedDate, currentDate);

                            // 如果差值大于7天
                            if (daysDifference > 7) {
                                // ChronoUnit.DAYS.between counts whole 24-hour periods, so "> 7"
                                // needs at least eight full days. A file modified 7 days 23 hours
                                // ago gives 7 and is kept; one modified 8 days ago gives 8 and is
                                // deleted. A future timestamp gives a negative count and is kept.
                                file.delete();
                                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, file : " + file.getName() + ", lastModifiedTime : " + formattedDate + ", now : " + nowTime + ", expired, delete success");
                            } else {
                                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, file : " + file.getName() + ", lastModifiedTime : " + formattedDate + ", now : " + nowTime + ", not expired");
                            }
                        }else if(file.isDirectory()){
                            Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, file : " + dir.getName() + " has directory : " + file.getName());
                        }else{
                            Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, file : " + file.getName() + " is not file or directory");
                        }
                    }
                }

                //遍历一次后删除空的文件夹
                File[] remainingFiles = dir.listFiles();
                // Listed again after the loop so that files just deleted are not counted; a null
                // listing leaves the folder alone.
                if(remainingFiles != null && remainingFiles.length == 0){
                    dir.delete();
                    Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, dir : " + dir.getName() + " is deleted");
                }
            }catch (Exception e){
                // Catches runtime exceptions from file access, such as SecurityException. This
                // ends only this folder's pass, and the outer scan goes on.
                Log.i(TAG, "XWEB_NET_LOG_DEPS_ON_REMOTE, IOException : " + e);
            }
        }
    }
}
