/*
 * Shows share targets for either a new lover pair or a finished rose, and sends the chosen share
 * through ShareSDK. initWork runs first: it reads the intent extras once and fills the title,
 * contents, shareUrl and numType fields that the click handler and doShare read later. Each
 * platform button creates a fresh params object and sets platName. doShare then adds the image,
 * title and text and hands them to IShare, with this activity as the result listener. The nested
 * binder connects the layout views to the fields and routes their clicks, debounced, to
 * onViewClicked; onDestroy releases them again.
 */
package com.elvavan.cnmeach.love;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.moment.publish.PublishActivity;
import com.elvavan.cnmeach.rose.SaveBitmap;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.share.IShare;
import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

@SuppressWarnings("all")
public class LoverShareActivity extends BasicActivity implements PlatformActionListener {
    /**
     * Intent extra keys. A caller passes one of four lover payloads, or a rose colour under
     * ROSE_FLOWER_SHARE_DATA. initWork reads all of them, plus the literal key lover_share_path.
     */
    public static final String LOVER_SHARE_DATA = "lover_share_data";
    public static final String LOVER_AGREE_DATA = "lover_agree_data";
    public static final String LOVER_BODY_PLAY = "lover_body_play";
    public static final String LOVER_BODY_DATA = "lover_body_data";
    public static final String ROSE_FLOWER_SHARE_DATA = "rose_flower_share_data";
    @Bind(R.id.siv_lover_share_time)
    ShareItemView sivLoverShareTime;
    @Bind(R.id.ll_others)
    LinearLayout llOthers;
    @Bind(R.id.siv_wechat)
    ShareItemView sivWechat;
    @Bind(R.id.siv_wechat_friend)
    ShareItemView sivWechatFriend;
    @Bind(R.id.siv_qzone)
    ShareItemView sivQzone;
    @Bind(R.id.siv_qq_friend)
    ShareItemView sivQqFriend;
    @Bind(R.id.ll_share_top)
    LinearLayout llShareTop;
    @Bind(R.id.siv_sina)
    ShareItemView sivSina;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.iv_lover_share_close)
    ImageView ivLoverShareClose;
    private String contents;
    private String title;
    private String meHeadUrl;
    private String shareUrl;
    private String messageTime;
    private String fromName;
    private String toName;
    private LoverMessageResp.LoversListResult loversListResult;
    private LoverDetailsResp.ResultDetails loverShareData;
    /**
     * platName and params are set together by each platform case in onViewClicked, immediately
     * before doShare reads them. Both stay null until a platform is tapped.
     */
    private String platName;
    private Platform.ShareParams params;
    /**
     * A non-null colour key selects the rose share instead of the lover-pair share, both in
     * initWork and in doShare, and it is also forwarded to the publish screen.
     */
    private String roseFlowerType;
    /**
     * Passed on unchanged to PublishActivity, but only when it is non-empty.
     */
    private String sharePath;
    private LoverAgreeResp.LoverSuccess agreeRespPlay;
    private String toNick;
    /**
     * Code "0" to "4", chosen in initWork from the rose colour. It goes into the rose link, and
     * doShare maps it back to the saved image name.
     */
    private int messageNum;
    private String numType;
    private LoversSuccessResp loverSuccessResp;

    @Override
    public void initWork(View rootView) {
        // Binding attaches the click routing to onViewClicked; without it no share button reacts.
        ButterKnife.bind(this);
        sharePath = getIntent().getStringExtra("lover_share_path");
        roseFlowerType = getIntent().getStringExtra(ROSE_FLOWER_SHARE_DATA);
        loversListResult = (LoverMessageResp.LoversListResult) getIntent().getSerializableExtra(LOVER_SHARE_DATA);
        loverShareData = (LoverDetailsResp.ResultDetails) getIntent().getSerializableExtra(LOVER_AGREE_DATA);
        agreeRespPlay = (LoverAgreeResp.LoverSuccess) getIntent().getSerializableExtra(LOVER_BODY_PLAY);
        loverSuccessResp = (LoversSuccessResp) getIntent().getSerializableExtra(LOVER_BODY_DATA);

        // Built from the icon directory prefix plus the current user's small avatar. It is the
        // share image whenever doShare does not take the rose branch.
        meHeadUrl = ImageDirUtil.getPicUrl(FileType.ICON) + App.myVcard.getSmall_avatar();
        // Only the first non-null payload is used, in this order: list item, details, success,
        // agree. The success payload is tested before agree although it is read after it. If none
        // is present, toNick stays null and messageNum stays 0.
        if (loversListResult != null) {
            // Each missing string falls back to the dash placeholder, so the text and link carry a
            // dash rather than a null.
            toNick = loversListResult.loversReqUser.nick == null ? "——" : loversListResult.loversReqUser.nick;
            messageNum = loversListResult.loverCount;
            messageTime = String.valueOf(loversListResult.createtime) == null ? "——" : String.valueOf(loversListResult.createtime);
            fromName = loversListResult.loversReqUser.username == null ? "——" : loversListResult.loversReqUser.username;
            // Here the requesting user becomes fromName, and the current user's jid, reduced by
            // StringUtils, becomes toName.
            toName = StringUtils.getJidNoMk(App.myVcard.getJid());
        } else if (loverShareData != null) {
            toNick = loverShareData.loverUser.nick == null ? "——" : loverShareData.loverUser.nick;
            messageNum = loverShareData.loverCount;
            messageTime = String.valueOf(loverShareData.createtime) == null ? "——" : String.valueOf(loverShareData.createtime);
            fromName = loverShareData.fromUsername == null ? "——" : loverShareData.fromUsername;
            toName = loverShareData.toUsername == null ? "——" : loverShareData.toUsername;

        } else if (loverSuccessResp != null) {
            toNick = loverSuccessResp.body.userNick == null ? "——" : loverSuccessResp.body.userNick;
            // The count arrives as a string and is parsed with Integer.valueOf, so a non-numeric
            // count throws here; the same holds in the agree branch.
            messageNum = Integer.valueOf(loverSuccessResp.body.loverCounts);
            messageTime = loverSuccessResp.body.createtime == null ? "——" : loverSuccessResp.body.createtime;
            fromName = loverSuccessResp.from == null ? "——" : loverSuccessResp.from;
            toName = loverSuccessResp.to == null ? "——" : loverSuccessResp.to;
        } else if (agreeRespPlay != null) {
            toNick = agreeRespPlay.body.userNick == null ? "——" : agreeRespPlay.body.userNick;
            messageNum = Integer.valueOf(agreeRespPlay.body.loverCounts);
            messageTime = agreeRespPlay.body.createtime == null ? "——" : agreeRespPlay.body.createtime;
            fromName = agreeRespPlay.from == null ? "——" : agreeRespPlay.from;
            toName = agreeRespPlay.to == null ? "——" : agreeRespPlay.to;
       }


        // Each known colour picks a label, a numType code and a drawable, then writes that
        // drawable to storage under a fixed name so doShare can later find it by path. For
        // example, "pink" gives numType "1" and saves rose_520_pink. A failed save is only
        // printed. An unknown colour leaves numType null, so doShare falls back to the avatar
        // image.
        if (roseFlowerType != null) {
            String roseType = null;
            switch (roseFlowerType) {
                case "red":
                    roseType = "520朵玫瑰";
                    numType = "0";
                    try {
                        SaveBitmap.saveImage(putBitmam(R.drawable.rose_raiders_520), "rose_raiders_520");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "pink":
                    roseType = "520朵玫瑰";
                    numType = "1";
                    try {
                        SaveBitmap.saveImage(putBitmam(R.drawable.rose_520_pink), "rose_520_pink");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "purple":
                    roseType = "520朵玫瑰";
                    numType = "2";
                    try {
                        SaveBitmap.saveImage(putBitmam(R.drawable.rose_520_violet), "rose_520_violet");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "seven":
                    roseType = "七彩玫瑰";
                    numType = "3";
                    try {
                        SaveBitmap.saveImage(putBitmam(R.drawable.rose_raiders_colorful), "rose_raiders_colorful");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "gold":
                    roseType = "超级玫瑰";
                    numType = "4";
                    try {
                        SaveBitmap.saveImage(putBitmam(R.drawable.rose_super), "rose_super");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The rose title and text are fixed sentences around the chosen label, and the link
            // passes numType as its rose_type parameter.
            title = "我在#小恋爱#种成了稀有玫瑰";
            contents = "#" + "小恋爱" + "#" + "我的【" + roseType + "】终于种成啦，赶快来看看吧";
            shareUrl = "https://m.app.example/client/rose/rose_share?rose_type=" + numType;
        } else {
            // Title and text are the same sentence, embedding the partner's nick and the pair
            // number; messageNum 5 puts 5 into both. The link carries count, both usernames and
            // creation time as query parameters.
            title = "我和" + toNick + "成为小恋爱第" + messageNum + "对恋人啦，快来祝福我们吧";
            contents = "我和" + toNick + "成为小恋爱第" + messageNum + "对恋人啦，快来祝福我们吧";
            shareUrl = "https://m.app.example/client/loverpair?loverCount=" + messageNum + "&fromUsername=" + fromName + "&toUsername=" + toName + "&createtime=" + messageTime;
        }
    }

    /**
     * Decodes a drawable resource at full size into a bitmap for SaveBitmap. BitmapFactory returns
     * null when the resource cannot be decoded.
     */
    private Bitmap putBitmam(int imageName) {//放图片
        Resources res = getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, imageName);
        return bmp;
    }

    /**
     * Must only run after onViewClicked has set params and platName. A rose share attaches the
     * local file saved in initWork, found by mapping numType back to the same name used there ("3"
     * gives rose_raiders_colorful). Every other share attaches the avatar URL instead. Title and
     * text are added last, and IShare sends with this activity as the callback.
     */
    private void doShare() {
        // SDK initialisation is repeated on every share tap, before any parameters are handed
        // over.
        ShareSDK.initSDK(this);
        if (roseFlowerType != null && numType != null) {
            String flowerName = null;

            switch (numType) {
                case "0":
                    flowerName = "rose_raiders_520";
                    break;
                case "1":
                    flowerName = "rose_520_pink";
                    break;
                case "2":
                    flowerName = "rose_520_violet";
                    break;
                case "3":
                    flowerName = "rose_raiders_colorful";
                    break;
                case "4":
                    flowerName = "rose_super";
                    break;
            }
            params.setImagePath(SaveBitmap.getImagePath(flowerName));

        } else {
            params.setImageUrl(meHeadUrl);
        }
        params.setTitle(title);
        params.setText(contents);
        IShare iShare = new IShare();
        iShare.doShare(platName, params, this);
    }

    @Override
    public void onMessageEvent(EventData event) {
        // Adds nothing to the base class's event handling.
        super.onMessageEvent(event);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lover_share_activity;
    }

    @Override
    protected int getFragmentContentId() {
        // Zero, since this screen hosts no fragment container.
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the view fields through the binder's unbind method.
        ButterKnife.unbind(this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {//分享成功
        ALLog.e(platform.getName() + i + "has   " + hashMap.toString());
        finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {//分享失败
        ALLog.e(platform.getName() + i + "err   " + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {//取消分享
        ALLog.e(platform.getName() + i + "err   ");
    }

    @OnClick({R.id.siv_lover_share_time, R.id.siv_wechat, R.id.siv_wechat_friend, R.id.siv_qzone, R.id.siv_qq_friend, R.id.siv_sina, R.id.iv_lover_share_close})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.siv_lover_share_time:
                // The publish screen opens on top of this one, which stays open. It receives the
                // share path only when that path is non-empty, and the rose colour only when one
                // was given.
                intent.setClass(this, PublishActivity.class);
                if (!TextUtils.isEmpty(sharePath)) {
                    intent.putExtra("lover_share_path", sharePath);
                }
                if (roseFlowerType != null) {
                    intent.putExtra("publish_flower_type", roseFlowerType);
                }
                startActivity(intent);
                break;
            case R.id.siv_wechat:
                // siv_wechat targets WeChat Moments, while siv_wechat_friend below targets the
                // WeChat chat platform.
                platName = cn.sharesdk.wechat.moments.WechatMoments.NAME;
                params = new cn.sharesdk.wechat.moments.WechatMoments.ShareParams();
                params.setUrl(shareUrl);
                params.setShareType(Platform.SHARE_WEBPAGE);
                doShare();
                break;
            case R.id.siv_wechat_friend:
                platName = Wechat.NAME;
                params = new Wechat.ShareParams();
                params.setUrl(shareUrl);
                params.setShareType(Platform.SHARE_WEBPAGE);
                doShare();
                break;
            case R.id.siv_qzone:
                platName = QZone.NAME;
                params = new QZone.ShareParams();
                params.setTitleUrl(shareUrl);
                params.setSiteUrl(shareUrl);
                params.setSite("XLove");
                doShare();
                break;
            case R.id.siv_qq_friend:
                platName = QQ.NAME;
                params = new QQ.ShareParams();
                params.setTitleUrl(shareUrl);
                params.setUrl(shareUrl);
                doShare();
                break;
            case R.id.siv_sina:
                platName = SinaWeibo.NAME;
                params = new SinaWeibo.ShareParams();
                params.setUrl(shareUrl);
                doShare();
                break;
            // Closing finishes the activity without sharing anything.
            case R.id.iv_lover_share_close:
                finish();
                break;
        }
    }

    /**
     * Finds each required view by id and casts it into its field; findRequiredView fails with the
     * quoted description when an id is absent from the layout. The seven clickable ids each get a
     * debounced listener that calls onViewClicked with the tapped view. The three layout
     * containers get no listener.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.love.LoverShareActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.siv_lover_share_time, "field 'sivLoverShareTime' and method 'onViewClicked'");
            target.sivLoverShareTime = finder.castView(view, R.id.siv_lover_share_time, "field 'sivLoverShareTime'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
            target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
            view = finder.findRequiredView(source, R.id.siv_wechat, "field 'sivWechat' and method 'onViewClicked'");
            target.sivWechat = finder.castView(view, R.id.siv_wechat, "field 'sivWechat'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.siv_wechat_friend, "field 'sivWechatFriend' and method 'onViewClicked'");
            target.sivWechatFriend = finder.castView(view, R.id.siv_wechat_friend, "field 'sivWechatFriend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.siv_qzone, "field 'sivQzone' and method 'onViewClicked'");
            target.sivQzone = finder.castView(view, R.id.siv_qzone, "field 'sivQzone'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.siv_qq_friend, "field 'sivQqFriend' and method 'onViewClicked'");
            target.sivQqFriend = finder.castView(view, R.id.siv_qq_friend, "field 'sivQqFriend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
            target.llShareTop = finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
            view = finder.findRequiredView(source, R.id.siv_sina, "field 'sivSina' and method 'onViewClicked'");
            target.sivSina = finder.castView(view, R.id.siv_sina, "field 'sivSina'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
            target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
            view = finder.findRequiredView(source, R.id.iv_lover_share_close, "field 'ivLoverShareClose' and method 'onViewClicked'");
            target.ivLoverShareClose = finder.castView(view, R.id.iv_lover_share_close, "field 'ivLoverShareClose'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind(T target) {
            target.sivLoverShareTime = null;
            target.llOthers = null;
            target.sivWechat = null;
            target.sivWechatFriend = null;
            target.sivQzone = null;
            target.sivQqFriend = null;
            target.llShareTop = null;
            target.sivSina = null;
            target.rlShare = null;
            target.ivLoverShareClose = null;
        }
    }

}
