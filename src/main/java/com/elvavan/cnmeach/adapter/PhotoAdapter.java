/*
 * Fills a grid of photo cells from a list of Photo objects, capped at App.maxPhotoCount unless
 * unlimited is set. Each cell is first reset to a hidden label and a placeholder image. It then
 * resolves the thumbnail id to a URL, picks the label from the photo's verification state and
 * loads the image. Separately, the badge shows on the cell whose position equals App.myVcard's
 * picindex.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.Photo;

/**
 * Photo grid with a verified or verifying label and an avatar badge on each photo.
 */
public class PhotoAdapter extends ViewAdapter {

    private ArrayList photos;
    private ArrayList selectedPhotos;
    private boolean unlimited = false;
    private boolean checkable = false;

    private LayoutInflater inflater;

    public PhotoAdapter(final ArrayList tmpList, boolean unlimited,
                        Context context, boolean checkable) {
        this.photos = tmpList;
        this.selectedPhotos = new ArrayList();
        this.unlimited = unlimited;
        inflater = App.layoutinflater;
        this.checkable = checkable;
    }

    @Override
    public int getCount() {
        int count = photos.size();
        // Example: with maxPhotoCount 8 and 12 photos, limited mode shows 8 cells and unlimited
        // mode shows 12.
        if (!unlimited && count > App.maxPhotoCount) {
            return App.maxPhotoCount;
        }
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.info_image_item, null);
            holder = new ViewHolder(this);
            holder.image = (NetworkedCacheableImageView) view.findViewById(R.id
                    .info_image_item_image);
            holder.label = (TextView) view
                    .findViewById(R.id.info_image_item_label);
            holder.badge = (ImageView) view
                    .findViewById(R.id.info_image_item_badge);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The reset comes before any data is read, so a reused cell never keeps the previous
        // photo's label or image.
        holder.label.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.image_background);
        // A missing list, an empty list or an empty thumbnail id leaves the cell at its
        // placeholder with the label hidden; the badge rule further down still applies.
        if (photos == null || photos.size() <= 0 || StringUtil.isEmpty(((
                Photo) photos.get(position))
                .getThumbnailFileid())) {

        } else {
            String realUrl = null;
            // An id containing "http" goes through App.getImageUrl here and again below. Any other
            // id, or one for which that call returned null, goes through it only once below.
            if (((Photo) photos.get(position)).getThumbnailFileid().contains("http")) {
                realUrl = App.getImageUrl(((Photo) photos.get(position)).getThumbnailFileid());
            }
            if (realUrl == null) {
                realUrl = ((Photo) photos.get(position)).getThumbnailFileid();
            }
            String imageUrl = App.getImageUrl(realUrl);
            holder.label.setVisibility(View.GONE);
            // Verified takes priority over verifying. The verifying label is shown only in unlimited mode.
            if (((Photo) photos.get(position)).isVauth()) {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setBackgroundResource(R
                        .drawable.info_image_text_public);
            } else if (((Photo) photos.get(position)).isRenZhengIng()) {
                if (unlimited) {
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setBackgroundResource(R
                            .drawable.info_image_text_gold);
                } else {
                    holder.label.setVisibility(View.GONE);
                }
            } else {
                holder.label.setVisibility(View.GONE);
            }

            // The recycle tag groups this load with the adapter's other image loads.
            holder.image.loadImage(imageUrl, false, 0f, getRecyleTag());
        }
        // picindex is parsed as an int with 0 as the fallback, so a non-numeric value puts the
        // badge on the first cell. This check runs whether or not the cell has a thumbnail.
        if (position == NumericUtils.toInt(App.myVcard.getPicindex(), 0)) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        return view;
    }

    static class Unused
    {

    }

    static class ViewHolder
    {
        public NetworkedCacheableImageView image;
        public TextView label;
        public ImageView badge;
        /**
         * Back reference to the adapter that created this holder.
         */
        final PhotoAdapter outerAdapter;

        ViewHolder(PhotoAdapter adapter) {
            outerAdapter = adapter;
        }
    }
}
