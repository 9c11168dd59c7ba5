package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.elvavan.cnmeach.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling and saving of pictures, and the base64 thumbnails that image messages carry.
 */
public class BitmapUtil {

    /** Quality of saved and base64 JPEGs. */
    private static final int JPEG_QUALITY = 80;
    /** Longest side of the base64 thumbnail of an image message. */
    private static final int THUMB_SIZE = 200;

    /** Decodes the file, reading every sampleSize-th pixel; null when it cannot be read. */
    public static Bitmap decodeFile(String path, int sampleSize) {
        // A null path or a missing file returns null without decoding.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Values below 1 become 1. Example: 4 reads every fourth pixel each way, a sixteenth of
        // the memory.
        opts.inSampleSize = Math.max(1, sampleSize);
        try {
            // Running out of memory gives null, as an unreadable file does.
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The picture of a downloaded file id in dir (e.g. App.ICON_PATH). */
    public static Bitmap decodeBitmap(String dir, String fileId) {
        String path = App.getLocalFileByFileId(dir, fileId);
        // A file that has not been downloaded gives null.
        return path == null ? null : decodeFile(path, 1);
    }

    /**
     * Decodes a photo; unless original is set it is scaled down (by powers of two) to about the
     * screen size.
     */
    public static Bitmap decodeBitmapFromFile(String path, boolean original) {
        if (original) {
            return decodeFile(path, 1);
        }
        return getResizeBitmap(path, App.screen_width, App.screen_height);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** A resource picture scaled by scale (1.0 keeps its size). */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, float scale) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        // A scale of 1.0 returns the decoded bitmap itself, and null when the resource cannot be
        // decoded.
        if (bitmap == null || scale == 1.0f) {
            return bitmap;
        }
        // Each side is at least 1 px, because a tiny scale could round a side to 0.
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static boolean isBitmapWidthGreaterThanHeight(String path) {
        BitmapFactory.Options opts = readSize(path);
        // An unreadable file reports equal width and height, so the result is false.
        return opts.outWidth > opts.outHeight;
    }

    /** True when the picture fits in w x h (either way round). */
    public static boolean isBitmapSmallerThanRequest(String path, int w, int h) {
        BitmapFactory.Options opts = readSize(path);
        // Long side is compared with long side, so 1080x1920 fits in 1920x1080.
        int max = Math.max(w, h);
        int min = Math.min(w, h);
        return Math.max(opts.outWidth, opts.outHeight) <= max && Math.min(opts.outWidth, opts.outHeight) <= min;
    }

    /** The picture scaled to fit w x h, keeping its shape; w or h 0 keeps the original size. */
    public static Bitmap getResizeBitmap(String path, int w, int h) {
        // Non-positive bounds decode at full size.
        if (w <= 0 || h <= 0) {
            return decodeFile(path, 1);
        }
        BitmapFactory.Options opts = readSize(path);
        int sample = 1;
        // The sample doubles only while the halved picture still covers w x h, so the decoded
        // picture never drops below the bounds. Example: 4000x3000 into 1000x750 stops at 4,
        // giving 1000x750. An unreadable size leaves 1.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        Bitmap bitmap = decodeFile(path, sample);
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio makes both sides fit. A scale of 1 or more means it already fits, so
        // the picture is never enlarged.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** Saves the picture as a JPEG at uri. */
    public static boolean compressBitmap(Context context, Bitmap bitmap, Uri uri) {
        // The result is false for null input, for a stream that cannot be opened, or for a failed
        // compress. A stream that was opened is always closed, and an error on close is ignored.
        if (bitmap == null || uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** A small JPEG of the picture as base64 text (the body of an image message). */
    public static String compressImagebybase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Only the longest side is limited to THUMB_SIZE. Example: 800x600 gives scale 0.25, so
        // 200x150. Smaller pictures are sent as they are.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true)
                : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP leaves no line breaks in the text.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture of base64 text made by compressImagebybase64; null when it is not one. */
    public static Bitmap unCompressImage(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // DEFAULT also accepts text that has line breaks. Bad base64 throws and gives null,
            // and bytes that are not a picture decode to null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BitmapFactory.Options readSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the size is read, not the pixels. A null path leaves the options unfilled.
        opts.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, opts);
        }
        return opts;
    }
}
