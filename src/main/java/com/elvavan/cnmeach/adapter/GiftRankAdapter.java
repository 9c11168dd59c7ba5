/*
 * Binds each User to an ALBasicListItem built in code, reusing the recycled view when it is one.
 * The rank shown comes from list position, and the gold from the user's giftGold.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caltenor.view.tableview.ALBasicListItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.List;

import net.dalrira.User;

/**
 * Ranking of the users who sent gifts: each row shows the rank, avatar, nick and the gold spent,
 * in the same row view as the viewer's own entry.
 */
public class GiftRankAdapter extends BaseAdapter {

    private final Context mContext;
    private final List mList;

    public GiftRankAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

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
        ALBasicListItem row;
        if (convertView instanceof ALBasicListItem) {
            row = (ALBasicListItem) convertView;
        } else {
            row = new ALBasicListItem(mContext);
        }
        User user = (User) mList.get(position);
        // The rank is 1-based list order, e.g. index 0 shows "1", so the shown rank is whatever
        // order the list holds.
        row.itemCount.setText(String.valueOf(position + 1));
        row.title.setText(user.getNick());
        // giftGold fills the TxtGiftRankCost format string.
        row.subtitle.setText(mContext.getString(R.string.TxtGiftRankCost, user.giftGold));
        // The default avatar is set first, so a recycled row does not keep the previous user's
        // picture when no image loads.
        row.image.setImageResource(R.drawable.yuanliangwo);
        String fileId = App.getBareFileId(user.getImageFileId());
        // Only a non-empty bare file id is fetched, from the download URL with the id appended.
        if (fileId != null && fileId.length() > 0) {
            ImageLoaderUtil.getInstance().loadImage(BaseActivity.getDownloadUrl(false) + fileId, row.image);
        }
        return row;
    }
}
