/*
 * Copies bytes between files and streams while reporting progress, and writes bitmaps as PNG. Each
 * of the two package-level copy forms opens one file stream, hands off to the private buffered
 * loop, and closes only the stream it opened. The stream the caller passed in is left open. The
 * loop reports a running percentage to the optional listener after each chunk and returns the
 * number of bytes copied.
 */
package com.elvavan.cnmeach.newpack.view.cacheimage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * NetworkedCacheableImageView使用的工具类
 */
class Util {
    static long copy(File src,
                     OutputStream dst, NetworkedCacheableImageView.ALImageLoadingListener imageLoadingLis,
                     long totalLen) throws IOException {
        // The stream opened here is closed once the copy ends; the caller only gets the byte count.
        InputStream in = new FileInputStream(src);
        try {
            return copy(in, dst, imageLoadingLis, totalLen);
        } finally {
            in.close();
        }
    }

    static long copy(InputStream src,
                     File dst, NetworkedCacheableImageView.ALImageLoadingListener imageLoadingLis,
                     long totalLen) throws IOException {
        // The FileOutputStream created here is closed once the copy ends, releasing the file handle.
        OutputStream out = new FileOutputStream(dst);
        try {
            return copy(src, out, imageLoadingLis, totalLen);
        } finally {
            out.close();
        }
    }

    /**
     * 将Bitmap以PNG格式写入输出流
     *
     * @param bitmap 目标
     * @param dst    输出流
     */
    static void saveBitmap(Bitmap bitmap, OutputStream dst
    ) {
        // PNG is lossless, so Android ignores the quality value of 100 here. The stream is neither
        // flushed nor closed, so the caller must do both.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, dst);
    }

    private static long copy(InputStream in,
                             OutputStream out, NetworkedCacheableImageView.ALImageLoadingListener imageLoadingLis,
                             long totalLen) throws IOException {
        // Reads in chunks of up to 4096 bytes; a read may return fewer, and only the count
        // returned is written.
        byte[] buf = new byte[4096];
        long readedLen = 0;
        while (true) {

            int count = in.read(buf);
            // -1 marks the end of the stream. An empty source returns 0 without ever calling the
            // listener.
            if (-1 == count) {
                break;
            }

            out.write(buf, 0, count);

            readedLen += count;
            if (imageLoadingLis != null) {
                // This is an integer percentage of totalLen: after 2048 of 8192 bytes it is
                // 2048*100/8192 = 25. totalLen must be nonzero when a listener is given, because
                // long division by zero throws ArithmeticException.
                long progress = readedLen * 100 / totalLen;
                imageLoadingLis.onDownloadProccessChanged(progress);
            }
        }

        // The byte count is taken from what was actually read, not from totalLen.
        return readedLen;
    }
}
