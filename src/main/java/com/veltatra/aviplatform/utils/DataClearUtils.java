package com.veltatra.aviplatform.utils;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理: the app's internal and external cache directories.
 */
public class DataClearUtils {

    /**
     * Size of both cache directories in megabytes, e.g. "1.25M"; an empty cache gives "0M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size == 0) {
            return "0M";
        }
        return new BigDecimal(size / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 清除网页 cookie
     */
    public static void clearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself, so the system cache paths stay valid.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
