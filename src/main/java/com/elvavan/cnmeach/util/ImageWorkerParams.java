/*
 * Describes one image load: cache folder, url, token, corner rounding angle, target size, fallback
 * bitmap, the ImageView to fill and the callback to notify, with an optional file id, gray flag
 * and attached Params. Every public constructor chains into the nine-argument one. That
 * constructor rejects an empty folder or url and a negative angle with IllegalArgumentException,
 * and the shorter ones default the size to 110 × 110. Two requests are equal when they target the
 * same ImageView. clear() drops the references once a request is spent.
 */
package com.elvavan.cnmeach.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvavan.cnmeach.newpack.image.util.ImageParam;

public class ImageWorkerParams {
    public static final String TAG = "ImageWorkerParams";
    /**
     * 缓存目录
     */
    private String imgDir;
    /**
     * Must be 0 or more; the constructor without an angle uses 0.
     */
    private float imageRoundAngle;
    private String token;
    /**
     * http url
     */
    private String url;
    private int height;
    private int width;
    /**
     * 设置imageview 默认的图片
     */
    private Bitmap defaultImage;
    /**
     * Needed by validate(); ImageWorkerManager.removeKey passes the whole request back through it.
     */
    private ImageWorkerManager.ImageWorkerCallBack callback;
    private ImageView imageView;

    /**
     * 是否需要加载
     */
    private boolean isNeedLoad = false;

    /**
     * 文件id
     */
    private String fileid;
    private boolean grayimg;
    private Params mParam;

    public ImageWorkerParams(String imgDir, float imageRoundAngle, String token, String url, int height, int width,
                             Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallBack callback, ImageView imageView) {
        // Only folder and url are checked; token, bitmap, callback and view may be null.
        if (StringUtil.isEmpty(imgDir) || StringUtil.isEmpty(url)) {
            throw new IllegalArgumentException();
        }

        if (imageRoundAngle < 0.0f) {
            throw new IllegalArgumentException();
        }

        this.imgDir = imgDir;
        this.imageRoundAngle = imageRoundAngle;
        this.token = token;
        this.url = url;
        this.width = width;
        this.height = height;
        this.defaultImage = defaultImage;
        this.callback = callback;
        this.imageView = imageView;
    }

    public ImageWorkerParams(String imgDir, float imageRoundAngle, String token, String url, Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallBack callback, ImageView imageView) {
        this(imgDir, imageRoundAngle, token, url, 110, 110, defaultImage, callback, imageView);
    }

    /**
     * Copies folder, angle, token, url, default bitmap and callback from the ImageParam, then
     * calls its clear(); size comes from the chained 110 × 110 default, and this argument is not
     * stored in the field of the same name.
     */
    public ImageWorkerParams(ImageParam mParam, ImageView imageView) {
        this(mParam.getImgDir(), mParam.getImageRoundAngle(), mParam.getToken(), mParam.getUrl(), mParam
                .getDefaultImage(), mParam.getCallback(), imageView);
        mParam.clear();
    }

    public ImageWorkerParams(String imgDir, String token, String url, Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallBack callback, ImageView imageView) {
        this(imgDir, 0f, token, url, 110, 110, defaultImage, callback, imageView);
    }

    public boolean isGrayimg() {
        return grayimg;
    }

    public void setGrayimg(boolean grayimg) {
        this.grayimg = grayimg;
    }

    /**
     * Nulls every reference but keeps angle, size, gray flag and isNeedLoad; afterwards validate()
     * is false and equals() matches nothing.
     */
    public void clear() {
        this.imgDir = null;
        this.token = null;
        this.url = null;
        this.defaultImage = null;
        this.callback = null;
        this.imageView = null;
        this.fileid = null;
        this.mParam = null;
    }

    /**
     * A request is usable only with both a target view and a callback; cleared requests fail.
     */
    public boolean validate() {
        return imageView != null && callback != null;
    }

    public void setFileId(String f) {
        this.fileid = f;
    }

