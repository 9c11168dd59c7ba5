/*
 * A screen shown for one moment that offers sharing to social platforms, reporting, closing, and a
 * favourite or delete action. newInstance puts the moment and a collected flag into the intent.
 * initWork reads them back, decides ownership by comparing jids, sets the action label, and
 * prepares the share text, avatar image and link. Share clicks pick a ShareSDK platform and its
 * params, and doShare finishes them; the share result comes back through the
 * PlatformActionListener callbacks. Delete and keep requests report back as events that
 * onMessageEvent turns into a toast and, usually, a close. The view fields are filled by
 * $ViewBinder when initWork binds, and cleared in onDestroy.
 */
package com.elvavan.cnmeach.moment.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.elvavan.cnmeach.activity.ReportUserActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.moment.keep.addkeep.AddKeepResponse;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentRequest;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.share.IShare;
import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.bean.time.Moment;

public class MomentMoreActivity extends BasicActivity implements PlatformActionListener {
    /**
     * Nicknames longer than this are cut for the share title. Example: "abcdefgh" becomes
     * "abcde...", while a five-letter name is kept whole.
     */
    private static final int NICK_MAX_LENGTH = 5;
    @Bind(R.id.iv_wechat_friend)
    ShareItemView ivWechatFriend;
    @Bind(R.id.iv_wechat)
    ShareItemView ivWechat;
    @Bind(R.id.iv_qzone)
    ShareItemView ivQzone;
    @Bind(R.id.iv_qq_friend)
    ShareItemView ivQqFriend;
    @Bind(R.id.ll_share_top)
    LinearLayout llShareTop;
    @Bind(R.id.iv_sina)
    ShareItemView ivSina;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.iv_moment_add)
    ShareItemView ivMomentAdd;
    @Bind(R.id.iv_report)
    ShareItemView ivReport;
    @Bind(R.id.ll_others)
    LinearLayout llOthers;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_dialog_bg)
    ImageView ivDialogBg;
    @Bind(R.id.ll_dialog_bg)
    LinearLayout llDialogBg;
    /**
     * These intent keys are shared by newInstance and initWork, which must use the same names to
     * read back what was written.
     */
    private static String KEY_MOMENT = "key_moment";
    private static String KEY_COLLECTED = "key_collected";
    private Moment mMoment;
    private String nickName;
    private String jid;
    private boolean isMe;
    private String platName;
    /**
     * This stays empty until initWork builds the link, so it must run before any share click.
     */
    private String shareUrl = "";
    /**
     * Replaced on every share click with the chosen platform's own ShareParams type, then filled
     * in further by doShare.
     */
    private Platform.ShareParams params;
    private Drawable drawableBg;
    private boolean isCollect;
    private String imageUrl;
    /**
     * The share text: the moment's content with HTML removed, or a stock string when that content
     * is empty.
     */
    String contents;
    String realContents;

    /**
     * The moment goes in as a Parcelable extra and is read back with getParcelableExtra. collected
     * only changes the label shown on the add button for other users' moments.
     */
    public static void newInstance(Context context, boolean collected, Moment moment) {
        Intent starter = new Intent(context, MomentMoreActivity.class);
        starter.putExtra(KEY_MOMENT, moment);
        starter.putExtra(KEY_COLLECTED, collected);
        context.startActivity(starter);
    }

    /**
     * Each share button records the platform name and creates that platform's params before
     * doShare runs. iv_wechat_friend maps to WechatMoments and iv_wechat maps to Wechat. QZone
     * sets site and title links instead of setUrl here, although doShare still calls setUrl for
     * every platform.
     */
    @OnClick({R.id.iv_wechat_friend, R.id.iv_wechat, R.id.iv_qzone, R.id.iv_qq_friend, R.id.iv_sina, R.id.iv_report, R.id.iv_close, R.id.iv_moment_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat_friend:
                platName = WechatMoments.NAME;
                params = new WechatMoments.ShareParams();
                params.setUrl(shareUrl);
                params.setShareType(Platform.SHARE_WEBPAGE);
                doShare();
                break;

            case R.id.iv_wechat:
                platName = Wechat.NAME;
                params = new Wechat.ShareParams();
                params.setUrl(shareUrl);
                params.setShareType(Platform.SHARE_WEBPAGE);
                doShare();
                break;

            case R.id.iv_qzone:
                platName = QZone.NAME;
                params = new QZone.ShareParams();
                params.setSiteUrl(shareUrl);
                params.setTitleUrl(shareUrl);
                params.setSite("XLove");
                doShare();
                break;

            case R.id.iv_qq_friend:
                platName = QQ.NAME;
                params = new QQ.ShareParams();
                params.setUrl(shareUrl);
                params.setTitleUrl(shareUrl);
                doShare();
                break;

            case R.id.iv_sina:
                platName = SinaWeibo.NAME;
                params = new SinaWeibo.ShareParams();
                params.setUrl(shareUrl);
                doShare();
                break;

            case R.id.iv_report:
                // The report screen is started first, then this screen closes, so the user lands
                // on the report form.
                doReport();
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_moment_add:
                // For the user's own moment the button deletes, but only after the left key of a
                // confirmation dialog is pressed. Others' moments are kept by id and create time.
                // Either way the outcome arrives later in onMessageEvent.
                if (isMe) {
                    AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
                    dialogCreator.setMessage(getString(R.string.delete_moment_tip));
                    dialogCreator.setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            //删除动态
                            MomentMoreRequest.deleteMoment(mMoment.getMoment().getCreatetime(), mMoment.getMoment().getId());
                        }
                    });
                    dialogCreator.showDialog();
                } else {
                    KeepMomentRequest.addKeepMoment(mMoment.getMoment().getId(), mMoment.getMoment().getCreatetime());
                }
                break;
        }
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        if (event.getType().equals(EventType.EVENT_ADD_KEEP_MOMENT)) {
            AddKeepResponse response = (AddKeepResponse) event.getData();
            MyToastUtil.getInstance().showToastOnCenter(response.getMsg());
            if (response.getCode() == 200) {
                finish();
            }
        } else if (event.getType().equals(EventType.EVENT_DELETE_MOMENT)) {
            String msg;
            if (event.getCode() == 200) {
                msg = getString(R.string.delete_favourite_success);
            } else {
                msg = getString(R.string.delete_favourite_fail);
            }
            MyToastUtil.getInstance().showToastOnCenter(msg);
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_moment_more;
    }

    @Override
    protected int getFragmentContentId() {
        // Returns 0 instead of a container view id.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs $ViewBinder.unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public void initWork(View view) {
        // Binding comes first because ivReport and ivMomentAdd are used a few lines below.
        ButterKnife.bind(this);
        mMoment = getIntent().getParcelableExtra(KEY_MOMENT);
        isCollect = getIntent().getBooleanExtra(KEY_COLLECTED, false);
        nickName = mMoment.getUser().getNick();
        if (nickName.length() > NICK_MAX_LENGTH) {
            nickName = nickName.substring(0, NICK_MAX_LENGTH) + "...";
        }
        jid = mMoment.getUser().getJid();
        String myJid = App.myVcard.getJid();
        // Ownership is decided by comparing the logged-in jid with the moment author's jid. It
        // drives both the button label here and the delete-or-keep branch in onClick.
        isMe = TextUtils.equals(myJid, jid);
        if (isMe) {
            // INVISIBLE rather than GONE, so the report slot keeps its space in the layout.
            ivReport.setVisibility(View.INVISIBLE);
            ivMomentAdd.setData(R.drawable.homepage_more_delete_icon, getString(R.string.delete));
        } else {
            if (isCollect) {
                ivMomentAdd.setData(R.drawable.homepage_collection_bright_icon, getString(R.string.cancel_favourite));
            } else {
                ivMomentAdd.setData(R.drawable.homepage_collection_icon, getString(R.string.string_favourite));
            }
        }
        String momentContent = mMoment.getMoment().getContents();
        imageUrl = mMoment.getUser().getSmall_avatar();
        // The stored small avatar is a path that is joined to the ICON picture base to give the
        // share image.
        imageUrl = ImageDirUtil.getPicUrl(FileType.ICON) + imageUrl;
        if (TextUtils.isEmpty(momentContent)) {
            contents = getResources().getString(R.string.publish_moment_share_txt);
        } else {
            contents = Html.fromHtml(momentContent).toString();
            // Stripping HTML can leave nothing, for example content made only of tags, so the
            // stock share text is used again in that case.
            if (TextUtils.isEmpty(contents)) {
                contents = getResources().getString(R.string.publish_moment_share_txt);
            }
        }
        // The share link carries the moment's createtime, id and username as query values, joined
        // by a doubled ampersand.
        shareUrl = "https://m.momentshare.example/moment/moment/index?createtime=" + mMoment.getMoment().getCreatetime() + "&&id=" + mMoment.getMoment().getId() + "&&username=" + mMoment.getMoment().getUsername();
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    private void doReport() {
        Intent i = new Intent(this, ReportUserActivity.class);
        String username = mMoment.getUser().getUsername();
        // The moment author's username is passed under the "jid" key that the report screen reads.
        i.putExtra("jid", username);
        startActivity(i);
    }

    private void doShare() {
        // ShareSDK is initialised on every share rather than once.
        ShareSDK.initSDK(this);
        // This sets the URL again for whichever params onClick created.
        params.setUrl(shareUrl);
        params.setImageUrl(imageUrl);
        params.setText(contents);
        String format = getString(R.string.moment_share_content);
        // The share title is the moment_share_content format filled with the nickname already cut
        // to NICK_MAX_LENGTH.
        format = String.format(format, nickName);
        params.setTitle(format + "");
        IShare iShare = new IShare();
        // This activity is passed as the listener, so the platform's result returns to onComplete,
        // onError or onCancel below.
        iShare.doShare(platName, params, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ALLog.e(platform.getName() + i + "has   " + hashMap.toString());
        // Only a completed share closes the screen. Errors and cancels below only log, so the user
        // can try another platform.
        finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ALLog.e(platform.getName() + i + "err   " + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ALLog.e(platform.getName() + i + "err   ");

    }

    public static class $ViewBinder<T extends MomentMoreActivity> implements ButterKnife.ViewBinder<T> {
            @Override
            public void bind(ButterKnife.Finder finder, T target, Object source) {
                    View view;
                    // findRequiredView throws when the id is missing from the layout, and the text
                    // names the field and method for that error.
                    view = finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
                    target.ivWechatFriend = (ShareItemView) finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
                    target.ivWechat = (ShareItemView) finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.iv_qzone, "field 'ivQzone' and method 'onClick'");
                    target.ivQzone = (ShareItemView) finder.castView(view, R.id.iv_qzone, "field 'ivQzone'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onClick'");
                    target.ivQqFriend = (ShareItemView) finder.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
                    target.llShareTop = (LinearLayout) finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
                    view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
                    target.ivSina = (ShareItemView) finder.castView(view, R.id.iv_sina, "field 'ivSina'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
                    target.rlShare = (RelativeLayout) finder.castView(view, R.id.rl_share, "field 'rlShare'");
                    view = finder.findRequiredView(source, R.id.iv_moment_add, "field 'ivMomentAdd' and method 'onClick'");
                    target.ivMomentAdd = (ShareItemView) finder.castView(view, R.id.iv_moment_add, "field 'ivMomentAdd'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
                    target.ivReport = (ShareItemView) finder.castView(view, R.id.iv_report, "field 'ivReport'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
                    target.llOthers = (LinearLayout) finder.castView(view, R.id.ll_others, "field 'llOthers'");
                    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
                    target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
                    view.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View p0) {
                                    target.onClick(p0);
                            }
                    });
                    view = finder.findRequiredView(source, R.id.iv_dialog_bg, "field 'ivDialogBg'");
                    target.ivDialogBg = (ImageView) finder.castView(view, R.id.iv_dialog_bg, "field 'ivDialogBg'");
                    view = finder.findRequiredView(source, R.id.ll_dialog_bg, "field 'llDialogBg'");
                    target.llDialogBg = (LinearLayout) finder.castView(view, R.id.ll_dialog_bg, "field 'llDialogBg'");
            }

            @Override
            public void unbind(T target) {
                    target.ivWechatFriend = null;
                    target.ivWechat = null;
                    target.ivQzone = null;
                    target.ivQqFriend = null;
                    target.llShareTop = null;
                    target.ivSina = null;
                    target.rlShare = null;
                    target.ivMomentAdd = null;
                    target.ivReport = null;
                    target.llOthers = null;
                    target.ivClose = null;
                    target.ivDialogBg = null;
                    target.llDialogBg = null;
            }
    }
}
