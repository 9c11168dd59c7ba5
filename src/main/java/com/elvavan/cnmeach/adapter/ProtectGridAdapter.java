/*
 * Lays out a list of users as a grid of rows, three avatars per row, where list row n shows users
 * 3n, 3n+1 and 3n+2. Each getView call clears the three images and gives them a fixed square size
 * before loading the round avatar images for whichever of those users exist. Each filled avatar
 * carries its User as its view tag and shares the single listener given to setOnClickListener, so
 * a click handler can read the User back from the clicked view. The listener should be set before
 * rows are drawn, since it is attached only while a row is bound.
 */
package com.elvavan.cnmeach.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.List;

import net.dalrira.User;

public class ProtectGridAdapter extends BaseAdapter
{
    private static final String TAG = "ProtectGridAdapter";

    private BActivity mContext;

    private List<User> list;

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    public ProtectGridAdapter(BActivity context, List<User> list)
    {
        this.mContext = context;
        this.list = list;
    }

    // Each row shows three users
    @Override
    public int getCount()
    {

        // Rounds the user count up to whole rows: 7 users give 7 / 3 = 2 with remainder 1, so 3
        // rows; 6 users give exactly 2.
        return list.size() % 3 > 0 ? list.size() / 3 + 1 : list.size() / 3;
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the user at the raw index, not the group of users shown in that row.
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;
        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.protect_grid_item, null);
            viewHolder.avatar1 = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar1);
            viewHolder.avatar2 = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar2);
            viewHolder.avatar3 = (NetworkedCacheableImageView) convertView.findViewById(R.id.avatar3);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clearing the bitmaps first keeps a recycled row from showing the previous row's faces in
        // slots that stay empty.
        setDefaultAvatar(viewHolder);
        setPhotoLayoutWidth(viewHolder);

        if(position < list.size())
        {
            // Each slot is filled only if its user index exists; for 7 users, row 2 fills avatar1
            // with user 6 and leaves avatar2 and avatar3 blank.
            if(list.size() > position * 3)
            {
                User user = list.get(position * 3);
                String fileid = App.getBareFileId(user.getLarge_avatar());
                ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileid, viewHolder.avatar1, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                // Storing the User as the tag lets the shared click listener tell which user was
                // tapped.
                viewHolder.avatar1.setTag(user);
                viewHolder.avatar1.setOnClickListener(onClickListener);
            }
            if(list.size() > position * 3 + 1)
            {
                User user = list.get(position * 3 + 1);
                String fileid = App.getBareFileId(user.getLarge_avatar());
                ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileid, viewHolder.avatar2, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                viewHolder.avatar2.setTag(user);
                viewHolder.avatar2.setOnClickListener(onClickListener);
            }
            if(list.size() > position * 3 + 2)
            {
                User user = list.get(position * 3 + 2);
                String fileid = App.getBareFileId(user.getLarge_avatar());
                ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileid, viewHolder.avatar3, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                viewHolder.avatar3.setTag(user);
                viewHolder.avatar3.setOnClickListener(onClickListener);
            }
        }

        return convertView;
    }

    private void setDefaultAvatar(ViewHolder viewHolder)
    {
        viewHolder.avatar1.setImageBitmap(null);
        viewHolder.avatar2.setImageBitmap(null);
        viewHolder.avatar3.setImageBitmap(null);
    }

    private void setPhotoLayoutWidth(ViewHolder viewHolder)
    {
        // Each avatar takes a third of the screen width less 40 px; on a 1080 px wide screen that
        // is 360 - 40 = 320 px square.
        int gift_width = App.screen_width / 3 - 40;
        // One LayoutParams instance is shared by all three avatars, so they always have the same
        // size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                gift_width, gift_width);
        lp.gravity = Gravity.CENTER_VERTICAL;
        viewHolder.avatar1.setLayoutParams(lp);
        viewHolder.avatar2.setLayoutParams(lp);
        viewHolder.avatar3.setLayoutParams(lp);
    }

    public class ViewHolder
    {
        public NetworkedCacheableImageView avatar1;

        public NetworkedCacheableImageView avatar2;

        public NetworkedCacheableImageView avatar3;
    }
}
