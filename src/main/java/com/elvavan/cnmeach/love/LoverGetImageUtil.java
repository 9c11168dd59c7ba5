/*
 * Captures the activity window's decor view through its drawing cache and writes it as a JPEG at
 * quality 100 to fileName inside dirPath, creating the directory when it is absent.
 */
package com.elvavan.cnmeach.love;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of the lover screen (its window as shown) to a file, for sharing.
 */
public class LoverGetImageUtil {

    public static void saveToSD(Activity activity, String dirPath, String fileName) throws IOException {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // A copy is taken because destroyDrawingCache frees the cached bitmap on the next line. A
        // view with no size yet gives a null cache, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; a failure surfaces as FileNotFoundException
            // from the stream below, thrown to the caller.
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Runs even when compress or flush throws, so the file is always closed; an existing
            // file with the same name is overwritten.
            out.close();
        }
    }
}
