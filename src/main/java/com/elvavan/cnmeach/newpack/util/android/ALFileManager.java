/*
 * Static helpers that check, create, delete, move, measure and copy files given as path strings or
 * File objects, and turn a Uri into a path. The path-string methods answer false for a null or
 * empty path instead of throwing, while copyFile and copy report failure by throwing IOException.
 * The class holds no state, and FileUtils inherits all of it under the older name.
 */
package com.elvavan.cnmeach.newpack.util.android;

import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations on paths of the app's storage folders.
 */
public class ALFileManager {

    public static boolean isFileExsit(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Creates the folder (and its parents). */
    public static boolean createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // An existing path counts as success even when it is a plain file rather than a folder;
        // mkdirs also creates any missing parent folders.
        return f.exists() || f.mkdirs();
    }

    public static boolean deletFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // A missing file gives false, the same answer as a delete that failed.
        return f.exists() && f.delete();
    }

    /** Moves the file to the new path, replacing what is there. */
    public static boolean renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File src = new File(from);
        File des = new File(to);
        if (!src.exists()) {
            return false;
        }
        // The old target is removed first because renameTo can fail when the destination exists;
        // the delete result is ignored, so a failed delete only shows up as renameTo returning
        // false.
        if (des.exists()) {
            des.delete();
        }
        return src.renameTo(des);
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /** The file path behind a content or file Uri, or null. */
    public static String getFilePathByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri carries the path directly; any other scheme, such as content, is handed to
        // FileUtil.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return FileUtil.getFilePathByUri(uri);
    }

    /** Copies the file, making the target's folder when needed. */
    public static void copyFile(File src, File des) throws IOException {
        File parent = des.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(des);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Only the n bytes actually read are written, so the last partial chunk is not padded:
            // a 20,000-byte file is copied as two full 8192-byte chunks and then 3,616 bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void copy(File src, File des) throws IOException {
        copyFile(src, des);
    }
}
