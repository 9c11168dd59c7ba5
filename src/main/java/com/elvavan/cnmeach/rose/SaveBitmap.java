package com.elvavan.cnmeach.rose;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a rose picture under FileUtil.IMAGE_PATH so that a share or a moment can attach it by path.
 */
public class SaveBitmap {

    public static String getImagePath(String name) {
        // Example: name "rose1" gives IMAGE_PATH/rose1.png. saveImage writes to exactly this path.
        return FileUtil.IMAGE_PATH + "/" + name + ".png";
    }

    public static void saveImage(Bitmap bitmap, String name) throws IOException {
        File dir = new File(FileUtil.IMAGE_PATH);
        if (!dir.exists()) {
            // If the directory cannot be made, the stream below throws.
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(getImagePath(name));
        try {
            // A file with the same name is overwritten. PNG is lossless, so 100 does not change
            // the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
