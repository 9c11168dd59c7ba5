/*
 * Shows the celebration screen for a newly formed couple. initData reads four possible serialized
 * payloads from the launching Intent. It takes the partner's nickname, couple number, time and
 * avatar from the first one present, checked in the order LOVER_SUCCESS, LOVER_DETAILS,
 * LOVER_DETAILS_PLAY, LOVER_NETTY. The user's own nickname and avatar come from App.myVcard.
 * initWork binds every view before calling initData, which writes into them. The share button
 * saves a picture under a timestamped file name and passes its path, with whichever payload was
 * found, to LoverShareActivity.
 */
package com.elvavan.cnmeach.love;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

/**
 * 成功成为小恋爱动态
 */

public class LoverSuccessActivity extends BasicActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private ImageView ivBack;
    private ImageView ivShare;
    private CircleImageView civFrom;//我的头像
    private CircleImageView civTo;//对方的头像

    /**
     * Intent extra keys, each carrying a different response type; initData reads all four and uses
     * the first one that is not null.
     */
    public static final String LOVER_SUCCESS = "lover_success";
    private LoverMessageResp.LoversListResult loversListResult;
    public static final String LOVER_DETAILS = "lover_details";
    private LoverDetailsResp.ResultDetails loverShareData;
    private LoverAgreeResp.LoverSuccess agreeRespPlay;

    public static final String LOVER_DETAILS_PLAY = "lover_details_play";
    public static final String LOVER_NETTY = "lover_netty";
    private LoversSuccessResp loverSuccessResp;


    @Override
    public void initWork(View view) {
        tvName = (TextView) findViewById(R.id.tv_lover_success_name);
        tvContent = (TextView) findViewById(R.id.tv_lover_success_content);
        tvTime = (TextView) findViewById(R.id.tv_lover_success_time);
        ivBack = (ImageView) findViewById(R.id.iv_lover_success_back);
        ivShare = (ImageView) findViewById(R.id.iv_lover_success_share);
        civFrom = (CircleImageView) findViewById(R.id.civ_lover_success_from);
        civTo = (CircleImageView) findViewById(R.id.civ_lover_success_to);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        initData();
    }

    /**
     * 初始化界面
     */
    private void initData() {
        // All four extras are read although only one is used; an absent extra comes back as null,
        // which sends the chain below on to the next branch.
        loversListResult = (LoverMessageResp.LoversListResult) getIntent().getSerializableExtra(LOVER_SUCCESS);
        loverShareData = (LoverDetailsResp.ResultDetails) getIntent().getSerializableExtra(LOVER_DETAILS);
        agreeRespPlay = (LoverAgreeResp.LoverSuccess) getIntent().getSerializableExtra(LOVER_DETAILS_PLAY);
        loverSuccessResp = (LoversSuccessResp) getIntent().getSerializableExtra(LOVER_NETTY);

        String meName = null;//我的昵称
        String meUrl = null;//我的头像

        String toName = null;//对方的昵称
        String sTime = null;//时间
        String toUrl = null;//对方的头像
        int loverNum = 0;

        // A null nickname becomes a dash, so meName is never null by the time it is truncated and
        // concatenated below.
        if (App.myVcard.getNick() == null) {
            meName = "——";
        } else {
            meName = App.myVcard.getNick();
        }
        // Avatar URLs are the icon base path from ImageDirUtil with the stored small-avatar file
        // name appended; every branch below builds the partner URL the same way.
        meUrl = ImageDirUtil.getPicUrl(FileType.ICON) + App.myVcard.getSmall_avatar();

        if (loversListResult != null) {
            if (loversListResult.loversReqUser.nick == null) {
                toName = "——";
            } else {
                toName = loversListResult.loversReqUser.nick;
            }
            loverNum = loversListResult.loverCount;
            if (String.valueOf(loversListResult.createtime) == null) {
                sTime = "——";
            } else {
                // The creation time is turned into display text by DateUtils.timesTamp with mode
                // 1, and each branch uses the same call.
                sTime = DateUtils.timesTamp(String.valueOf(loversListResult.createtime), 1);
            }
            toUrl = ImageDirUtil.getPicUrl(FileType.ICON) + loversListResult.loversReqUser.small_avatar;
        } else if (loverShareData != null) {
            if (loverShareData.loverUser.nick == null) {
                toName = "——";
            } else {
                toName = loverShareData.loverUser.nick;
            }
            loverNum = loverShareData.loverCount;
            if (String.valueOf(loverShareData.createtime) == null) {
                sTime = "——";
            } else {
                sTime = DateUtils.timesTamp(String.valueOf(loverShareData.createtime), 1);
            }
            toUrl = ImageDirUtil.getPicUrl(FileType.ICON) + loverShareData.loverUser.small_avatar;
        } else if (agreeRespPlay != null) {
            if (agreeRespPlay.body.fromUserNick == null) {
                toName = "——";
            } else {
                toName = agreeRespPlay.body.fromUserNick;
            }
            // loverCounts arrives as text in this payload and in LoversSuccessResp, so
            // Integer.parseInt throws NumberFormatException if it is not a plain decimal number.
            loverNum = Integer.parseInt(agreeRespPlay.body.loverCounts);
            if (String.valueOf(agreeRespPlay.body.createtime) == null) {
                sTime = "——";
            } else {
                sTime = DateUtils.timesTamp(String.valueOf(agreeRespPlay.body.createtime), 1);
            }
            toUrl = ImageDirUtil.getPicUrl(FileType.ICON) + agreeRespPlay.body.fromUserAvatar;
        } else if (loverSuccessResp != null) {
            if (loverSuccessResp.body.fromUserNick == null) {
                toName = "——";
            } else {
                toName = loverSuccessResp.body.fromUserNick;
            }
            loverNum = Integer.parseInt(loverSuccessResp.body.loverCounts);
            if (String.valueOf(loverSuccessResp.body.createtime) == null) {
                sTime = "——";
            } else {
                sTime = DateUtils.timesTamp(String.valueOf(loverSuccessResp.body.createtime), 1);
            }
            // This branch takes the partner picture from body.userAvatar, while the
            // LOVER_DETAILS_PLAY branch uses body.fromUserAvatar.
            toUrl = ImageDirUtil.getPicUrl(FileType.ICON) + loverSuccessResp.body.userAvatar;
        }
        //昵称相关处理
        if (meName.length()>=4){
            // Names of four or more characters keep their first three plus an ellipsis, so
            // "Abcdef" becomes "Abc...", while a three-character name is shown unchanged.
            meName = meName.substring(0,3)+"...";
        }
        if (toName.length()>=4){
            toName = toName.substring(0,3)+"...";
        }

        tvName.setText(meName + " & " + toName);
        // The couple number is inserted as is, so a count of 12 makes the message name the pair as
        // the 12th couple.
        tvContent.setText("恭喜" + meName + "和" + toName + "\n" + "成为小恋爱第" + loverNum + "对恋人，\n尽情的开启浪漫的恋爱之旅吧");
        tvTime.setText(sTime);
        // Both avatars load through ImageUtil with the circular human image type and Glide's
        // RESULT disk cache strategy, which caches the transformed image.
        ImageUtil.loadImage(this, meUrl, civFrom, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        ImageUtil.loadImage(this, toUrl, civTo, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lover_success_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_lover_success_back:
                finish();
                break;
            case R.id.iv_lover_success_share:
                // The file name is the current time in milliseconds plus ".jpg", so each share
                // writes a new file rather than reusing an earlier one.
                String picturePath = System.currentTimeMillis() + ".jpg";
                try {
                    // A failure to save is only logged, and the share screen still opens below
                    // with the path of the file that was meant to be written.
                    LoverGetImageUtil.saveToSD(this, "/mnt/sdcard/xiaolianai/", picturePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                intent.setClass(LoverSuccessActivity.this, LoverShareActivity.class);
                intent.putExtra("lover_share_path", "/mnt/sdcard/xiaolianai/" + picturePath);
                // Each payload type gets its own extra key so LoverShareActivity can tell which
                // one it received. When several are set, loverSuccessResp is checked before
                // agreeRespPlay here, the reverse of initData's order.
                if (loversListResult != null) {
                    intent.putExtra("lover_share_data", loversListResult);
                } else if (loverShareData != null) {
                    intent.putExtra("lover_agree_data", loverShareData);
                } else if (loverSuccessResp != null) {
                    intent.putExtra("lover_body_data", loverSuccessResp);
                } else if (agreeRespPlay != null) {
                    intent.putExtra("lover_body_play", agreeRespPlay);
                }
                startActivity(intent);
                break;
        }
    }

}
