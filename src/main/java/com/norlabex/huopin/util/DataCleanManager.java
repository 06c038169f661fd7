/*
 * Measures and empties the app's cache folders: getTotalCacheSize sums file sizes recursively and
 * formats the total, while clearAllCache deletes everything inside both folders but keeps the
 * folders themselves.
 */
package com.norlabex.huopin.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: the internal cache folder plus the external one when there is one.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir gives null when shared storage is unavailable; folderSize counts
        // that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error, so such a folder counts as empty.
        if (children != null) for (File child : children) size += folderSize(child);
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children go first because File.delete removes only an empty directory.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    /**
     * For example 0 gives "0.00KB", 1536 gives "1.50KB" and 3 MiB gives "3.00MB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Locale.US keeps the decimal point a dot; 5 GiB gives 5242880 KB, then 5120 MB, so
        // "5.00GB".
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
