/*
 * Binds User records to swipeable cards through BaseQuickAdapter, which calls convert for each
 * card with a recycled view holder. convert sets the nickname and age and shows the voice play
 * button only when the user's voice intro has a file URL. It picks the sex badge background from
 * the sex value and loads the large avatar from the download base URL. Clicks on the play button
 * are registered as child clicks, so they reach the click listener of the surrounding
 * BaseQuickAdapter.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.CustomShapeImageView;
import com.elvavan.cnmeach.util.ALSexFormatter;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.User;
import net.dalrira.Voiceintro;

public class SwipeCardAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    private Context mContext;
    private IplayListener listener;

    private int playState = 0;
    public static final int State_can_play = 1;
    public static final int State_wait_play = 2;

    /**
     * The layout id and list are passed to BaseQuickAdapter, which inflates each card and holds
     * the data.
     */
    public SwipeCardAdapter(int layoutResId, List<User> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;

    }

    public void setIPlayListener(IplayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, User user) {
        TextView tvNick = (TextView) viewHolder.getView(R.id.tv_nick);
        TextView tvAge = (TextView) viewHolder.getView(R.id.tv_age);
        LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.ll_sex_age);
        ImageView ivSex = (ImageView) viewHolder.getView(R.id.iv_sex);
        ImageView ivPlayVoice = (ImageView) viewHolder.getView(R.id.iv_play_voice);
        CustomShapeImageView ivHead = (CustomShapeImageView) viewHolder.getView(R.id.iv_head);

        tvNick.setText(user.getNick());
        String birthday = user.getBirtyday();
        // CalendarUtil turns the stored birthday into an age string, which gets the localized age
        // suffix; a missing birthday clears the text so a recycled card shows no old age.
        if (!TextUtils.isEmpty(birthday)) {
            birthday = CalendarUtil.getAge(birthday);
            tvAge.setText(birthday + mContext.getResources().getString(R.string.age));
        } else {
            tvAge.setText("");
        }

        // Registering the child id makes a tap on the play icon reach the adapter's child-click
        // callback with this card's position.
        viewHolder.addOnClickListener(R.id.iv_play_voice);
        Voiceintro introBean = user.getVoiceintro();
        if (TextUtils.isEmpty(introBean.getVoiceFileUrl())) {
            ivPlayVoice.setVisibility(View.GONE);
        } else {
            ivPlayVoice.setVisibility(View.VISIBLE);
            if (listener != null) {

            }
        }

        String sex = user.getSex();
        ivSex.setImageResource(ALSexFormatter.transSexDrawable(sex));

        // Only the exact value "male" gets the blue background; any other value, null included,
        // gets the red one.
        if (TextUtils.equals(sex, "male")) {
            linearLayout.setBackgroundResource(R.drawable.shape_blue_button_bg);
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_red_button_bg);
        }

        // The large avatar id is reduced to its bare form and appended to the picture download
        // base URL before loading.
        String fileid = user.getLarge_avatar();

        fileid = App.getBareFileId(fileid);
        fileid = ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(fileid);
        ImageLoaderUtil.getInstance().loadImage(fileid, ivHead);

    }


    private void setTv(String birthday, TextView tv) {
        if (!TextUtils.isEmpty(birthday)) {
            tv.setText(birthday);
        }
    }

    /**
     * Callback taking the card position and that user's voice intro.
     */
    interface IplayListener {
        void play(int position, Voiceintro introBean);
    }


}
