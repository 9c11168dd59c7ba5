/*
 * Gets the text of a bundled JSON asset by trying two asset paths in turn through read(). read()
 * returns null on any IOException, which lets getJson fall back to the second path and finally to
 * "". The whole file is buffered in memory and decoded as UTF-8.
 */
package com.elvavan.cnmeach.util.json;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file shipped in the app's assets.
 */
public class GetJsonDataUtil {

    /** The text of assets/name.json (or assets/name); "" when there is no such file. */
    public static String getJson(Context context, String name) {
        String text = read(context, name + ".json");
        if (text == null) {
            text = read(context, name);
        }
        return text == null ? "" : text;
    }

    private static String read(Context context, String file) {
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until read() returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // in stays null when open() itself failed, so there is nothing to close; a failure in
            // close is ignored because the text is already built.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
