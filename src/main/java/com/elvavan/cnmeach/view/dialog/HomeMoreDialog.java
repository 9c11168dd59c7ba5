/*
 * Shows a full-screen menu for one user's profile, from which the viewer can share that user's
 * home page to one of five social platforms through ShareSDK, toggle online notifications, report
 * the user, or add or remove them from the blacklist. newInstance packs the user, a boolean flag
 * and a background bitmap into the fragment arguments, and initView reads them back and caches the
 * nick and id that share content is built from. Each share button first stores a platform name and
 * a platform-specific ShareParams in fields, then calls doShare, which fills in the common fields
 * and hands both to IShare with this dialog as the result listener. Notify and blacklist requests
 * go out as broadcast intents carrying the user's jid, and they are skipped when App reports that
 * sending data is disabled.
 */
package com.elvavan.cnmeach.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elvavan.cnmeach.module.weixin.WeixinUtil;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.blur.Blurry;
import com.elvavan.cnmeach.util.share.IShare;
import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.dalrira.Events;
import net.dalrira.User;

/**
 * Implements PlatformActionListener so that the dialog itself can be passed to IShare as the
 * callback for every share it starts.
 */
public class HomeMoreDialog extends BasicDialogFragment implements PlatformActionListener{
    private boolean isMe;
    /**
     * Bundle keys written by newInstance and read back by initView; both sides must use the same
     * key for each value.
     */
    private static String key = "IS_ME";
    private static String key_user = "KEY_USER";
    private static String key_bitmap = "KEY_BITMAP";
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
    @Bind(R.id.iv_online_notify)
    ShareItemView ivOnlineNotify;
    @Bind(R.id.iv_report)
    ShareItemView ivReport;
    @Bind(R.id.iv_black)
    ShareItemView ivBlack;
    @Bind(R.id.ll_others)
    LinearLayout llOthers;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_dialog_bg)
    ImageView ivDialogBg;
    @Bind(R.id.ll_dialog_bg)
    LinearLayout llDialogBg;
    private User mUser;
    private Drawable drawableBg;
    /**
     * Set only in initView and otherwise left at its default of false, in which case both WeChat
     * buttons show a toast instead of sharing.
     */
    private boolean weiXinInstall;
    /**
     * params and platName are written by a share branch of onClick immediately before doShare
     * reads them, so they always describe the most recent share button pressed.
     */
    private Platform.ShareParams params;
    private String platName;
    private String nickName;
    private String jid;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_more;
    }

    /**
     * Puts everything into the arguments Bundle rather than into fields, so the values survive the
     * system recreating the fragment; the user goes in as a Serializable and the bitmap as a
     * Parcelable.
     */
    public static HomeMoreDialog newInstance(boolean isMe, User user,Bitmap bitmapBg) {
        Bundle args = new Bundle();
        args.putBoolean(key, isMe);
        args.putSerializable(key_user,user);
        args.putParcelable(key_bitmap,bitmapBg);

        HomeMoreDialog fragment = new HomeMoreDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canRegister() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Reads back what newInstance stored; the user must be non-null here because its nick and
        // id are read right away.
        isMe = getArguments().getBoolean(key,false);
        mUser= (User) getArguments().getSerializable(key_user);
        Bitmap bitmapBg = getArguments().getParcelable(key_bitmap);
        nickName = mUser.getNick();
        jid = mUser.getIdFromJid();
        WeixinUtil mWeixinUtil = new WeixinUtil(getContext());
        // Only the two WeChat share buttons depend on this check, and QQ, QZone and Weibo shares
        // proceed without any test for an installed app.
        if (mWeixinUtil.isWeixinInstall()) {
            weiXinInstall = true;
        }else {
            // In this branch the dialog blurs whatever ivDialogBg currently shows and writes the
            // result back into the same view. It downsamples by 8, uses a blur radius of 1 and a
            // translucent yellow tint with alpha 66 of 255, and computes the blur asynchronously.
            Blurry.with(getContext()).radius(1)
                    .sampling(8)
                    .color(Color.argb(66, 255, 255, 0))
                    .async()
                    .capture(ivDialogBg)
                    .into(ivDialogBg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which happens after onCreate, so
        // it belongs here; the fullscreen no-title theme makes the menu cover the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the click handler to the layout that the base class
        // returns; the unbind in onDestroyView pairs with it so the fragment keeps no views after
        // they are destroyed.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A single handler serves all nine clickable ids, and each of the five share branches sets
     * platName and params before calling doShare.
     */
    @OnClick({R.id.iv_wechat_friend, R.id.iv_wechat, R.id.iv_qzone, R.id.iv_qq_friend, R.id.iv_sina, R.id.iv_online_notify, R.id.iv_report, R.id.iv_black,R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat_friend:
                if (!weiXinInstall) {
                    MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.weixin_not_install));
                } else {
                    // iv_wechat_friend targets WechatMoments while iv_wechat targets Wechat; both
                    // use the web-page share type, so the link set in doShare is what gets posted.
                    platName = WechatMoments.NAME;
                    params = new WechatMoments.ShareParams();
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    doShare();
                }
                break;
            case R.id.iv_wechat:
                if (!weiXinInstall) {
                    MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.weixin_not_install));
                } else {
                    platName = Wechat.NAME;
                    params = new Wechat.ShareParams();
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    doShare();
                }
                break;
            case R.id.iv_qzone:
                platName = QZone.NAME;
                params = new QZone.ShareParams();
                // QZone receives both a title link and a site link here, and doShare sets only the
                // common fields, leaving these two as they are.
                params.setTitleUrl(WeiboShareUtil.getUserHomePageUrl(jid));
                params.setSiteUrl(WeiboShareUtil.getUserHomePageUrl(jid));
                doShare();
                break;
            case R.id.iv_qq_friend:
                platName = QQ.NAME;
                params = new QQ.ShareParams();
                params.setTitleUrl(WeiboShareUtil.getUserHomePageUrl(jid)); // 标题的超链接
                doShare();
                break;
            case R.id.iv_sina:
                platName = SinaWeibo.NAME;
                // Weibo gets no platform-specific fields, so everything it posts comes from
                // doShare.
                params = new SinaWeibo.ShareParams();
                doShare();
                break;
            case R.id.iv_online_notify:
                doNotify();
                break;
            case R.id.iv_report:
                // Opens the report screen and then closes this menu, whereas the blacklist branch
                // leaves closing to its own flow.
                doReport();
                dismiss();
                break;
            case R.id.iv_black:
                blackOthers();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Toggles blacklist membership. A user already listed is removed at once by broadcast, with no
     * confirmation, and the menu stays open. A user not yet listed is added only after the
     * confirmation dialog's positive button is pressed.
     */
    private void blackOthers() {
        if (!App.isSendDataEnable()) {
            return;
        }
        if (mUser.isInblacklist()) {
            Intent i = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
            i.putExtra("jid", mUser.getJid());
            getContext().sendBroadcast(i);
        } else {
            // The confirmation dialog is declared final so that the anonymous button listeners
            // below can dismiss it.
            final AlertDialogUtil mAddUserBlackListdialog = new AlertDialogUtil(getActivity(), true, false, getString(R.string.string_add_black_list_dalog_title), getString(R.string.string_add_black_list_dalog_msg));
            mAddUserBlackListdialog.setNegativeButtonName(getString(R.string.dialog_cancel));
            mAddUserBlackListdialog.setPostiveButtonName(getString(R.string.dialog_accp));
            mAddUserBlackListdialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAddUserBlackListdialog.dismissDialog();
                }
            });
            mAddUserBlackListdialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAddUserBlackListdialog.dismissDialog();
                    // Closes both the confirmation dialog and this menu, then broadcasts the add
                    // request with the user's jid.
                    dismiss();
                    Intent i = new Intent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
                    i.putExtra("jid", mUser.getJid());
                    getContext().sendBroadcast(i);
                }

            });
            mAddUserBlackListdialog.showDialog();
        }

    }

    private void doReport() {
        Intent i = new Intent(getContext(), ReportUserActivity.class);
        i.putExtra("jid", mUser.getJid());
        getContext().startActivity(i);
    }

    /**
     * A subscription value of exactly "to" is treated as already subscribed and sends an
     * unsubscribe broadcast, while any other value sends a subscribe broadcast. The menu closes
     * only when a broadcast was actually sent.
     */
    private void doNotify() {
        if (!App.isSendDataEnable()) {
            return;
        }
        if (mUser.getSubscription().equals("to")) {
            Intent intent = new Intent(Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
            intent.putExtra("jid", mUser.getJid());
            getContext().sendBroadcast(intent);

        } else {
            Intent intent = new Intent(Events.ACTION_REQUEST_SUBSCRIBE_USER);
            intent.putExtra("jid", mUser.getJid());
            getContext().sendBroadcast(intent);
        }
        dismiss();
    }

    /**
     * Fills the fields shared by all platforms into params and sends the share; it relies on
     * platName and params having just been set by onClick. The text is the share-content string,
     * then the current time in milliseconds, a space and the home page url. The title is the
     * person-image format string filled with the nick and that same url.
     */
    private void doShare() {
        ShareSDK.initSDK(getContext());
        // The launcher icon is attached as raw image data, alongside a fixed image url taken from
        // resources.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), cn.sh.R.drawable.ic_launcher);
        params.setUrl(WeiboShareUtil.getUserHomePageUrl(jid));
        params.setImageData(bitmap);
        params.setImageUrl(getString(R.string.string_weibo_share_meach_img_url));
        params.setText(  getString(R.string.string_weixin_share_content) + System.currentTimeMillis() + " " + WeiboShareUtil.getUserHomePageUrl(jid));
        String title = getString(R.string.string_person_image);
        title = String.format(title, nickName, WeiboShareUtil.getUserHomePageUrl(jid));
        params.setTitle("" + title);
        IShare iShare = new IShare();
        // Passes this dialog as the PlatformActionListener, so the callbacks below receive the
        // outcome of the share.
        iShare.doShare(platName, params, this);
    }

    /**
     * All three share outcome callbacks only log the platform name, the action code and the result
     * or error; none of them changes state or informs the user.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ALLog.e(platform.getName()  +action+ "has   " + hashMap.toString());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ALLog.e(platform.getName()  +action+  "err   " + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ALLog.e(platform.getName()  +action+  "err   " );
    }

    /**
     * Binds each field by id: findRequiredView fails if the id is absent from the layout, and
     * castView converts the view to the field's type. Every clickable view also gets a
     * DebouncingOnClickListener that forwards to onClick, so a second tap arriving before the
     * first has been handled is dropped.
     */
    public static class $ViewBinder<T extends HomeMoreDialog> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
            target.ivWechatFriend = finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
            target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qzone, "field 'ivQzone' and method 'onClick'");
            target.ivQzone = finder.castView(view, R.id.iv_qzone, "field 'ivQzone'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onClick'");
            target.ivQqFriend = finder.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
            target.llShareTop = finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
            view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
            target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
            target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
            view = finder.findRequiredView(source, R.id.iv_online_notify, "field 'ivOnlineNotify' and method 'onClick'");
            target.ivOnlineNotify = finder.castView(view, R.id.iv_online_notify, "field 'ivOnlineNotify'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
            target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onClick'");
            target.ivBlack = finder.castView(view, R.id.iv_black, "field 'ivBlack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
            target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
            view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
            target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_dialog_bg, "field 'ivDialogBg'");
            target.ivDialogBg = finder.castView(view, R.id.iv_dialog_bg, "field 'ivDialogBg'");
            view = finder.findRequiredView(source, R.id.ll_dialog_bg, "field 'llDialogBg'");
            target.llDialogBg = finder.castView(view, R.id.ll_dialog_bg, "field 'llDialogBg'");
        }

        /**
         * Clears every bound reference so the fragment holds no views after onDestroyView; the
         * click listeners remain on the views themselves.
         */
        @Override public void unbind(T target) {
            target.ivWechatFriend = null;
            target.ivWechat = null;
            target.ivQzone = null;
            target.ivQqFriend = null;
            target.llShareTop = null;
            target.ivSina = null;
            target.rlShare = null;
            target.ivOnlineNotify = null;
            target.ivReport = null;
            target.ivBlack = null;
            target.llOthers = null;
            target.ivClose = null;
            target.ivDialogBg = null;
            target.llDialogBg = null;
        }
    }
}
