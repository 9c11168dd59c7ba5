/*
 * Reports whether external storage is mounted, its root path, and its free space in bytes. The
 * path is null when storage isn't mounted. The free-space query uses that path and returns 0 if
 * StatFs throws a RuntimeException.
 */
package com.talrera.lib.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * SDCARD相关操作
 */
public class ALSdcardManager {

    /**
     * 判断扩展存储（外部存储）是否可用
     *
     * @return {@code true}: 可用 <br>
     * {@code false}: 不可用
     */
    public static boolean isExtStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取扩展存储路径（外部存储）
     *
     * @return 扩展存储路径
     */
    public static String getExtStoragePath() {
        return isExtStorageAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : null;
    }

    /**
     * 获取扩展存储可用空间（外部存储）
     *
     * @return 扩展存储可用空间
     */
    public static long getAvailableStorage() {
        try {
            StatFs stat = new StatFs(getExtStoragePath());
            // The cast to long comes before the multiply, so 1,000,000 blocks × 4096 bytes =
            // 4,096,000,000 is not cut to an int.
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
