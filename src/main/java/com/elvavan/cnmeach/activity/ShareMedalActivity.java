/*
 * Shows one medal received through the intent extra "medal" and lets the user share it to WeChat,
 * Sina Weibo or QZone. onCreate reads the medal before calling setupView, because setupView ends
 * with updateView, which loads the medal image only when the medal is set. Each share button
 * builds text and an image URL from the medal's name and image path and hands them to ShareUtil,
 * with this activity as the ShareSDK listener. A completed share shows a toast and calls
 * updateHonor.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.platform.share.SParams;
import com.elvavan.platform.share.ShareUtil;
import com.elvavan.xiaolianai.R;

import java.util.HashMap;

import net.dalrira.NewUserMedal;

public class ShareMedalActivity extends TitleBarActivity implements PlatformActionListener {
    private NetworkedCacheableImageView iv_medal;
    private TextView tv_meda_des;

    private AutoBgButton btn_share_wechat, btn_share_weibo, btn_share_qqzone;

    private NewUserMedal mNewUserMedal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSligConfig(SligConfig.NON);
        enableSlidFinish(true);

        initLastIntentData();
        setupView(null);
        setLeftButtonClickListener(this);
        requestActivityData();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        // The content view is set inside setupView, so the findViewById calls below resolve only
        // after this line.
        setTitleBarActivityContentView(R.layout.activity_share_medal);
        hideRightButton(true);
        registerBroadcaset();

        iv_medal = (NetworkedCacheableImageView) findViewById(R.id.iv_medal);
        tv_meda_des = (TextView) findViewById(R.id.tv_meda_des);

        btn_share_wechat = (AutoBgButton) findViewById(R.id.btn_share_wechat);
        btn_share_weibo = (AutoBgButton) findViewById(R.id.btn_share_weibo);
        btn_share_qqzone = (AutoBgButton) findViewById(R.id.btn_share_qqzone);

        btn_share_wechat.setOnClickListener(this);
        btn_share_weibo.setOnClickListener(this);
        btn_share_qqzone.setOnClickListener(this);

        configCenterTextviewMessage();
        updateView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Without a medal from the intent every share click is ignored, since doShare reads
        // mNewUserMedal.
        if (mNewUserMedal != null) {
            ShareContentParam param;
            // 分享参数
            param = new ShareContentParam();
            param.mShareType = 14;
            param.subject = mNewUserMedal.getName();
            param.weiXinToUrl = getDownloadUrl(false) + mNewUserMedal.getImgUrl();
            // Each button maps to a ShareSDK platform name; any other view id falls through
            // without sharing.
            switch (v.getId()) {
                case R.id.btn_share_wechat:
                    doShare(Wechat.NAME);
                    break;
                case R.id.btn_share_weibo:
                    doShare(SinaWeibo.NAME);
                    break;
                case R.id.btn_share_qqzone:
                    doShare(QZone.NAME);
                    break;
            }

        }
    }

    /**
     * The image URL is the base from getDownloadUrl(false) followed by the medal's image path; it
     * is sent as the image and also appended to the formatted text, which takes the medal name as
     * its argument.
     */
    private void doShare(String to) {
        String imageUrl = getDownloadUrl(false) + mNewUserMedal.getImgUrl();
        Platform platform = ShareSDK.getPlatform(to);
        SParams sp = new SParams();
        sp.setText(String.format(getString(R.string.string_medal_image), mNewUserMedal.getName()) + imageUrl);
        sp.setImageUrl(imageUrl);
        // Passing this as the listener routes the share result to onComplete, onError or onCancel
        // below.
        ShareUtil.showSingleShare(this, platform, false, sp, this);
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();

        // Null when the extra is absent; updateView and onClick check for that before using the
        // medal.
        mNewUserMedal = (NewUserMedal) getIntent().getSerializableExtra("medal");

    }

    private void updateView() {
        // With no medal, iv_medal is left without a loaded image.
        if (mNewUserMedal != null) {
            String imgUrl = ImageDirUtil.getPicDownloadUrl(false) + mNewUserMedal.getImgUrl();
            ImageLoaderUtil.getInstance().loadImage(imgUrl, iv_medal);
        }
    }

    private void configCenterTextviewMessage() {
        String title = getString(R.string.string_medal_to_share_title);
        setCenterTextViewMessage(title);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
    }


    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Runs only for a completed share; errors and cancellations reach the empty callbacks
        // below and give the user no feedback.
        MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.share_success));
        updateHonor("18");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
