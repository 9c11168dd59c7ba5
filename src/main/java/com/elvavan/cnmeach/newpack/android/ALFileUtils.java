package com.elvavan.cnmeach.newpack.android;

import java.text.DecimalFormat;

/**
 * File size texts.
 */
public class ALFileUtils {

    /** A byte count as "512B", "1.5KB", "20.0MB" or "1.2GB". */
    public static String formatFileSize(long size) {
        // Always one decimal and powers of 1024: 1536 gives "1.5KB", 20 MiB gives "20.0MB".
        DecimalFormat df = new DecimalFormat("0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
