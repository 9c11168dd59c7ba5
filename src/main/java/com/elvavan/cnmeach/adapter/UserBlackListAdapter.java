/*
 * Binds a list of User entries to user_black_list_item rows showing avatar, nickname and user id.
 * Each bind first picks one of two colour schemes from the isGameing flag. It then loads the first
 * photo's thumbnail as a circular avatar, or keeps a default drawable when there is none. Rows are
 * recycled through a ViewHolder kept as the row's tag. getRealCount is answered here with the list
 * size, the same as getCount.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.Photo;
import net.dalrira.User;

public class UserBlackListAdapter extends NewViewAdapter {

    public UserBlackListAdapter(ArrayList<User> userblacklist, Context context) {
        // Field initialisers run before this constructor body, so this line replaces the empty
        // default list with the caller's list, held by reference.
        mList = userblacklist;
        this.layoutInflater = LayoutInflater.from(context);
    }

    private ArrayList<User> mList = new ArrayList<User>();
    private LayoutInflater layoutInflater;
    private HashMap<String, Drawable> map = new HashMap<String, Drawable>();
    /**
     * False by default. It selects the colour scheme on every getView call.
     */
    private boolean isGameing = false;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = (User) getItem(position);
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.user_black_list_item, null);
            vHolder = new ViewHolder();

            vHolder.parents = (RelativeLayout) convertView.findViewById(R.id.parents);
            vHolder.headPicBg = (ImageView) convertView.findViewById(R.id.headPicBg);
            vHolder.headPic = (NetworkedCacheableImageView) convertView.findViewById(R.id.headPic);
            vHolder.username = (TextView) convertView.findViewById(R.id.username);
            vHolder.userid = (TextView) convertView.findViewById(R.id.userid);
            vHolder.userid_prefix = (TextView) convertView.findViewById(R.id.userid_prefix);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        //判断用户界面样式
        if (isGameing) {
            // A background resource of 0 removes the row background in this scheme.
            vHolder.parents.setBackgroundResource(0);
            vHolder.headPicBg.setImageResource(R.drawable.icon_back_white_large_for_vip);
            vHolder.username.setTextColor(Color.parseColor("#8d3d16"));
            vHolder.userid.setTextColor(Color.parseColor("#b8946e"));
            vHolder.userid_prefix.setTextColor(Color.parseColor("#b8946e"));
        } else {
            // Each branch sets every styled view, so a recycled row never keeps the other scheme's
            // colours.
            vHolder.parents.setBackgroundResource(R.drawable.dating_record_item);
            vHolder.headPicBg.setImageResource(R.drawable.icon_back_white);
            vHolder.username.setTextColor(Color.parseColor("#515151"));
            vHolder.userid.setTextColor(Color.parseColor("#515151"));
            vHolder.userid_prefix.setTextColor(Color.parseColor("#515151"));
        }
        // setting the image for the user
        String sid = "";
        // Only the first photo is used, and only when its thumbnail file id is non-null and
        // non-empty. A user with no photos leaves sid empty, so the default avatar stays.
        if (user.getPhotos() != null && user.getPhotos().size() > 0
                && user.getPhotos().get(0).getThumbnailFileid() != null &&
                user.getPhotos().get(0).getThumbnailFileid().length() > 0)
            sid = user.getPhotos().get(0).getThumbnailFileid();
        // The view id comes from the user's hash code plus a fixed offset. For example, a hash of
        // -100 gives 100 + 454552521 = 454552621.
        vHolder.headPic.setId(Math.abs(user.hashCode()) + 454552521);
        // Setting the placeholder first stops a recycled row from showing the previous user's
        // avatar while the new one loads.
        vHolder.headPic.setImageResource(R.drawable.yuanliangwo);
        if (!StringUtil.isEmpty(sid))
            ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(sid),
                    vHolder.headPic, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
        else vHolder.headPic.setImageResource(R.drawable.yuanliangwo);
        vHolder.username.setText(user.getNick());
        // The id text is derived from the user's jid through StringUtil.getUserId.
        vHolder.userid.setText(StringUtil.getUserId(user.getJid()));

        return convertView;
    }

    class ViewHolder {
        public NetworkedCacheableImageView headPic;

        public TextView username;
        public TextView userid;
        public TextView userid_prefix;
        public RelativeLayout parents;
        public ImageView headPicBg;


    }


    @Override
    public int getRealCount() {
        return mList.size();
    }
}
