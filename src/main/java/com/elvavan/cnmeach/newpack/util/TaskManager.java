/*
 * Carries out a new-user task from its redirect URL. Depending on the URL prefix it opens an
 * activity, posts a navigation event on EventBus and finishes the current activity, opens app
 * rating, or starts a single-platform share to QQ, WeChat or Sina Weibo. For shares this object is
 * the PlatformActionListener. gotoTask stores the task and a channel number, and onComplete later
 * reports them through TaskShareUtil, so gotoTask must run before any share callback. The context
 * is cast to Activity and to BaseActivity, so those branches need a BaseActivity.
 */
package com.elvavan.cnmeach.newpack.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.AlbumActivity;
import com.elvavan.cnmeach.activity.BindPhoneActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.VipCenterActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.android.AndroidUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.TaskShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.platform.share.ShareUtil;
import com.elvavan.xiaolianai.R;

import java.util.HashMap;

import net.dalrira.NewUserTask;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class TaskManager implements PlatformActionListener {
    /**
     * Used for intents, string resources and toasts, and cast to Activity or BaseActivity in
     * gotoTask.
     */
    private Context context;
    private NewUserTask mTask;
    /**
     * Set only by the share branches and sent with the task id in onComplete: 3 for QQ, 4 for
     * WeChat, 2 for Sina Weibo.
     */
    private int shareChannel;

    public TaskManager(Context context){
        this.context = context;
    }

    public void gotoTask(NewUserTask task){
        if(task!=null){
            // Stored before the URL is checked so that onComplete can read the task id when a
            // share finishes.
            this.mTask = task;
            String gotoUrl = task.getRedirectUrl();
            // A null or empty URL does nothing.
            if(!TextUtils.isEmpty(gotoUrl)){
                Intent intent = null;
                if(gotoUrl.startsWith("app://task_bindphone")){   //绑定手机
                    intent = new Intent(context, BindPhoneActivity.class);
                }else if(gotoUrl.startsWith("app://task_vauth")){  //认证
                    intent = new Intent(context, VauthActivity.class);
                }else if(gotoUrl.startsWith("app://task_uploadphoto")){  //上传照片
                    intent = new Intent(context, AlbumActivity.class);
                }else if(gotoUrl.startsWith("app://task_getvip?level")){  //购买会员
                    intent = new Intent(context, VipCenterActivity.class);
                }else if(gotoUrl.startsWith("app://task_friendslist")){   //去联系人列表
                    // The friends-list and message-list branches post the same event type and
                    // differ only in setIntData(1). These event branches start no activity and
                    // finish the current one after posting.
                    ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_MESSAGE_FRAGMENT);
                    event.setIntData(1);
                    EventBus.getDefault().post(event);
                    ((Activity)context).finish();
                }else if(gotoUrl.startsWith("app://task_messagelist")){  //去消息列表
                    ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_MESSAGE_FRAGMENT);
                    EventBus.getDefault().post(event);
                    ((Activity)context).finish();
                }else if(gotoUrl.startsWith("app://task_lookaround")){   //去发现
                    ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_FAXIAN_FRAGMENT);
                    EventBus.getDefault().post(event);
                    ((Activity)context).finish();
                }else if(gotoUrl.startsWith("app://task_charge")){    //充值
                    intent = new Intent(context, MyWallet.class);
                }else if(gotoUrl.startsWith("app://task_giftsreceived")){ //我的礼物
                    // Opens the received-gifts screen for the current user by passing its jid.
                    intent = new Intent();
                    intent.setClass(context, ReceiveGiftsAcivity.class);
                    intent.putExtra("jid", App.myVcard.getJid());
                }else if(gotoUrl.startsWith("app://task_mymedal")){  //我的勋章
                    intent = new Intent(context, MedalActivity.class);
                    intent.putExtra("user", App.myVcard);
                }else if(gotoUrl.startsWith("app://task_ranklist")){   //排行榜
                    ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_MEACH_FRAGMENT);
                    EventBus.getDefault().post(event);
                    ((Activity)context).finish();
                }else if(gotoUrl.startsWith("app://task_homepage")){  //我的主页
                    intent = new Intent(context, HomepageActivity.class);
                    intent.putExtra("user", App.myVcard);
                }else if(gotoUrl.startsWith("app://task_download?channel")){  //我要评价
                    // No intent is made here; the rating call is the whole action.
                    AndroidUtils.rateApplication(context);
                }else if (gotoUrl.startsWith("app://task_share?type=qq")) {   //QQ分享
                    // The channel is stored before the share starts so that the value is in place
                    // when onComplete runs.
                    shareChannel = 3;
                    Platform mPlatform = ShareUtil.getPlatformInDialog(QQ.NAME);
                    ShareUtil.showSingleShare(context,
                            mPlatform, false,
                            getOneKey(),
                            this);
                } else if (gotoUrl
                        .startsWith("app://task_share?type=wechat")) {  //微信分享
                    shareChannel = 4;
                    Platform mPlatform = ShareUtil.getPlatformInDialog(Wechat.NAME);
                    ShareUtil.showSingleShare(context,
                            mPlatform, false,
                            getOneKey(),
                            this);
                } else if (gotoUrl
                        .startsWith("app://task_share?type=sinaweibo")) {   //新浪微博分享
                    shareChannel = 2;
                    Platform mPlatform = ShareUtil.getPlatformInDialog(SinaWeibo.NAME);
                    ShareUtil.showSingleShare(context,
                            mPlatform, false,
                            getOneKey(),
                            this);
                }
                // Only the activity branches set intent, and it is started through
                // BaseActivity.startMyActivity, so the context must be a BaseActivity here.
                if(intent!=null)
                ((BaseActivity)context).startMyActivity(intent);
            }

        }
    }
    /**
     * Share content is the same for all three platforms: an image URL and invite text from string
     * resources.
     */
    private SParams getOneKey() {
        SParams params = new SParams();
        params.setImageUrl(context
                .getString(R.string.string_weibo_share_meach_img_url));
        String text = context.getString(R.string.string_invite_message);
        params.setText(text);
        return params;
    }
    /**
     * Reports success for the task stored by the last gotoTask, with its channel; mTask must have
     * been set by gotoTask before this runs.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        TaskShareUtil taskShareUtil = new TaskShareUtil(context);
        taskShareUtil.shareSuccess(mTask.getTaskId(),shareChannel);
    }

    /**
     * Share failures and cancellations only show a toast; nothing is reported for the task.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MyToastUtil.getInstance().showCenterToastOnCenter(context.getString(R.string.string_share_fail));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MyToastUtil.getInstance().showCenterToastOnCenter(context.getString(R.string.string_share_cancel));
    }
}
