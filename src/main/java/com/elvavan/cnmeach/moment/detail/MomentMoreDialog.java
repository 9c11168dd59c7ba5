/*
 * Shows a full-screen menu for one moment where the user can share it to one of five social
 * platforms through ShareSDK, report its author, or either delete it (own moment) or add it to
 * favourites (someone else's). newInstance packs the moment and its collected flag into the
 * fragment arguments; initView reads them back and derives the shortened nickname, the ownership
 * flag and the share URL. onClick turns each tap into a share, a report, a close or a keep or
 * delete request. Share taps fill the shared platName and params fields and then call doShare,
 * whose ShareSDK outcome comes back to onComplete, onError or onCancel. Keep and delete results
 * arrive as events in onMessageEvent, which shows a toast and closes the dialog on code 200.
 */
package com.elvavan.cnmeach.moment.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.moment.keep.addkeep.AddKeepResponse;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentRequest;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.share.IShare;
import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.cnmeach.view.dialog.BasicDialogFragment;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.bean.time.Moment;

@Deprecated
public class MomentMoreDialog extends BasicDialogFragment implements PlatformActionListener {
    /**
     * The moment on display, restored from the arguments in initView; every action reads its user,
     * id and create time from here.
     */
    private Moment mMoment;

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
     * Argument keys written by newInstance and read back by initView; both sides must use these
     * same keys.
     */
    private static String KEY_MOMENT = "key_moment";
    private static String KEY_COLLECTED = "key_collected";
    /**
     * Longest nickname kept for the share title before it is cut and given an ellipsis.
     */
    private static final int NICK_MAX_LENGTH = 5;
    private Drawable drawableBg;
    /**
     * Platform chosen by the last share tap; onClick sets it together with params before calling
     * doShare, which reads both.
     */
    private String platName;
    private String jid;
    private boolean isMe;
    private boolean isCollect;
    private String nickName;
    /**
     * Parameters built for the last share tap; each share case replaces them with the platform's
     * own ShareParams subtype before doShare fills in the common values.
     */
    private Platform.ShareParams params;
    String contents;
    String realContents;
    /**
     * Empty until initView builds it; every share case and doShare use this one address.
     */
    private String shareUrl = "";

