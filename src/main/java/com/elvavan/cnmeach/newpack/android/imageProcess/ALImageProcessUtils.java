/*
 * Decodes the picture at the image path, optionally centre-crops it to the aspect ratio of the
 * requested size, scales it to exactly that size when both sides are positive, and writes it as a
 * JPEG at quality 90 to the save path.
 */
package com.elvavan.cnmeach.newpack.android.imageProcess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops and scales a picture as its ALImageProcessParams ask and saves it as a JPEG.
 */
public class ALImageProcessUtils {

    /**
     * Cuts the largest centred part of the picture with the requested shape (when a crop is
     * requested), scales it to the requested size and saves it at the save path, which is
     * returned; null when the picture cannot be read or saved.
     */
    public static String cropImage(ALImageProcessParams param) {
        Bitmap src = BitmapFactory.decodeFile(param.getImagePath());
        if (src == null) {
            return null;
        }
        int reqW = param.getRequestWidth();
        int reqH = param.getRequestHeight();
        Bitmap out = src;
        if (param.getCropRequest() && reqW > 0 && reqH > 0) {
            int w = src.getWidth();
            int h = src.getHeight();
            int cropW = w;
            // Tries the full width first and derives the height from the requested ratio; if that
            // is too tall, the full height is used instead. Example: 800×600 with a 100×100
            // request gives a height of 800, which is more than 600, so the crop becomes 600×600
            // at offset (100, 0).
            int cropH = w * reqH / reqW;
            if (cropH > h) {
                cropH = h;
                cropW = h * reqW / reqH;
            }
            out = Bitmap.createBitmap(src, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        }
        if (reqW > 0 && reqH > 0) {
            // Without a crop request the picture is stretched to the requested size whatever its
            // ratio; when either side is zero or negative the decoded size is kept.
            out = Bitmap.createScaledBitmap(out, reqW, reqH, true);
        }
        FileOutputStream fos = null;
        try {
            // A path that cannot be opened throws here and the method returns null; the stream is
            // closed in finally on every path.
            fos = new FileOutputStream(param.getSavePath());
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return param.getSavePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
