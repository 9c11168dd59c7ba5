/*
 * Turns HTML text with links into clickable spans on a TextView and routes each click to an in-app
 * destination. setJumpText renders the HTML, and stripUnderlines swaps every URLSpan for an inner
 * span that draws without an underline and, when clicked, passes its URL, parseTag and
 * mJumpHandler to InnerGotoManager.gotoInner. The handler switches on msg.what, reads extras from
 * the Intent in msg.obj, and then opens a screen, a web page, a toast, a dialog, a share sheet or
 * an event. getJumpHandler exposes the same handler so other code can send it messages directly.
 * All of these paths share mContext as the launching activity.
 */
package com.elvavan.cnmeach.newpack.util.alutils.iapjumper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.ChanagePwd;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.SendGiftActivity;
import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.plazanet.PlazaGift;
import com.elvavan.cnmeach.newpack.util.ActivityForwardUtils;
import com.elvavan.cnmeach.newpack.util.InnerGotoManager;
import com.elvavan.cnmeach.newpack.util.ShowGiftPopWindowsUtil;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.util.alutils.color.ALColorUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AdsWallManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.Prop;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class ALIapJumpUtils {

    private final String TAG = ALIapJumpUtils.class.getSimpleName();

    /**
     * Launching context for every route; doShare also casts it to BaseActivity, and some routes
     * finish it.
     */
    private BActivity mContext;
    /**
     * Anchor view for the gift popup; route 119 does nothing while this is null.
     */
    private View parentView;
    /**
     * Sent to gotoInner with every link click, alongside the URL and the handler.
     */
    private String parseTag = "app";
    private int colorRes = -1;
    private int shareContact = 0;

    /**
     * Link targets of the app scheme; they can be passed as tagName to getHrefTag to build a
     * clickable link.
     */
    public static final String GOTO_PLAZA = "app://squaremessage";
    public static final String GOTO_RANKING = "app://ranking";
    public static final String GOTO_HALLOFFAME = "app://halloffame";
    public static final String GOTO_MYPOINTS = "app://pointstore";
    public static final String GOTO_CASUAL = "app://looklook";

    public ALIapJumpUtils(BActivity context) {
        mContext = context;
    }

    public void setShareContact(int shareContact) {
        this.shareContact = shareContact;
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this object, which must therefore have one (normally the main thread).
     */
    private Handler mJumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cases that only prepare the intent set this flag, so the activity is started once,
            // after the switch.
            boolean isSetClass = false;
            Intent intent = null;
            // Every route except 105, 123 and 143 reads this Intent, so their messages must carry
            // one in obj.
            if (msg.obj != null) {
                intent = (Intent) msg.obj;
            }
            switch (msg.what) {
                case 318: //金点充值界面
                {
                    isSetClass = true;
                    intent.setClass(mContext, MyWallet.class);
                }
                break;
                // Same wallet screen as 318, but the current screen is also finished.
                case 329: //金点充值界面
                {
                    intent.setClass(mContext, MyWallet.class);
                    isSetClass = true;
                    mContext.finish();
                }
                break;
                // Wallet again, with the toPoint extra set to true.
                case 104: //金点充值界面
                {
                    isSetClass = true;
                    intent.setClass(mContext, MyWallet.class);
                    intent.putExtra("toPoint", true);
                }
                break;
                // Opens a plain URL with no title; a token is added only if isNeedToken is true,
                // and it defaults to false.
                case 100:// url
                {
                    String webUrl = intent.getStringExtra("url");
                    boolean isNeedToken = intent.getBooleanExtra("isNeedToken", false);
                    WebViewManager.getInstance().gotoSpecUrlActivity(mContext, null, webUrl, isNeedToken);
                }
                break;
                case 101: //进入个人资料页
                {
                    String jid = intent.getStringExtra("jid");
                    // The own profile passes the full App.myVcard; any other jid gets a new User
                    // holding only that jid.
                    if (jid.equals(App.myVcard.getJid())) {
                        intent.putExtra("user", App.myVcard);
                        intent.setClass(mContext, HomepageActivity.class);
                    } else {
                        User user = new User();
                        user.setJid(jid);
                        intent.putExtra("user", user);
                        intent.setClass(mContext, HomepageActivity.class);
                    }
                    isSetClass = true;
                }
                break;
                case 114: { //个人主页
                    isSetClass = true;
                    intent.setClass(mContext, HomepageActivity.class);
                }
                break;
                case 119: {
                    // Reads msg.obj directly; the popup needs both a gift and parentView.
                    PlazaGift mPlazaGift = (PlazaGift) ((Intent) msg.obj).getSerializableExtra("plazagift");
                    if(mPlazaGift != null && parentView != null){
                        ShowGiftPopWindowsUtil.getInstance().showGift(mContext, parentView, mPlazaGift.getId(), "ALIapJumpUtils", null);
                    }
                }
                    break;
                // Unlike 100, this route passes the title and always requests the token.
                case 103: // 外部URL
                {
                    String url = intent.getStringExtra("url");
                    String title = intent.getStringExtra("title");
                    WebViewManager.getInstance().gotoSpecUrlActivity(mContext, title, url, true);
                }
                break;
                case 128: { //浏览器进入内置H5
                    String http = intent.getStringExtra("url");
                    WebViewManager.getInstance().gotoEventWeb(mContext, http, null);
                }
                break;
                // Starts a fresh Intent that carries only the user, so no other extras reach
                // SendGiftActivity; 124 behaves the same.
                case 122: {//用户资料页面点击
                    User user = (User) intent.getSerializableExtra("user");
                    Intent i = new Intent(mContext, SendGiftActivity.class);
                    i.putExtra("user", user);
                    ActivityForwardUtils.startMyActivity(mContext, i);
                }
                break;
                // Posts event type 0 and closes this screen; no activity is started here.
                case 105: {//跳转到主界面
                    postGotoMeachFragment(mContext, 0);
                }
                break;
                case 106: {//钱包
                    isSetClass = true;
                    intent.setClass(mContext, MyWallet.class);
                }
                break;
                // Reuses the incoming intent, so its other extras travel on to MedalActivity.
                case 328: {//显示用户勋章
                    User user = (User) intent.getSerializableExtra("user");
                    intent.setClass(mContext, MedalActivity.class);
                    intent.putExtra("user", user);
                    isSetClass = true;
                }
                break;
                // Ignores any extras and always shows the current user's own medals.
                case 123: { // 跳转到个人勋章存储页面，只有自己
                    MedalActivity.showMedals(mContext, App.myVcard);
                }
                break;
                case 124: { //赠送礼物
                    User user = (User) intent.getSerializableExtra("user");
                    Intent i = new Intent(mContext, SendGiftActivity.class);
                    i.putExtra("user", user);
                    ActivityForwardUtils.startMyActivity(mContext, i);
                }
                break;
                case 143: { //认证
                    Intent i = new Intent(mContext, VauthActivity.class);
                    ActivityForwardUtils.startMyActivity(mContext, i);
                }
                break;
                case 144: { //分享
                    Intent goto_intent = (Intent) msg.obj;
                    String shareUrl = goto_intent.getStringExtra("url");
                    String text = goto_intent.getStringExtra("text");
                    String weixinTo = goto_intent.getStringExtra("to");
                    // The text arrives URL-encoded: "a%20b+c" decodes to "a b c". If decoding
                    // throws, including on a null text, the raw extra is used instead.
                    try {
                        text = URLDecoder.decode(text, "UTF-8");
                    } catch (Exception e) {
                        text = goto_intent.getStringExtra("text");
                    }
                    doShare(text, shareUrl, weixinTo);
                }
                break;
                case 145: { //提示文字
                    String text = intent.getStringExtra("text");
                    MyToastUtil.getInstance().showToastOnCenter(text);
                }
                break;
                case 322: { //广告墙
                    String vendor = ((Intent) msg.obj).getStringExtra("vendor");
                    AdsWallManager.getInstance().gotoSpecAdsWall(vendor);
                }
                break;
                case 325: {//设置密码
                    // Without the App.isThreeLoginSet flag the password screen opens; with it a
                    // one-button dialog shows the string_you_have_set_pwd message.
                    if(!App.isThreeLoginSet){
                        isSetClass = true;
                        intent.setClass(mContext, ChanagePwd.class);
                    } else {
                        AlertDialogCreator mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(mContext, false);
                        mDialogCreator.setMessage(mContext.getString(R.string.string_you_have_set_pwd));
                        mDialogCreator.setTitle(mContext.getString(R.string.dialog_title_wating));
                        mDialogCreator.showDialog();
                    }
                }
                break;
                case 327: { //导航到vipp购买
                    Prop p = (Prop) intent.getSerializableExtra("prop");
                    ActivityForwardUtils.forwordVipPropsBuyPropActivity(mContext, p);
                }
                break;
                default:{
                    break;
                }
            }
            // Single launch point for all routes that prepared the intent rather than navigating
            // themselves.
            if (isSetClass){
                ActivityForwardUtils.startMyActivity(mContext, intent);
            }
        }
    };

    public Handler getJumpHandler() {
        return mJumpHandler;
    }

    public static String getHrefTag(String tagName, String content) {
        String startTag = "<a href= '" + tagName + "'>";
        String endTag = "</a>";

        String result = startTag + content + endTag;
        return result;
    }

    /**
     * A null TextView is ignored. LinkMovementMethod is what lets taps reach the spans, and
     * setting it also makes the TextView keep its text as a Spannable, which stripUnderlines
     * depends on.
     */
    public void setJumpText(TextView v, String text) {
        if (v != null) {
            v.setText(Html.fromHtml(text, null, null));
            v.setMovementMethod(LinkMovementMethod.getInstance());

            stripUnderlines(v);
        }
    }

    public void stripUnderlines(TextView textView) {
        // This cast holds only after a movement method is set, as setJumpText does first; plain
        // text set another way would fail here.
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // The range is read before the span is removed, because a removed span no longer
            // reports its position.
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // Removing the original URLSpan leaves one click handler per link, so clicks never
            // reach the default URLSpan behaviour.
            s.removeSpan(span);
            URLSpan span1 = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span1, start, end, 0);
            // A transparent background span is laid over the same range as the link.
            s.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, end, 0);
        }
        // Setting the text again makes the TextView redraw with the replaced spans.
        textView.setText(s);
    }

    /**
     * Link span that keeps its URL so onClick can route it in-app, and draws itself in a chosen
     * color without an underline.
     */
    private class URLSpanNoUnderline extends URLSpan {

        private String mUrl = null;
        /**
         * Resolved from the resource each time a span is created; the two-argument constructor
         * overrides it.
         */
        private int colorStr = ALColorUtils.getColor(mContext, R.color.common_ff7573);

        public URLSpanNoUnderline(String url) {
            super(url);
            mUrl = url;
        }

        public URLSpanNoUnderline(String url, int colorStr) {
            super(url);
            mUrl = url;
            setColorStr(colorStr);
        }

        public void setColorStr(int colorStr) {
            this.colorStr = colorStr;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link color and underline first, then both are
            // overridden, so colorStr always wins.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(colorStr);
        }

        @Override
        public void onClick(View widget) {
            // super.onClick is never called, so the URL is routed only through
            // InnerGotoManager.gotoInner.
            if (mUrl != null) {
                InnerGotoManager.getInstance().gotoInner(mContext, mJumpHandler, mUrl, parseTag, false);
            }
        }
    }

    /**
     * Fills an SParams with share type 10, the decoded text, the target URL and a fixed image URL,
     * then opens the default share menu. The weixinTo argument is not read here.
     */
    private void doShare(String text, String url, String weixinTo) {
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> menus = WeiboShareUtil.getDefaultShareMenuItem(mContext);

        SParams param = new SParams();
        param.mShareType = 10;
        param.setText(text);
        param.setUrl(url);
        param.setImageUrl("http://m.appshare.example/img/share.jpg");

        // Share links come only from screens of the new base, which holds shareDirect.
        ((BaseActivity) mContext).shareDirect(menus, param, new PlatformActionListener() {
            // The share result callbacks are left empty, so success, error and cancel are all
            // ignored.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    /**
     * Posts a GOTO_MEACH_FRAGMENT event whose int data is type, then finishes the given activity.
     */
    private void postGotoMeachFragment(BActivity activity, int type){
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_MEACH_FRAGMENT);
        event.setIntData(type);
        // The event is posted before finish, so it goes out while this activity is still alive.
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
