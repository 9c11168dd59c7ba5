/*
 * Binds each FirstPageUser to a cell of a staggered grid. fillData first sizes the avatar image to
 * a height kept per adapter position, then fills the nickname, the verification and VIP badges,
 * the age with a sex-coloured background, and the city. getParmsHeight supplies new heights and
 * heightSet remembers them, so a cell that is rebound after scrolling gets the same height again.
 * The view fields are overwritten on each bind and only refer to the cell being filled at that
 * moment.
 */
package com.elvavan.cnmeach.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.adapter.basebga.BGARecyclerViewAdapter;
import com.elvavan.cnmeach.adapter.basebga.BGAViewHolderHelper;
import com.elvavan.cnmeach.fragment.first.FirstPageUser;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;

import java.util.Random;

public class HomePageAdapter extends BGARecyclerViewAdapter<FirstPageUser> {

    TextView address_tv;
    TextView nick_tv;
    TextView age_tv;
    ImageView renzheng_iv;
    ImageView city_icon;
    ImageView vip_level_iv;
    ImageView sex_iv;
    RoundImageView image_iv;
    View address_right_ll;
    View sex_age_bg_view;
    /**
     * Reloaded from resources at the start of every fillData call; getParmsHeight indexes into it,
     * so it must be loaded before a height is picked.
     */
    private int[] waterFallHeight;
    /**
     * Negative sentinel that heightSet.get returns for positions with no cached height yet.
     */
    private static final int errOrHeight = -100;

    /**
     * Maps adapter position to a pixel height. Entries are only added here, so a position keeps
     * its first height even if a different item later sits there.
     */
    SparseArray<Integer> heightSet = new SparseArray<>();

    public HomePageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_main_page_user);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FirstPageUser model) {
        waterFallHeight = mContext.getResources().getIntArray(R.array.water_height);
        image_iv = (RoundImageView) viewHolderHelper.getImageView(R.id.image_iv);
        ViewGroup.LayoutParams parms = image_iv.getLayoutParams();
        int curHeight;
        // keep a stable random height per position for the waterfall layout
        if (heightSet.get(position, errOrHeight) != errOrHeight) {
            curHeight = heightSet.get(position);
        } else {
            curHeight = getParmsHeight();
            heightSet.put(position, curHeight);
        }
        // Writing the new height back through setLayoutParams makes the view request a layout with
        // that height.
        parms.height = curHeight;
        image_iv.setLayoutParams(parms);
        nick_tv = viewHolderHelper.getView(R.id.nick_tv);
        age_tv = viewHolderHelper.getView(R.id.age_tv);
        address_tv = viewHolderHelper.getView(R.id.address_tv);
        renzheng_iv = viewHolderHelper.getView(R.id.renzheng_iv);
        city_icon = viewHolderHelper.getView(R.id.city_icon);
        vip_level_iv = viewHolderHelper.getView(R.id.vip_level_iv);
        sex_iv = viewHolderHelper.getView(R.id.sex_iv);
        sex_age_bg_view = viewHolderHelper.getView(R.id.sex_age_bg_view);
        address_right_ll = viewHolderHelper.getView(R.id.address_right_ll);
        //头像
        String avatarUrl = model.getSmallAvatar();
        // With no avatar, a fallback background is shown instead, and the old image from a
        // recycled view is cleared.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtilSmall.loadImage(mContext, avatarUrl, image_iv, ILType.IMAGE_TYPE_HUMAN);
        } else {
            image_iv.setImageDrawable(null);
            image_iv.setBackgroundResource(R.drawable.yuanliangwo);
        }
        //昵称
        nick_tv.setText(model.getNick());
        //认证
        if ("1".equals(model.isVauthed())) {
            renzheng_iv.setVisibility(View.VISIBLE);
        } else {
            renzheng_iv.setVisibility(View.GONE);
        }
        //vip
        if (model.isVip()) {
            vip_level_iv.setVisibility(View.VISIBLE);
            vip_level_iv.setImageResource(R.drawable.vip_grade_vip);
        } else {
            vip_level_iv.setVisibility(View.GONE);
        }
        //年龄
        age_tv.setText(model.getAge() + "");
        // Only the exact value "female" gets the red styling; every other value falls to the male
        // icon and blue background.
        if (model.getSex().equals("female")) {
            sex_iv.setImageResource(R.drawable.female_icon);
            sex_age_bg_view.setBackgroundResource(R.drawable.shape_red_button_bg);
        } else {
            sex_iv.setImageResource(R.drawable.male_icon);
            sex_age_bg_view.setBackgroundResource(R.drawable.shape_blue_button_bg);
        }
        //城市
        String cityAddress = model.getCity();
        if (TextUtils.isEmpty(cityAddress)) {
            // INVISIBLE rather than GONE keeps the space of the address area, so the row layout
            // does not shift.
            address_right_ll.setVisibility(View.INVISIBLE);
        } else {
            address_tv.setText(cityAddress);
            address_right_ll.setVisibility(View.VISIBLE);
        }

    }


    /**
     * nextInt(4) gives an index from 0 to 3, so water_height needs at least four entries. For
     * example, index 2 takes water_height[2] in dip and APPUtils.dip2px converts it to pixels for
     * the current screen density.
     */
    private int getParmsHeight() {
        Random random = new Random();
        int lastHeight = waterFallHeight[random.nextInt(4)];
        return APPUtils.dip2px(mContext, lastHeight);
    }

}
