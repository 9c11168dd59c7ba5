/*
 * Keeps strings that outlive the process, one file per key in the cache folder "ACache". get hands
 * out one shared instance per folder path. put overwrites a key's file, getAsString reads the
 * whole file back as UTF-8, and remove deletes it. Every instance method is synchronized on the
 * instance, so calls on one ACache never run at the same time.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * A small key-value store kept as one file per key in the app's cache folder "ACache"; the values
 * outlive the process.
 */
public class ACache {

    /**
     * One instance per absolute folder path, guarded by the static synchronized get.
     */
    private static final HashMap<String, ACache> instances = new HashMap<String, ACache>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            // The folder is made only here, once per instance.
            dir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // Storing null deletes the key, so a later getAsString returns null.
        if (value == null) {
            remove(key);
            return;
        }
        FileOutputStream out = null;
        try {
            // Opening without append replaces any earlier value.
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The stored text, or null. */
    public synchronized String getAsString(String key) {
        File f = fileOf(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The buffer is sized to the file length; read may return fewer bytes, so it loops,
            // and at end of stream it keeps only what was read.
            byte[] buf = new byte[(int) f.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(buf, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when the key had no file.
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        // Named by the key's hashCode as decimal text, which can carry a minus sign.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
