/*
 * Path check: true only for a non-empty path where a file or directory exists; null gives false.
 */
package com.talrera.lib.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the library.
 */
public class ALFileManager {

    public static boolean isFileExsit(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