    /**
     * The moment and flag travel in the arguments Bundle rather than in fields, so they survive
     * the system recreating the fragment.
     */
    public static MomentMoreDialog newInstance(boolean isCollect, Moment moment) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_MOMENT, moment);
        args.putBoolean(KEY_COLLECTED, isCollect);
        MomentMoreDialog fragment = new MomentMoreDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_moment_more;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme without a title makes the dialog cover the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public void initView(View view) {
        // Assumes the arguments hold a moment whose user and nick are non-null; otherwise the
        // lines below throw.
        mMoment = getArguments().getParcelable(KEY_MOMENT);
        isCollect = getArguments().getBoolean(KEY_COLLECTED);
        nickName = mMoment.getUser().getNick();
        // Example: an 8-character nick such as "abcdefgh" becomes "abcde..."; a nick of 5
        // characters or fewer stays as it is.
        if (nickName.length() > NICK_MAX_LENGTH) {
            nickName = nickName.substring(0, NICK_MAX_LENGTH);
            nickName += "...";
        }
        jid = mMoment.getUser().getJid();
        // Ownership picks the action button: own moments get delete and lose the report button,
        // while other moments get favourite or cancel favourite according to isCollect.
        isMe = TextUtils.equals(App.myVcard.getJid(), jid);
        if (isMe){
            // INVISIBLE rather than GONE, so the report slot keeps its space and the row does not
            // shift.
            ivReport.setVisibility(View.INVISIBLE);
            ivMomentAdd.setData(R.drawable.homepage_more_delete_icon, getString(R.string.delete));
        }else if (isCollect){
            ivMomentAdd.setData(R.drawable.homepage_collection_bright_icon, getString(R.string.cancel_favourite));
        }else{
            ivMomentAdd.setData(R.drawable.homepage_collection_icon, getString(R.string.string_favourite));
        }

        contents = getResources().getString(R.string.publish_moment_share_txt);

        shareUrl = "https://m.share.example/moment/moment/index?createtime=" + mMoment.getMoment().getCreatetime() + "&&id=" + mMoment.getMoment().getId() + "&&username=" + mMoment.getMoment().getUsername();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds the @Bind fields and the
        // @OnClick handler to that root, and onDestroyView undoes it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so the fragment holds no views after its view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_wechat_friend, R.id.iv_wechat, R.id.iv_qzone, R.id.iv_qq_friend, R.id.iv_sina, R.id.iv_report, R.id.iv_close, R.id.iv_moment_add})
    public void onClick(View view) {
        // The five share cases only choose the platform, its ShareParams subtype and any
        // platform-specific fields; doShare then adds the URL, image, text and title common to all
        // of them.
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
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setUrl(shareUrl);
                doShare();
                break;
            case R.id.iv_qzone:
                platName = QZone.NAME;
                params = new QZone.ShareParams();
                // QZone and QQ link through the title URL; QZone also sets a site name and site
                // URL.
                params.setTitleUrl(shareUrl);
                params.setSiteUrl(shareUrl);
                params.setSite("XLove");
                doShare();
                break;
            case R.id.iv_qq_friend:
                platName = QQ.NAME;
                params = new QQ.ShareParams();
                params.setTitleUrl(shareUrl);
                params.setUrl(shareUrl);
                doShare();
                break;
            case R.id.iv_sina:
                platName = SinaWeibo.NAME;
                params = new SinaWeibo.ShareParams();
                params.setUrl(shareUrl);
                doShare();
                break;
            case R.id.iv_report:
                // Opens the report screen first, then closes this menu.
                doReport();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_moment_add:
                if (isMe){
                    // The menu closes before the confirmation appears; the confirmation is built
                    // on the activity, so it does not depend on this dialog.
                    dismiss();
                    AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(), false);
                    dialogCreator.setMessage(getString(R.string.delete_moment_tip));
                    dialogCreator.setLeftKeyListener(new AlOnClickListener() {
                        @Override
                        public void onClick() {
                            // Only the left button sends the delete; MomentMoreRequest reports the
                            // outcome as EVENT_DELETE_MOMENT with code 200 or 201.
                            MomentMoreRequest.deleteMoment(mMoment.getMoment().getCreatetime(), mMoment.getMoment().getId());
                        }
                    });
                    dialogCreator.showDialog();
                }else{
                    // For another user's moment the keep request is sent and the dialog stays open
                    // until onMessageEvent sees a 200 add-keep reply.
                    KeepMomentRequest.addKeepMoment(mMoment.getMoment().getId(), mMoment.getMoment().getCreatetime());
                }
                break;
        }
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);

        // Add-keep replies always show the server's message; only code 200 closes the dialog, so
        // after a failure the user can try again.
        if (t.getType().equals(EventType.EVENT_ADD_KEEP_MOMENT)){
            AddKeepResponse response = (AddKeepResponse) t.getData();
            MyToastUtil.getInstance().showToastOnCenter(response.getMsg());
            if (response.getCode() == 200){
                dismiss();
            }
        }else if (t.getType().equals(EventType.EVENT_DELETE_MOMENT)){
            String msg;
            // MomentMoreRequest uses 200 for success and 201 for a non-200 reply or a failed
            // request; any code other than 200 shows the failure toast and leaves the dialog open.
            if (t.getCode() == 200){
                msg = getString(R.string.delete_favourite_success);
                dismiss();
            }else{
                msg = getString(R.string.delete_favourite_fail);
            }
            MyToastUtil.getInstance().showToastOnCenter(msg);
        }

    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doReport() {
        Intent intent = new Intent(getContext(), ReportUserActivity.class);
        String username = mMoment.getUser().getUsername();
        intent.putExtra("jid", username);
        // Puts the author's username, not their jid, under the "jid" extra.
        getContext().startActivity(intent);
    }

    private void doShare() {
        // Initialises ShareSDK on every share, before the parameters are finished and the platform
        // call is made.
        ShareSDK.initSDK(getContext());
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources() , cn.sh.R.drawable.ic_launcher);
        // Sets the URL again for every platform, including QZone, whose case set only the title
        // and site URLs.
        params.setUrl(shareUrl);
        // Attaches the bundled launcher icon as bitmap data and also gives an image URL from a
        // string resource.
        params.setImageData(bitmap);
        params.setImageUrl(getString(R.string.string_weibo_share_meach_img_url));
        params.setText(contents);
        String title = getString(R.string.moment_share_content);
        // The title resource is a format string filled with the possibly shortened nickName, for
        // example "abcde...".
        title = String.format(title, nickName);
        params.setTitle("" + title);

        IShare iShare = new IShare();
        // This dialog is passed as the listener, so the outcome arrives in onComplete, onError or
        // onCancel.
        iShare.doShare(platName, params, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ALLog.e(platform.getName() + i + "has   " + hashMap.toString());


        // Only a completed share closes the dialog; onError and onCancel only log, leaving the
        // menu open for another try.
        dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ALLog.e(platform.getName() + i + "err   " + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ALLog.e(platform.getName() + i + "err   ");
    }

    /**
     * ButterKnife ViewBinder for this dialog: bind finds each view by id, stores it in its field
     * and routes the eight clickable ids to onClick, and unbind clears the fields again.
     */
    public static class $ViewBinder<T extends MomentMoreDialog> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView throws if the id is not in the inflated layout, so every id listed
            // here must exist in the dialog layout.
            view = finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
            target.ivWechatFriend = finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so a quick double tap cannot start two shares or two requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
            target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qzone, "field 'ivQzone' and method 'onClick'");
            target.ivQzone = finder.castView(view, R.id.iv_qzone, "field 'ivQzone'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onClick'");
            target.ivQqFriend = finder.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Containers and background views are bound as fields only, with no click handler.
            view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
            target.llShareTop = finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
            view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
            target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
            target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
            view = finder.findRequiredView(source, R.id.iv_moment_add, "field 'ivMomentAdd' and method 'onClick'");
            target.ivMomentAdd = finder.castView(view, R.id.iv_moment_add, "field 'ivMomentAdd'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
            target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
            target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
            view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
            target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_dialog_bg, "field 'ivDialogBg'");
            target.ivDialogBg = finder.castView(view, R.id.iv_dialog_bg, "field 'ivDialogBg'");
            view = finder.findRequiredView(source, R.id.ll_dialog_bg, "field 'llDialogBg'");
            target.llDialogBg = finder.castView(view, R.id.ll_dialog_bg, "field 'llDialogBg'");
        }

        @Override public void unbind(T target) {
            // Nulls all thirteen bound fields; they stay null until the next bind, so nothing
            // should touch them after onDestroyView.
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
