/*
 * Binds each lover request row to a recycled item view and passes taps back to the caller. getView
 * inflates love_message_item once per new view and caches its children in a ViewHolder. It then
 * sets the texts and head avatar, shows or hides sections by requestState, and for pending
 * requests fills up to seven candidate avatars, dimming those not lit. The four constructor
 * callbacks go to the bottom action area, the whole row, the talk button and the send-gift button.
 * The list is held by reference, so its owner changes it and then calls notifyDataSetChanged.
 */
package com.elvavan.cnmeach.love;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.love.LoverMessageResp.LoversListResult;
import com.elvavan.cnmeach.love.LoverMessageResp.LoversListResult.LoversReqUser;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LoverMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoversListResult> mLoversResultList;
    private MyOnClick mMyOnClick;
    private MyOnClick mAllOnclick;
    /**
     * Talk-button listener; unlike the MyOnClick callbacks, it finds its row through the tag that
     * getView sets on the button.
     */
    private OnClickListener lTalk;
    private MyOnClick mSendGiftOnclick;

    //点亮
    private CircleImageView[] civList;

    public LoverMessageAdapter(Context mContext, List<LoversListResult> loversList, MyOnClick myOnClick, MyOnClick allOnClick, OnClickListener talk, MyOnClick sendGift) {
        this.mContext = mContext;
        this.mLoversResultList = loversList;
        this.mMyOnClick = myOnClick;
        this.mAllOnclick = allOnClick;
        this.lTalk = talk;
        this.mSendGiftOnclick = sendGift;
    }

    @Override
    public int getCount() {
        return mLoversResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLoversResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Child views are inflated and looked up only for a new view; a recycled view reuses the
        // ViewHolder kept in its tag. Any per-row state not set again below therefore keeps the
        // value from the row shown there before.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.love_message_item, null);

            viewHolder = new ViewHolder();

            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_love_message_item_time);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_love_message_item_name);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_love_message_item_content);
            viewHolder.mTvNextDown = (TextView) convertView.findViewById(R.id.tv_lover_message_item_down);
            viewHolder.mTvTalk = (TextView) convertView.findViewById(R.id.iv_message_talk);
            viewHolder.mTvSendGift = (TextView) convertView.findViewById(R.id.iv_message_send_gift);
            viewHolder.civHead = (CircleImageView) convertView.findViewById(R.id.civ_love_message_item_head);
            viewHolder.llBottomNext = (LinearLayout) convertView.findViewById(R.id.ll_love_message_bottom);
            viewHolder.llLoverHead = (LinearLayout) convertView.findViewById(R.id.ll_love_bottom_lover);
            viewHolder.llBreakUp = (LinearLayout) convertView.findViewById(R.id.ll_message_vip_break_up);
            viewHolder.llAll = (LinearLayout) convertView.findViewById(R.id.ll_lover_message_item_parent);

            //点亮控件
            viewHolder.civ1 = (CircleImageView) convertView.findViewById(R.id.civ_1);
            viewHolder.civ2 = (CircleImageView) convertView.findViewById(R.id.civ_2);
            viewHolder.civ3 = (CircleImageView) convertView.findViewById(R.id.civ_3);
            viewHolder.civ4 = (CircleImageView) convertView.findViewById(R.id.civ_4);
            viewHolder.civ5 = (CircleImageView) convertView.findViewById(R.id.civ_5);
            viewHolder.civ6 = (CircleImageView) convertView.findViewById(R.id.civ_6);
            viewHolder.civ7 = (CircleImageView) convertView.findViewById(R.id.civ_7);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LoversListResult loverRequest = (LoversListResult) getItem(position);

        if (loverRequest != null) {
            viewHolder.mTvTime.setText(String.valueOf(loverRequest.createtime) == null ? "——" : DateUtils.timesTamp(String.valueOf(loverRequest.createtime), 0));
            LoversReqUser loversReqUser = loverRequest.loversReqUser;

            if (loversReqUser != null) {
                viewHolder.mTvName.setText(loversReqUser.nick == null ? "——" : loversReqUser.nick);
                viewHolder.mTvContent.setText(loverRequest.content == null ? "——" : loverRequest.content);

                if (loversReqUser.small_avatar != null) {
                    // The full URL is the icon base path from ImageDirUtil joined with the stored
                    // file name.
                    String url = ImageDirUtil.getPicUrl(FileType.ICON) + loversReqUser.small_avatar;
                    ImageUtil.loadImage(mContext, url, viewHolder.civHead,
                            ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
                }
            }


            // Each state sets its own mix of break-up area, bottom action area, button text and
            // avatar strip, and the states are tested independently. State "3" only hides the
            // break-up and bottom areas.
            if (loverRequest.requestState != null) {
                if (loverRequest.requestState.equals("0")) { //申请中状态
                    viewHolder.llBreakUp.setVisibility(View.GONE);
                    viewHolder.llBottomNext.setVisibility(View.VISIBLE);
                    viewHolder.mTvNextDown.setVisibility(View.GONE);
                    viewHolder.llLoverHead.setVisibility(View.VISIBLE);



                    //点亮
                    civList = new CircleImageView[]{viewHolder.civ1, viewHolder.civ2, viewHolder.civ3, viewHolder.civ4, viewHolder.civ5, viewHolder.civ6, viewHolder.civ7};

                    // civList is rebuilt from this row's holder just before this block.
                    // setImageView reads that field, so it acts on this row's seven views.
                    if (loverRequest.small_avatarList != null) {
                        // At most seven avatar slots exist. Example: 3 avatars show slots 0–2; 9
                        // avatars fill all 7 and the extra 2 are dropped. Slots beyond the count
                        // are hidden.
                        if (loverRequest.small_avatarList.size() < civList.length) {//头像数量少于控件数量
                            for (int i = 0; i < loverRequest.small_avatarList.size(); i++) {
                                civList[i].setVisibility(View.VISIBLE);
                            }
                            for (int i = loverRequest.small_avatarList.size(); i < civList.length; i++) {
                                civList[i].setVisibility(View.GONE);
                            }
                            setImageView(loverRequest.small_avatarList.size(), loverRequest.small_avatarList);
                        } else {
                            for (int i = 0; i < civList.length; i++) {
                                civList[i].setVisibility(View.VISIBLE);
                            }
                            // With seven or more avatars, num is capped at civList.length, so
                            // indexing stays within both the avatar list and the seven views.
                            setImageView(civList.length, loverRequest.small_avatarList);
                        }
                    }


                }
                if (loverRequest.requestState.equals("1")) {     // 申请失败状态
                    viewHolder.llBreakUp.setVisibility(View.GONE);
                    viewHolder.llBottomNext.setVisibility(View.VISIBLE);
                    viewHolder.llLoverHead.setVisibility(View.GONE);
                    viewHolder.mTvNextDown.setVisibility(View.VISIBLE);
                    // State "1" shows a retry label in the bottom area; the activity's bottom
                    // callback opens LoverActivity for this state.
                    viewHolder.mTvNextDown.setText("再次申请");



                }
                if (loverRequest.requestState.equals("2")) { //申请成功状态
                    viewHolder.llBreakUp.setVisibility(View.GONE);
                    viewHolder.llBottomNext.setVisibility(View.VISIBLE);
                    viewHolder.mTvNextDown.setVisibility(View.VISIBLE);
                    // State "2" shows a details label; the bottom callback opens
                    // LoverSuccessActivity for this state.
                    viewHolder.mTvNextDown.setText("查看详情");
                    viewHolder.llLoverHead.setVisibility(View.GONE);
                }
                if (loverRequest.requestState.equals("3")) {
                    viewHolder.llBreakUp.setVisibility(View.GONE);
                    viewHolder.llBottomNext.setVisibility(View.GONE);


                }
                if (loverRequest.requestState.equals("4")) {   //解除关系状态
                    // State "4" shows the break-up area and the bottom area without its button or
                    // avatar strip.
                    viewHolder.llBreakUp.setVisibility(View.VISIBLE);
                    viewHolder.llBottomNext.setVisibility(View.VISIBLE);
                    viewHolder.mTvNextDown.setVisibility(View.GONE);
                    viewHolder.llLoverHead.setVisibility(View.GONE);

                }
            }


            // The row object goes in the tag so that the one shared lTalk listener can tell which
            // row was tapped.
            viewHolder.mTvTalk.setTag(loverRequest);
            viewHolder.mTvTalk.setOnClickListener(lTalk);

            // Each bind creates new listeners that capture position and look up the row only when
            // tapped, so they act on whatever the list holds at that position at click time.
            viewHolder.mTvSendGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSendGiftOnclick != null) {
                        mSendGiftOnclick.onClick(v, mLoversResultList.get(position));
                    }
                }
            });

            viewHolder.llBottomNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMyOnClick != null) {
                        mMyOnClick.onClick(v, mLoversResultList.get(position));
                    }
                }
            });

            viewHolder.llAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAllOnclick != null) {
                        mAllOnclick.onClick(v, mLoversResultList.get(position));
                    }
                }
            });

        }


        return convertView;
    }

    /**
     * Caches one item's child views so findViewById runs once per inflated view; civ1 to civ7 are
     * the seven avatar slots that getView gathers into civList.
     */
    private static class ViewHolder {
        TextView mTvTime;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvNextDown;
        TextView mTvTalk;
        TextView mTvSendGift;
        CircleImageView civHead;
        LinearLayout llBottomNext;
        LinearLayout llLoverHead;
        LinearLayout llBreakUp;
        LinearLayout llAll;

        CircleImageView civ1;
        CircleImageView civ2;
        CircleImageView civ3;
        CircleImageView civ4;
        CircleImageView civ5;
        CircleImageView civ6;
        CircleImageView civ7;


    }

    /**
     * Row callback that receives both the tapped view and that row's data; the adapter checks it
     * for null before calling.
     */
    public interface MyOnClick {
        void onClick(View v, LoversListResult messageResp);

    }


    /**
     * Adds brightness to the red, green and blue channels and leaves alpha as it is. ColorMatrix
     * offsets use the 0–255 scale, so -100 turns a channel of 180 into 80, and results below 0
     * clamp to 0.
     */
    private void changeLight(ImageView imageView, int brightness) {
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});

        imageView.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }


    /**
     * num must not exceed the avatar list size or civList length. Avatars that are not lit get
     * dimmed, and lit ones have any previous dimming filter cleared.
     */
    private void setImageView(int num, List<LoversListResult.Small_avatarList> small_avatarList) {
        String url;
        for (int i = 0; i < num; i++) {
            // Dims only unlit avatars; any earlier color filter on a recycled view is cleared on
            // lit ones.
            if (!small_avatarList.get(i).shine) {
                changeLight(civList[i], -100);
            } else {
                civList[i].clearColorFilter();
            }
            // The avatar image is loaded after the slot's filter is set; the filter applies to
            // whatever drawable the view then shows.
            url = ImageDirUtil.getPicUrl(FileType.ICON) + small_avatarList.get(i).small_avatar;
            ImageUtil.loadImage(mContext, url, civList[i],
                    ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        }

    }


}
