/*
 * Holds one shared instance, built at class load from App.ctx, which owns an ImageCache set up for
 * memory caching with disk caching off. A static map keeps, per key, the image requests waiting on
 * it. addParamsCache queues requests, capped at ten per key. removeKey releases a queue and calls
 * each request's callback; removeKeyNoCallback releases it silently and wipes each request.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.ImageCache;
import com.elvavan.cnmeach.newpack.image.util.ImageWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ImageWorkerManager {
    public static final String TAG = "ImageWorkerManager";
    public static HashMap<String, Vector<ImageWorkerParams>> paramsCache = new HashMap<String, Vector<ImageWorkerParams>>();
    /**
     * Created when the class is first loaded, so App.ctx must already be set by then.
     */
    private static ImageWorkerManager instance = new ImageWorkerManager(App.ctx);
    private final String IMAGE_CACHE = "thumbs/";
    private ImageCache mImageCache;

    public ImageWorkerManager(Context context) {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, IMAGE_CACHE);
        cacheParams.setMemCacheSizePercent(context, .25f);
        cacheParams.initDiskCacheOnCreate = true;
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        cacheParams.diskCacheEnabled = false;
        mImageCache = new ImageCache(cacheParams);
    }

    public static ImageWorkerManager getInstance() {
        return instance;
    }

    public void doOnResume() {
    }

    public void doOnPause() {
    }

    public void clearBitmap(ArrayList<String> fileids) {
    }

    public void clearBitmap(String fileid) {
    }

    public void showImage(ImageWorkerParams p, String fileid) {
    }

    public void doFinish() {
    }

    public void cancelShowImage(ImageView view) {
        ImageWorker.cancelWork(view);
    }

    /**
     * Appends param to the key's list, creating the list on first use; once ten entries are queued
     * for a key, later params are dropped silently.
     */
    public void addParamsCache(String key, ImageWorkerParams param) {
        Vector<ImageWorkerParams> params = paramsCache.get(key);
        if (params == null) {
            params = new Vector<ImageWorkerParams>();
        }

        if (params.size() < 10) {
            params.add(param);
            paramsCache.put(key, params);
        }
    }

    /**
     * True only when more than one request is queued under key: after one addParamsCache it is
     * false, after two it is true.
     */
    public boolean isKeyInCache(String key){
        if (paramsCache.containsKey(key)) {
            Vector<ImageWorkerParams> params = paramsCache.get(key);
            if(params!=null) {
                if(params.size()>1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the key's list out of the map first, then hands each queued param to its own callback
     * and empties the list; an unknown key does nothing.
     */
    public void removeKey(String key) {
        Vector<ImageWorkerParams> params = paramsCache.remove(key);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                ImageWorkerParams param = params.get(i);
                if (param != null && param.getCallback() != null) {
                    param.getCallback().iwCallback(param);
                }
            }
            params.clear();
        }
    }

    /**
     * Drops the key's queued params without calling back, calling clear() on each so its view,
     * callback and other references are released.
     */
    public void removeKeyNoCallback(String fileid) {
        if (paramsCache.containsKey(fileid)) {
            Vector<ImageWorkerParams> params = paramsCache.remove(fileid);
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    if (i > params.size() - 1) {
                        break;
                    }
                    ImageWorkerParams param = params.get(i);
                    if (param != null) {
                        param.clear();
                    }
                }
                params.clear();
            }
            paramsCache.remove(fileid);
        }
    }

    public interface ImageWorkerCallBack {
        void iwCallback(ImageWorkerParams p);
    }

}
