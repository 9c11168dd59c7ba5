/* Stand-in for com.luck.picture.lib (1.x): reads the device's images (or videos) from MediaStore, grouped by folder. */
package com.luck.picture.lib.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LocalMediaLoader {

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    private final Context mContext;
    private final int mType;

    /** type: 1 images, 2 videos. */
    public LocalMediaLoader(Context context, int type) {
        mContext = context.getApplicationContext();
        mType = type;
    }

    /**
     * Loads on a worker thread and answers on the main thread. The first folder holds all media, newest first;
     * one folder per directory follows.
     */
    public void loadAllImage(final LocalMediaLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = load();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }, "LocalMediaLoader").start();
    }

    private List<LocalMediaFolder> load() {
        Uri uri = mType == FunctionConfig.TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        List<LocalMediaFolder> folders = new ArrayList<LocalMediaFolder>();
        LocalMediaFolder all = new LocalMediaFolder(mType == FunctionConfig.TYPE_VIDEO ? "所有视频" : "所有图片", "");
        LinkedHashMap<String, LocalMediaFolder> byDir = new LinkedHashMap<String, LocalMediaFolder>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    LocalMedia media = new LocalMedia(path, mType == FunctionConfig.TYPE_VIDEO ? 2 : 1);
                    all.getImages().add(media);
                    File dir = new File(path).getParentFile();
                    String dirPath = dir == null ? "" : dir.getAbsolutePath();
                    LocalMediaFolder folder = byDir.get(dirPath);
                    if (folder == null) {
                        folder = new LocalMediaFolder(dir == null ? "" : dir.getName(), dirPath);
                        byDir.put(dirPath, folder);
                    }
                    folder.getImages().add(media);
                }
            }
        } catch (RuntimeException e) {
            // No media provider or no permission: no media.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!all.getImages().isEmpty()) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