    /**
     * Joins angle and gray flag, e.g. 8.0f and true give '8.0true', 0f and false give '0.0false';
     * requests that differ only in url share a flag.
     */
    public String getUnitFlag() {
        return "" + imageRoundAngle + grayimg;
    }

    public String getFileId() {
        return fileid;
    }

    public String getImgDir() {
        return imgDir;
    }

    public float getImageRoundAngle() {
        return imageRoundAngle;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Bitmap getDefaultImage() {
        return defaultImage;
    }

    public ImageWorkerManager.ImageWorkerCallBack getCallback() {
        return callback;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Hashes by the target view only, consistent with equals; imageView must be non-null here, so
     * a cleared request must not be hashed.
     */
    @Override
    public int hashCode() {
        return imageView.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ImageWorkerParams) {
            ImageWorkerParams iw = (ImageWorkerParams) o;
            if (iw.imageView != null && this.imageView != null) {
                return iw.imageView.equals(imageView);
            }
        }

        return false;
    }

    public void setParams(Params p) {
        this.mParam = p;
    }

    public Params getParams() {
        return this.mParam;
    }

    public boolean isNeedLoad() {
        return isNeedLoad;
    }

    public void setNeedLoad(boolean isNeedLoad) {
        this.isNeedLoad = isNeedLoad;
    }

    @Override
    public String toString() {
        return "ImageWorkerParams [imgDir=" + imgDir + ", imageRoundAngle=" + imageRoundAngle + ", token=" + token
                + ", url=" + url + ", height=" + height + ", width=" + width + ", defaultImage=" + defaultImage
                + ", callback=" + callback + ", imageView=" + imageView + ", fileid=" + fileid + ", mParam=" + mParam
                + ", isNeedLoad=" + isNeedLoad + "]";
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing ImageWorkerParams (outer.new
     * Params(...)); setParams attaches one to a request.
     */
    public class Params {
        private ImageWorkerManager.ImageWorkerCallBack callback;
        private int width;
        private int height;
        private Bitmap defaultImage;
        private String fileid;
        private String imgDir;
        private float imageRoundAngle;
        private String token;
        private String url;

        /**
         * Leaves width, height and angle at 0 and every reference null until set.
         */
        public Params() {
        }

        /**
         * Uses the same 110 × 110 default size as the outer class; angle stays 0 and fileid null.
         */
        public Params(String imgDir, String token, String url, Bitmap defaultImage, ImageWorkerManager.ImageWorkerCallBack callback) {
            this.imgDir = imgDir;
            this.token = token;
            this.url = url;
            this.defaultImage = defaultImage;
            this.callback = callback;
            this.width = 110;
            this.height = 110;
        }

        /**
         * Height comes before width in this argument list.
         */
        public Params(String imgDir, String token, String url, Bitmap defaultImage, int height, int width, ImageWorkerManager.ImageWorkerCallBack callback) {
            this.imgDir = imgDir;
            this.token = token;
            this.url = url;
            this.defaultImage = defaultImage;
            this.callback = callback;
            this.width = width;
            this.height = height;
        }

        public void setFileId(String f) {
            this.fileid = f;
        }

        public String getFileId() {
            return this.fileid;
        }

        public void setImgDir(String dir) {
            this.imgDir = dir;
        }

        public String getImgDir() {
            return this.imgDir;
        }

        public void setImageRoundAngle(float angle) {
            this.imageRoundAngle = angle;
        }

        public float getImageRoundAngle() {
            return this.imageRoundAngle;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return this.token;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return this.url;
        }

        public void setHeight(int h) {
            this.height = h;
        }

        public int getHeight() {
            return this.height;
        }

        public void setWidth(int w) {
            this.width = w;
        }

        public int getWidth() {
            return this.width;
        }

        public void setDefaultImage(Bitmap bm) {
            this.defaultImage = bm;
        }

        public Bitmap getDefaultImage() {
            return this.defaultImage;
        }

        public void setCallback(ImageWorkerManager.ImageWorkerCallBack cb) {
            this.callback = cb;
        }

        public ImageWorkerManager.ImageWorkerCallBack getCallback() {
            return this.callback;
        }
    }

}
