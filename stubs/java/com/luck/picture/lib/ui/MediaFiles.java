/* Stand-in for com.luck.picture.lib (1.x): makes the cropped and compressed JPEG copies of picked images. */
package com.luck.picture.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.model.FunctionConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class MediaFiles {

    private static final int COMPRESS_MAX_SIDE = 1280;

    private MediaFiles() {
    }

    /** New media for the given paths, cropped (single pick) and compressed as the settings ask. */
    static List<LocalMedia> process(Context context, FunctionConfig config, List<LocalMedia> picked) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        for (LocalMedia source : picked) {
            LocalMedia media = new LocalMedia(source.getPath(), source.getType());
            media.setChecked(true);
            if (media.getType() == FunctionConfig.TYPE_IMAGE) {
                if (config.isEnableCrop() && config.getSelectMode() == FunctionConfig.MODE_SINGLE) {
                    String cut = crop(context, media.getPath(), config.getCropW(), config.getCropH());
                    if (cut != null) {
                        media.setCutPath(cut);
                        media.setCut(true);
                    }
                }
                if (config.isCompress()) {
                    String compressed = compress(context, media.isCut() ? media.getCutPath() : media.getPath());
                    if (compressed != null) {
                        media.setCompressPath(compressed);
                        media.setCompressed(true);
                    }
                }
            }
            result.add(media);
        }
        return result;
    }

    /** The centre of the image in the width:height ratio, scaled to width x height. */
    private static String crop(Context context, String path, int width, int height) {
        Bitmap bitmap = decode(path, Math.max(width, height));
        if (bitmap == null) {
            return null;
        }
        int w = width > 0 ? width : Math.min(bitmap.getWidth(), bitmap.getHeight());
        int h = height > 0 ? height : w;
        float ratio = (float) w / h;
        int cropW = bitmap.getWidth();
        int cropH = (int) (cropW / ratio);
        if (cropH > bitmap.getHeight()) {
            cropH = bitmap.getHeight();
            cropW = (int) (cropH * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2,
                (bitmap.getHeight() - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, w, h, true);
        return save(context, scaled, "cut_", 90);
    }

    private static String compress(Context context, String path) {
        Bitmap bitmap = decode(path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > COMPRESS_MAX_SIDE) {
            float scale = (float) COMPRESS_MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return save(context, bitmap, "compress_", 80);
    }

    /** Decodes with a sample size that keeps the longer side at least maxSide (when maxSide > 0). */
    private static Bitmap decode(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static String save(Context context, Bitmap bitmap, String prefix, int quality) {
        File dir = new File(context.getCacheDir(), "picture");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, prefix + System.nanoTime() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
