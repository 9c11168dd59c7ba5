/*
 * Caches bitmaps at two levels: an LruCache in memory sized in KB, and one compressed file per key
 * in diskCacheDir. addBitmapToCache writes to both, and it can record the key under a tag so
 * trimMemory can later drop that tag's entries. The two lookups are separate: a hit from disk is
 * decoded and returned but is not put back into memory. Settings come from ImageCacheParams; the
 * enable flags and sizes are read as the object is built or on each call, and the folder is read
 * on every disk access.
 */
package com.elvavan.cnmeach.newpack.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Bitmap cache: a memory LRU cache and, when enabled, a folder of compressed files. Bitmaps can be
 * recorded under a tag (the page that shows them) so that the page's entries are dropped when it
 * goes away.
 */
public class ImageCache {
    /**
     * In KB, because sizeOf reports KB: 5120 KB is 5 MB.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // KB
    private static final CompressFormat DEFAULT_COMPRESS_FORMAT = CompressFormat.JPEG;
    private static final int DEFAULT_COMPRESS_QUALITY = 70;

    private final ImageCacheParams mCacheParams;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Tag to the keys added under it, guarded by its own lock; LRU eviction does not update it,
     * and removing a key that is already gone does nothing.
     */
    private final HashMap<String, ArrayList<String>> mTagKeys = new HashMap<String, ArrayList<String>>();

    public ImageCache(ImageCacheParams cacheParams) {
        mCacheParams = cacheParams;
        if (mCacheParams.memoryCacheEnabled) {
            mMemoryCache = new LruCache<String, Bitmap>(mCacheParams.memCacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Size in KB: a 100x100 ARGB_8888 bitmap has 400 row bytes, and 400 * 100 /
                    // 1024 gives 39; the minimum of 1 keeps tiny bitmaps from costing nothing.
                    int kb = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                    return kb == 0 ? 1 : kb;
                }
            };
        }
        // Otherwise the folder is created just before the first file write.
        if (mCacheParams.diskCacheEnabled && mCacheParams.initDiskCacheOnCreate) {
            initDiskCache();
        }
    }

    public synchronized void initDiskCache() {
        File dir = mCacheParams.diskCacheDir;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        addBitmapToCache(key, bitmap, null);
    }

    /** Caches the bitmap and records it under tag (may be null). */
    public void addBitmapToCache(String key, Bitmap bitmap, String tag) {
        if (key == null || bitmap == null) {
            return;
        }
        if (mMemoryCache != null) {
            mMemoryCache.put(key, bitmap);
            // Tags are recorded only while the memory cache is on.
            if (tag != null) {
                synchronized (mTagKeys) {
                    ArrayList<String> keys = mTagKeys.get(tag);
                    if (keys == null) {
                        keys = new ArrayList<String>();
                        mTagKeys.put(tag, keys);
                    }
                    // Linear check keeps each key listed once per tag.
                    if (!keys.contains(key)) {
                        keys.add(key);
                    }
                }
            }
        }
        if (mCacheParams.diskCacheEnabled) {
            File file = getDiskFile(key);
            // An existing file is kept, so the first bitmap written under a key stays on disk.
            if (file != null && !file.exists()) {
                OutputStream out = null;
                try {
                    initDiskCache();
                    out = new FileOutputStream(file);
                    bitmap.compress(mCacheParams.compressFormat, mCacheParams.compressQuality, out);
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
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache != null && key != null) {
            return mMemoryCache.get(key);
        }
        return null;
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        if (!mCacheParams.diskCacheEnabled || key == null) {
            return null;
        }
        File file = getDiskFile(key);
        if (file != null && file.exists()) {
            // decodeFile returns null for a file it cannot decode.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * With all, drops every bitmap recorded under the tag from memory; otherwise only halves the
     * memory cache (the page is in the background but may come back).
     */
    public void trimMemory(boolean all, String tag) {
        if (mMemoryCache == null) {
            return;
        }
        if (all) {
            ArrayList<String> keys;
            synchronized (mTagKeys) {
                // The tag's list is taken out under the lock, and the entries are removed outside
                // it; a null tag drops nothing.
                keys = tag == null ? null : mTagKeys.remove(tag);
            }
            if (keys != null) {
                for (String key : keys) {
                    mMemoryCache.remove(key);
                }
            }
        } else {
            // Evicts least recently used entries down to half of maxSize; the limit itself is
            // unchanged, so the cache can fill again.
            mMemoryCache.trimToSize(mMemoryCache.maxSize() / 2);
        }
    }

    public void trimMemory(String tag) {
        trimMemory(true, tag);
    }

    public void clearCache() {
        if (mMemoryCache != null) {
            // Empties memory, forgets all tags, then deletes each file directly in the folder.
            mMemoryCache.evictAll();
        }
        synchronized (mTagKeys) {
            mTagKeys.clear();
        }
        File dir = mCacheParams.diskCacheDir;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private File getDiskFile(String key) {
        if (mCacheParams.diskCacheDir == null) {
            return null;
        }
        // The mask clears the sign bit, so file names never start with a minus: a hash of -1
        // becomes 2147483647.
        return new File(mCacheParams.diskCacheDir, String.valueOf(key.hashCode() & 0x7fffffff));
    }

    /**
     * Settings of an ImageCache. The disk folder is uniqueName under the app's cache folder.
     */
    public static class ImageCacheParams {
        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;
        public File diskCacheDir;
        public CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
        public int compressQuality = DEFAULT_COMPRESS_QUALITY;
        public boolean memoryCacheEnabled = true;
        public boolean diskCacheEnabled = true;
        public boolean initDiskCacheOnCreate = false;

        public ImageCacheParams(Context context, String uniqueName) {
            // The folder is only named here; initDiskCache or the first write creates it.
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        /** Sets the memory cache to a share (0.01 - 0.8) of the app's maximum memory, in KB. */
        public void setMemCacheSizePercent(Context context, float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // A share of the heap limit in KB: a 64 MB maximum (67108864 bytes) at 0.25 gives
            // 16777216 / 1024 = 16384.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
