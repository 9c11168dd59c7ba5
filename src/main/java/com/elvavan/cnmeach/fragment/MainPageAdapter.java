/*
 * Turns the shared list of LookUser entries into cells for the nearby-users grid. getView inflates
 * a cell once and keeps its child views in a MainPageAdapter$ViewHolder stored as the view tag. On
 * every call it rebinds avatar, name, online dot, level, info, gender styling and description from
 * the user at that position. Clicking a cell goes through bindItemClick to openUserProfile. That
 * opens another user's profile, or, for the entry whose jid matches App.myVcard, switches to the
 * app's own page.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.BaseActivity;
import com.elvavan.cnmeach.activity.NewFriendInfo;
import com.elvavan.cnmeach.adapter.NewViewAdapter;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class MainPageAdapter extends NewViewAdapter {

    BaseActivity activity;
    private ArrayList users;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, not a copy, so changes the fragment makes show up after
     * notifyDataSetChanged.
     */
    public MainPageAdapter(ArrayList list, BaseActivity activity) {
        this.activity = activity;
        users = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever the list is rebuilt.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        MainPageAdapter$ViewHolder viewHolder = null;

        // A null view means there is nothing to recycle: inflate a cell and cache its lookups in a
        // holder tagged on the view; otherwise reuse the holder from the tag.
        if (view == null) {
            viewHolder = new MainPageAdapter$ViewHolder();
            view = inflater.inflate(R.layout.look_by_item_layout, null, false);
            viewHolder.avatar = (NetworkedCacheableImageView) view.findViewById(R.id.look_by_item_layout_pic);
            viewHolder.nameView = (TextView) view.findViewById(R.id.look_by_item_layout_nick_text);
            viewHolder.infoText = (TextView) view.findViewById(R.id.look_by_item_layout_userinfo_text);
            viewHolder.subText = (TextView) view.findViewById(R.id.look_by_item_layout_chatme_desc_text);
            viewHolder.onlineIcon = (ImageView) view.findViewById(R.id.item_left_online_icon);
            viewHolder.badgeIcon = (ImageView) view.findViewById(R.id.big_v_user);
            viewHolder.levelIcon = (ImageView) view.findViewById(R.id.im_user_level);
            viewHolder.genderIcon = (ImageView) view.findViewById(R.id.iv_gender_item);
            viewHolder.genderBackground = view.findViewById(R.id.item_left_user_info_layout);
            viewHolder.subTextContainer = view.findViewById(R.id.look_by_item_layout_chatme_desc_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MainPageAdapter$ViewHolder) view.getTag();
        }

        LookUser user = (LookUser) users.get(position);
        // The listener is rebound on each call because a recycled cell may have shown a different
        // user.
        bindItemClick(view, user);
        String avatarUrl = user.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            viewHolder.avatar.loadImage(App.getImageUrl(avatarUrl), true, 0, null);
        } else {
            // Clearing the drawable stops a recycled cell from keeping the previous user's picture
            // behind the default background.
            viewHolder.avatar.setImageDrawable(null);
            viewHolder.avatar.setBackgroundResource(R.drawable.default_avatar_man);
        }
        viewHolder.nameView.setText(user.getNick());

        // Only the exact string "1" counts as online.
        if ("1".equals(user.getOnlineState())) {
            viewHolder.onlineIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.onlineIcon.setVisibility(View.GONE);
        }

        setLevelIcon(viewHolder.levelIcon, user.getLevel());
        viewHolder.infoText.setText(user.getInfo());

        // getGender() must not be null here; any value other than "female" gets the male icon and
        // background.
        if (user.getGender().equals("female")) {
            viewHolder.genderIcon.setImageResource(R.drawable.gender_female);
            viewHolder.genderBackground.setBackgroundResource(R.drawable.user_info_background_female);
        } else {    //未设置性别归类为男性
            viewHolder.genderIcon.setImageResource(R.drawable.gender_male);
            viewHolder.genderBackground.setBackgroundResource(R.drawable.user_info_background_male);
        }
        String chatMeSubText = user.getDescription();
        if (TextUtils.isEmpty(chatMeSubText)) {
            // INVISIBLE rather than GONE keeps the description area's space in the layout when
            // there is no text.
            viewHolder.subTextContainer.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.subText.setText(chatMeSubText);
            viewHolder.subTextContainer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getSize() {
        // Returns the same value as getCount.
        return users.size();
    }

    /**
     * Parses the level and shows a matching icon for ranks 1 to 8. Empty or null text counts as 0,
     * and 0 or anything above 8 falls to default, which sets rank to -1 and hides the icon. For
     * example, "9" hides the icon and "3" shows level_3. Non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    private void setLevelIcon(ImageView imageView, String rankStr) {
        int rank = 0;
        if (!TextUtils.isEmpty(rankStr)) {
            rank = Integer.parseInt(rankStr);
        }
        int imageResId = -1;
        switch (rank) {
            default:
                imageResId = R.drawable.level_0;
                rank = -1;
                break;
            case 1:
                imageResId = R.drawable.level_1;
                break;
            case 2:
                imageResId = R.drawable.level_2;
                break;
            case 3:
                imageResId = R.drawable.level_3;
                break;
            case 4:
                imageResId = R.drawable.level_4;
                break;
            case 5:
                imageResId = R.drawable.level_5;
                break;
            case 6:
                imageResId = R.drawable.level_6;
                break;
            case 7:
                imageResId = R.drawable.level_7;
                break;
            case 8:
                imageResId = R.drawable.level_8;
                break;
        }
        if (rank == -1) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageResId);
        }
    }

    private void bindItemClick(View view, final LookUser user) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfile(activity, user);
            }
        });
    }

    private void openUserProfile(BaseActivity activity, LookUser user) {
        Intent intent1 = new Intent();
        // Compares by jid, so getJid() on the item must not be null.
        if (!user.getJid().equals(App.myVcard.getJid())) {
            // NewFriendInfo receives a new User whose only field set here is the jid.
            User value = new User();
            value.setJid(user.getJid());
            intent1.setClass(activity, NewFriendInfo.class);
            intent1.putExtra("user", value);
            activity.startActivityWithTransition(intent1);
        } else {
            // For the user's own entry, posts GOTO_MY_FRAGMENT on the default EventBus, finishes
            // this activity, then asks whatever activity ActivityManager reports as current to
            // show its center page.
            ALXmppEvent event = new ALXmppEvent();
            event.setType(ALXmppEventType.GOTO_MY_FRAGMENT);
            EventBus.getDefault().post(event);
            activity.finish();
            BaseActivity topActivity = ActivityManager.getInstance().getCurrentActivity();
            if (topActivity != null) {
                topActivity.showCenterPage();
            }
        }
    }

}
