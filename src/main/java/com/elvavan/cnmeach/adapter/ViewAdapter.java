/*
 * Base list adapter that holds image-loading settings for subclasses: an ImageWorkerManager, an
 * ImageParam, a show-image flag and a recycle tag. Its data and view methods return empty defaults
 * (0 or null), and clear, recycle and recycleDefaultBitmap do nothing. Subclasses override the
 * ones they need.
 */
package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.util.ImageWorkerManager;

public class ViewAdapter extends BaseAdapter {

    protected final long NO_ROUDN_IMAGE_REQUEST = 0;
    protected final float ROUDN_IMAGE_ANGLE = 10F;

    /**
     * True by default. Only setShowImage changes it.
     */
    protected boolean showImage = true;

    public boolean isBusy;
    protected ImageParam mParam;

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public ImageWorkerManager mImageWorker;

    /**
     * Set through setRecyleTag, for example by toCollectAdapter.setActivityTag with the screen's
     * tag.
     */
    private String recyleTag;

    public void setImageWorker(ImageWorkerManager imageWorker) {
        mImageWorker = imageWorker;
    }

    public void setImageWorkerParams(ImageParam param) {
        mParam = param;
    }

    public ImageParam getImageWorkerParams() {
        return mParam;
    }

    public View getIcon(int pos) {
        return null;
    }

    public String getUrl(int pos) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clear() {

    }

    public void recycle() {
    }

    protected void recycleDefaultBitmap() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public String getRecyleTag() {
        return recyleTag;
    }

    public void setRecyleTag(String recyleTag) {
        this.recyleTag = recyleTag;
    }
}
