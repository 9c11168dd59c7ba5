/*
 * Shows one page of dating scenes: the constructor copies out the slice of the full list that
 * belongs to the requested page, and getView fills a reused row holder from each DatingScene. A
 * scene with an embedded scene object is drawn from that object's local background resource. Any
 * other scene is described by file ids, which are turned into image URLs and loaded over the
 * network. The icon view is shown only for remote scenes whose purchased value is 0, and the badge
 * is shown for free scenes of either kind.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.app.APPUtils;

import java.util.ArrayList;

import net.dalrira.DatingScene;

public class ChangeSceneAdapter extends ViewAdapter {

    /**
     * Items per page; the constructor replaces this default with its perPage argument.
     */
    public int perPage = 6;
    private Context context;
    private PackageManager packageManager;
    /**
     * True when App.screen_width is below 480 at construction time.
     */
    private boolean smallScreen = false;
    private ArrayList scenes;


    public ChangeSceneAdapter(Context context, ArrayList dataItems, int page,
                              int perPage) {
        this.context = context;
        packageManager = this.context.getPackageManager();
        this.perPage = perPage;
        scenes = new ArrayList();
        // Page slice: the start index is perPage * page and the exclusive end is start + perPage,
        // clipped to dataItems.size(). Example: perPage 6, page 2 and 15 items copy indices 12 to
        // 14, so the adapter holds three scenes. A page past the end gives an empty adapter.
        int currentPerPage = this.perPage * page;
        int end = this.perPage + currentPerPage;
        for (int i = currentPerPage; i < dataItems.size() && i < end; i++) {
            scenes.add(dataItems.get(i));
        }
        if (App.screen_width < 480) {
            smallScreen = true;
        }
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DatingScene list = ((DatingScene) getItem(position));
        ViewHolder holder;
        // A new row inflates the layout and caches its four views in a holder stored as the view's
        // tag, while a reused row takes the holder back from the tag. Because a reused row keeps
        // the previous scene's state, both branches below set the title and the visibility of both
        // icons every time.
        if (view == null) {
            view = App.layoutinflater.inflate(R.layout.chat_room_scene_item, null);
            holder = new ViewHolder(this);
            holder.image = (NetworkedCacheableImageView) view
                    .findViewById(R.id.worldchat_image);
            holder.title = (TextView) view.findViewById(R.id.worldchat_desc);
            holder.badge = (ImageView) view
                    .findViewById(R.id.worldchat_desc_tag);
            holder.icon = (ImageView) view
                    .findViewById(R.id.worldchat_desc_icon);
            // Fixes the image at 83 by 44 dp, centered inside its FrameLayout, with dip2px
            // converting to pixels for the screen density.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(
                    APPUtils.dip2px(context, 83f), APPUtils.dip2px(context,
                    44f), Gravity.CENTER));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list.getScene() == null) {
            String imageUrl = App.getImageUrl(list.getFileId());
            String largeScenePicId = App.getImageUrl(list.getLargeFileId());
            int purchased = list.getPurchased();
            holder.image.loadImage(imageUrl, false, 0.0f,
                    getRecyleTag(), false, true);
            holder.title.setText(list.getSceneName());
            // Any purchased value other than 0 hides the icon. INVISIBLE keeps the view's space in
            // the layout, so rows line up whether or not it shows.
            if (purchased == 0) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            if (list.isFree()) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.INVISIBLE);
            }
        } else {
            // Embedded scene: the image comes from a local resource rather than a URL, and the
            // icon view is always hidden.
            holder.image.setBackgroundResource(list.getScene().getBackgroundResId());
            holder.title.setText(list.getScene().getName());
            holder.image.setBackgroundResource(list.getScene().getBackgroundResId());
            holder.icon.setVisibility(View.INVISIBLE);

            if (list.getScene().isFree()) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    static class Unused {}

    static class ViewHolder
    {
        public NetworkedCacheableImageView image;
        public TextView title;
        public ImageView badge;
        public ImageView icon;
        /**
         * Back reference to the adapter that created this holder.
         */
        final ChangeSceneAdapter outerAdapter;

        ViewHolder(ChangeSceneAdapter adapter) {
            outerAdapter = adapter;
        }
    }
}
