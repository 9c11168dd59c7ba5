/*
 * A reusable row for an invite list: the constructor inflates invite_user_item into this layout
 * and exposes the name text, avatar and invite button as public fields. clear restores the empty
 * name and placeholder avatar before reuse, and setName and loadAvatar fill the row.
 */
package com.elvavan.cnmeach.newpack.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.xiaolianai.R;

/**
 * 可邀请好友的列表项.
 */
public class InviteUserItem extends RelativeLayout {

    private BActivity activity;
    private LayoutInflater inflater;

    public TextView nameText;
    public NetworkedCacheableImageView avatarView;
    public Button inviteButton;

    public InviteUserItem(BActivity activity) {
        super(activity);
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below can find them; they must follow this line.
        inflater.inflate(R.layout.invite_user_item, this);
        nameText = (TextView) findViewById(R.id.name_text_2);
        avatarView = (NetworkedCacheableImageView) findViewById(R.id.avatar_view);
        inviteButton=(Button)findViewById(R.id.invite_button);
    }

    /**
     * 重置名称和头像.
     */
    public void clear() {
        nameText.setText("");
        avatarView.setImageResource(R.drawable.invite_default_avatar);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    /**
     * 加载头像.
     * @param url
     */
    public void loadAvatar(String url){
        avatarView.setRounded(true);
        avatarView.loadImage(url, false, 10, "InviteUserActivity");
    }
}
