/*
 * Shows temporary overlays on top of an Activity's content: a toast that slides in and out, guide
 * and gift overlays, tip panels with clickable HTML links, and reward popups that rise and fade
 * away. Each show method adds a full-size view with addContentView and records it in the shared
 * static mView. Each one also reports onShow and onDismiss to the one static listener set through
 * setToastEventListener. dismissView hides the view recorded last and blanks the fields of the
 * most recent MyURLSpan. The toast background and text color are static settings that are read
 * when the toast is shown, so they must be set before showToastOnBackground and they stay in force
 * for later calls.
 */
package com.elvavan.cnmeach.newpack.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.VauthActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.view.listener.ViewEventListener;
import com.elvavan.cnmeach.util.ScreenUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.view.StrokeTextView;
import com.elvavan.xiaolianai.R;

import net.dalrira.NewUserTask;

/**
 * All state is static, so every caller in the process shares one current overlay, one link span
 * and one listener. The methods that take a plain Context cast it to Activity, so they throw
 * ClassCastException for any other Context.
 */
public class MyViewUtil {

    private static final String TAG = "MyViewUtil";
    /**
     * The overlay shown most recently by any method here. Each show call overwrites it, so
     * dismissView reaches only the latest overlay and never an earlier one still on screen.
     */
    private static View mView;

    /**
     * Background drawable for showToastOnBackground. It keeps whatever setToastBgId last stored.
     */
    private static int toastBgId = R.drawable.button_default_green;
    /**
     * Passed to Color.parseColor only when a toast is shown, so a malformed value set here throws
     * IllegalArgumentException at that point and not in setTextColor.
     */
    private static String textColor = "#ffffff";

    public static void setToastBgId(int id) {
       toastBgId = id;
    }
    public static void setTextColor(String color) {
       textColor = color;
    }

    /**
     * A single shared listener: registering another replaces it, and null turns the callbacks off
     * because every call site checks for null.
     */
    private static ViewEventListener listener;
    public static void setToastEventListener(ViewEventListener l) {
        listener = l;
    }

    /**
     * Plays one animation set on a new TextView. Over the first 500 ms it slides down from just
     * above its place while alpha goes from 0.5 to 1. Over the last 500 ms it slides back up while
     * alpha returns to 0.5. time is the total length in ms: with 3000 the exit starts at 2500 and
     * ends at 3000, and with a value below 1000 the exit starts before the entry ends.
     */
    public static void showToastOnBackground(Context context, String text, int time) {
        final TextView textControl = new TextView(context);
        textControl.setText(text);
        textControl.setBackgroundResource(toastBgId);
        textControl.setGravity(Gravity.CENTER_HORIZONTAL);
        textControl.setPadding(0, 8, 0, 0);
        textControl.setTextSize(18);
        textControl.setTextColor(Color.parseColor(textColor));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ((Activity) context).addContentView(textControl, params);

        // A spec of 0 is UNSPECIFIED with size 0, so this measures the text's natural height
        // (including the 8 px top padding) before any layout pass. The slide distances use that
        // height, so the text starts and ends just out of its resting spot.
        textControl.measure(0, 0);

        TranslateAnimation down = new TranslateAnimation(0, 0,
                -textControl.getMeasuredHeight(), 0);
        down.setDuration(500);
        AlphaAnimation fade_in = new AlphaAnimation(0.5f, 1.0f);
        fade_in.setDuration(500);
        TranslateAnimation up = new TranslateAnimation(0, 0, 0,
                -textControl.getMeasuredHeight());
        up.setDuration(500);
        // Offset time - 500 puts the exit in the last 500 ms. For example, time 2000 gives an
        // offset of 1500 and a duration of 500, ending at 2000.
        up.setStartOffset(time - 500);
        AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.5f);
        fade_out.setDuration(500);
        fade_out.setStartOffset(time - 500);
        // true makes the children share the set's interpolator. Because fill-after is off, the
        // view goes back to its laid-out position when the set ends, which is why onAnimationEnd
        // hides it.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(down);
        as.addAnimation(fade_in);
        as.addAnimation(up);
        as.addAnimation(fade_out);
        as.setFillAfter(false);
        as.setAnimationListener(new  AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onShow();
                }
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The TextView stays in the hierarchy and is only set to GONE. Without this it
                // would reappear in place once the animation released it.
                textControl.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Recorded so that dismissView can stop the toast early by clearing its animation and
        // hiding it.
        mView = textControl;
        textControl.startAnimation(as);
    }

    /**
     * The alpha animation goes from 0.8 to 0.8 with fill-after, so it holds the guide at 80%
     * opacity for as long as it is shown instead of fading. The view stays until dismissView, and
     * onShow fires straight away rather than from an animation callback.
     */
    public static void showUseGuide(Context context, View v) {
        mView = v;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ((Activity) context).addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.8f, 0.8f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        if (listener != null) {
            listener.onShow();
        }
    }
    
    /**
     * Same as the method above, but the caller picks the constant opacity: alpha 0.6f keeps the
     * view at 60%.
     */
    public static void showUseGuide(Context context, View v, float alpha) {
        mView = v;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ((Activity) context).addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(alpha, alpha);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Same pattern as showUseGuide, with the gift view held at 50% opacity.
     */
    public static void showGiftContent(Context context, View v) {
        mView = v;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ((Activity) context).addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.5f, 0.5f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);

        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Inflates the general tip layout and gives parent_layout the gift background. It sets info as
     * plain text and operate as HTML with links, then adds the tip at 80% opacity. A tap on the
     * root view calls dismissView.
     */
    public static void showGeneralTipContentForGift(final BActivity context, String info, String operateWithHtml) {
        View v = LayoutInflater.from(context).inflate(R.layout.show_general_tip, null);
        mView = v;
        TextView info_tv = (TextView) v.findViewById(cn.sh.R.id.info);
        TextView operate_tv = (TextView) v.findViewById(R.id.operate);
        
        RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.parent_layout);
        parent_layout.setBackgroundResource(R.drawable.gift_show_gb);
        info_tv.setText(info);
        // Rebuilds the operate text so that its links become MyURLSpan instances bound to this
        // activity.
        dealOperate(context, operate_tv, operateWithHtml);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        context.addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.8f, 0.8f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissView();

            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Same as showGeneralTipContentForGift except that parent_layout gets the title background
     * drawable.
     */
    public static void showGeneralTipContentForTitle(final BActivity context, String info,
            String operateWithHtml) {
        View v = LayoutInflater.from(context).inflate(R.layout.show_general_tip, null);
        mView = v;
        TextView info_tv = (TextView) v.findViewById(cn.sh.R.id.info);
        TextView operate_tv = (TextView) v.findViewById(R.id.operate);
        
        RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.parent_layout);
        parent_layout.setBackgroundResource(R.drawable.title_show_bg);
        info_tv.setText(info);
        dealOperate(context, operate_tv, operateWithHtml);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        context.addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.8f, 0.8f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissView();

            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Leaves the tip background as inflated and shows imageid in show_dest, placed near the screen
     * point location (x at index 0, y at index 1). The placement is posted to the main-thread
     * queue, so it runs after this method has added the overlay and returned.
     */
    public static void showGeneralTipContentFotVauth(final BActivity context, String info,
            String operateWithHtml, final int[] location, int imageid) {
        View v = LayoutInflater.from(context).inflate(R.layout.show_general_tip, null);
        mView = v;
        TextView info_tv = (TextView) v.findViewById(cn.sh.R.id.info);
        TextView operate_tv = (TextView) v.findViewById(R.id.operate);
        
        final ImageView show_dest = (ImageView) v.findViewById(R.id.show_dest);
        show_dest.setBackgroundResource(imageid);
        
        info_tv.setText(info);
        dealOperate(context, operate_tv, operateWithHtml);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        context.addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.8f, 0.8f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissView();

            }
        });
        // The cast below requires show_dest's parent to be a FrameLayout, since its layout params
        // come from that parent; any other parent throws ClassCastException.
        new Handler().post(new Runnable() {
            
            @Override
            public void run() {
                FrameLayout.LayoutParams show_params = (FrameLayout.LayoutParams) show_dest.getLayoutParams();
                // Example: location {300, 500} with titlebar_height 50 gives leftMargin 284 and
                // topMargin 434. Subtracting the title bar height turns the screen y into a y
                // inside the overlay, and the extra 16 moves the image up and left.
                show_params.leftMargin = location[0] - 16;
                show_params.topMargin = location[1] - ScreenUtil.getInstance(context).titlebar_height - 16;
                // NO_GRAVITY makes the margins count from the FrameLayout's top-left corner,
                // whatever gravity the layout declared.
                show_params.gravity = Gravity.NO_GRAVITY;
                
                show_dest.setLayoutParams(show_params);
                show_dest.setVisibility(View.VISIBLE);
            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }
    
    /**
     * Identical to showGeneralTipContentFotVauth except for the offsets 70 and 40.
     */
    public static void showGeneralTipContentFotVip(final BActivity context, String info,
            String operateWithHtml, final int[] location, int imageid) {
        View v = LayoutInflater.from(context).inflate(R.layout.show_general_tip, null);
        mView = v;
        TextView info_tv = (TextView) v.findViewById(cn.sh.R.id.info);
        TextView operate_tv = (TextView) v.findViewById(R.id.operate);
        
        final ImageView show_dest = (ImageView) v.findViewById(R.id.show_dest);
        show_dest.setBackgroundResource(imageid);
        
        info_tv.setText(info);
        dealOperate(context, operate_tv, operateWithHtml);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        context.addContentView(v, params);
        AlphaAnimation fade_in = new AlphaAnimation(0.8f, 0.8f);
        fade_in.setDuration(1000);
        fade_in.setFillAfter(true);
        v.startAnimation(fade_in);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissView();

            }
        });
        new Handler().post(new Runnable() {
            
            @Override
            public void run() {
                FrameLayout.LayoutParams show_params = (FrameLayout.LayoutParams) show_dest.getLayoutParams();
                // Example: location {300, 500} with titlebar_height 50 gives leftMargin 230 and
                // topMargin 410.
                show_params.leftMargin = location[0] - 70;
                show_params.topMargin = location[1] - ScreenUtil.getInstance(context).titlebar_height - 40;
                show_params.gravity = Gravity.NO_GRAVITY;
                
                show_dest.setLayoutParams(show_params);
                show_dest.setVisibility(View.VISIBLE);
            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Adds the view at full size with no animation of its own, so the caller drives any motion.
     * onShow fires at once.
     */
    public static void showAnimationContent(Context context, View v) {
        mView = v;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ((Activity) context).addContentView(v, params);
        if (listener != null) {
            listener.onShow();
        }
    }

    // 消除页面
    public static void dismissView() {
        // Detaches the last link span from its activity and URL. If that span is tapped later, its
        // click skips navigation because mUrl is now null.
        if (urlSpan != null) {
            urlSpan.context = null;
            urlSpan.mUrl = null;
        }
        // Does nothing before the first overlay is shown. mView is not cleared here, so a second
        // call hides the same view again and fires onDismiss again.
        if (mView != null) {
            // Stops any running or fill-after animation before hiding, so no held transform keeps
            // drawing the view.
            mView.clearAnimation();
            mView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * 奖励提示
     * 
     * @param context
     * @param text
     */
    public static void showRewardToast(Activity context, int icon, String text, final ViewEventListener l) {
        // Inflates the reward layout with icon and text and centers it. The inner R.id.layout
        // rises 300 px over 2000 ms, and its alpha falls from 1 to 0 between 500 ms and 2000 ms.
        // Both the static listener and the per-call l get onShow at the start and onDismiss at the
        // end, and l may be null.
        final View v = LayoutInflater.from(context).inflate(R.layout.reward_toast_layout, null);
        final TextView textControl = (TextView) v.findViewById(R.id.system_gold_text);
        textControl.setText(text);
        
        final ImageView rewardicon = (ImageView) v.findViewById(R.id.rewardicon);
        rewardicon.setBackgroundResource(icon);

        // Gravity CENTER positions the inflated root inside the content FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        context.addContentView(v, params);
        TranslateAnimation up = new TranslateAnimation(0, 0, 0, -300);
        up.setDuration(2000);
        AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.0f);
        fade_out.setDuration(1500);
        fade_out.setStartOffset(500);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(up);
        as.addAnimation(fade_out);
        as.setFillAfter(false);
        as.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onShow();
                }
                if (l != null) {
                    l.onShow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole inflated root and not just the animated child, so nothing snaps
                // back when fill-after releases.
                v.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss();
                }

                if (l != null) {
                    l.onDismiss();
                }
            }
        });

        mView = textControl;
        // The animation runs on the R.id.layout child, not on the root v that was added.
        v.findViewById(R.id.layout).startAnimation(as);
    }
    
    /**
     * 奖励提示
     * 
     * @param context
     * @param text
     */
    public static void showRewardToast(BaseActivity context, String text) {
        // Icon-less form with no per-call listener. The text holds still for 1000 ms, then over
        // the next 1000 ms rises 100 px and fades from 1 to 0, for 2000 ms in total.
        final View v = LayoutInflater.from(context).inflate(R.layout.reward_toast_layout, null);
        final TextView textControl = (TextView) v.findViewById(R.id.system_gold_text);
        textControl.setText(text);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        context.addContentView(v, params);
        TranslateAnimation up = new TranslateAnimation(0, 0, 0, -100);
        up.setDuration(1000);
        up.setStartOffset(1000);
        AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.0f);
        fade_out.setDuration(1000);
        fade_out.setStartOffset(1000);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(up);
        as.addAnimation(fade_out);
        as.setFillAfter(false);
        as.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        mView = textControl;
        v.findViewById(R.id.layout).startAnimation(as);
    }

    /**
     * The span most recently created by dealOperate. Each link overwrites it, so dismissView
     * detaches only the last one.
     */
    private static MyURLSpan urlSpan;

    /**
     * Parses body as HTML and rebuilds the text with each URLSpan replaced by a MyURLSpan over the
     * same range, so a tap runs MyURLSpan.onClick instead of opening the URL. For example, <a
     * href="ope_vip=3">Buy</a> becomes the text Buy with a span whose mUrl is ope_vip=3.
     */
    private static void dealOperate(BActivity context, TextView tv, String body) {
        tv.setText(Html.fromHtml(body, null, null));
        // This must run before getText: once a movement method is set, TextView stores its text as
        // a Spannable, which the instanceof check below depends on. LinkMovementMethod is also
        // what sends taps to ClickableSpan.onClick.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            ImageSpan[] spans = sp.getSpans(0, end, ImageSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps the characters but loses every span, bold and color included, so only
            // the link replacements added below remain. Their positions are read from sp, the
            // original.
            style.clearSpans();

            for (URLSpan url : urls) {
                urlSpan = new MyURLSpan(context, url.getURL());
                style.setSpan(urlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }
    
    /**
     * Holds the activity and the raw href. The fields are public so that dismissView can null
     * them.
     */
    private static class MyURLSpan extends ClickableSpan {
    
        public String mUrl;
        public BActivity context;
    
        MyURLSpan(BActivity context, String url) {
            mUrl = url;
            this.context = context;
        }
    
        @Override
        public void onClick(View widget) {
            // The overlay is dismissed after the link is followed, because dismissView() nulls this
            // span's fields when this is the most recent span.
            if (!StringUtil.isNull(mUrl)) {
                // Matching is by prefix only. For ope_vip, the text after the first = is passed
                // on: ope_vip=3 gives 3. With no =, indexOf returns -1 and the whole string is
                // passed.
                if (mUrl.startsWith("ope_title")) {
                    WebViewManager.getInstance().gotoPlayMeachActivity(context, "a5");
                } else if (mUrl.startsWith("ope_vauth")) {
                    Intent intent = new Intent(context, VauthActivity.class);
                    ActivityForwardUtils.startMyActivity(context, intent);
                } else if (mUrl.startsWith("ope_vip")) {
                    String vip = mUrl.substring(mUrl.indexOf("=") + 1);
                    ActivityForwardUtils.forwordVipPropsBuyPropActivity(context, vip);
                }
            }
            // This runs even when mUrl is empty or has no known prefix, so a tap on any link
            // closes the overlay.
            dismissView();
        }
    }

    /**
     * Shows nothing unless at least one value is valid. Each row is set VISIBLE only when its own
     * value is valid, and rows that fail are left as the layout defines them. All four texts are
     * set regardless, so a null value becomes +null. The layout holds for 1000 ms, then rises 100
     * px and fades out over 1000 ms.
     */
    public static void showNewRewardToast(Activity context, String goldStr, String yinbiStr, String jingyanStr, String meiliStr) {
        if (isRewardValueValid(goldStr) || isRewardValueValid(yinbiStr) || isRewardValueValid(jingyanStr)
                || isRewardValueValid(meiliStr)) {
            final View v = LayoutInflater.from(context).inflate(R.layout.reward_all_toast_layout, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
            LinearLayout gold_layout = (LinearLayout) v.findViewById(R.id.gold_layout);
            LinearLayout yinbi_layout = (LinearLayout) v.findViewById(R.id.yinbi_layout);
            LinearLayout jingyan_layout = (LinearLayout) v.findViewById(R.id.jingyan_layout);
            LinearLayout meili_layout = (LinearLayout) v.findViewById(R.id.meili_layout);
            
            TextView gold_txt = (TextView) v.findViewById(R.id.gold_txt);
            TextView yinbi_txt = (TextView) v.findViewById(R.id.yinbi_txt);
            TextView jingyan_txt = (TextView) v.findViewById(R.id.jingyan_txt);
            TextView meili_txt = (TextView) v.findViewById(R.id.meili_txt);
            
            if (isRewardValueValid(goldStr)) {
                gold_layout.setVisibility(View.VISIBLE);
            }

            if (isRewardValueValid(yinbiStr)) {
                yinbi_layout.setVisibility(View.VISIBLE);
            }
            if (isRewardValueValid(jingyanStr)) {
                jingyan_layout.setVisibility(View.VISIBLE);
            }
            if (isRewardValueValid(meiliStr)) {
                meili_layout.setVisibility(View.VISIBLE);
            }
            
            gold_txt.setText("+" + goldStr);
            yinbi_txt.setText("+" + yinbiStr);
            jingyan_txt.setText("+" + jingyanStr);
            meili_txt.setText("+" + meiliStr);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            context.addContentView(v, params);
            TranslateAnimation up = new TranslateAnimation(0, 0, 0, -100);
            up.setDuration(1000);
            up.setStartOffset(1000);
            AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.0f);
            fade_out.setDuration(1000);
            fade_out.setStartOffset(1000);
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(up);
            as.addAnimation(fade_out);
            as.setFillAfter(false);
            as.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            // dismissView will act on the animated child rather than on the inflated root.
            mView = layout;
            v.findViewById(R.id.layout).startAnimation(as);
        }
    }
    
    /**
     * A null task shows nothing. Each counter is hidden when its reward is 0 or less and shown
     * otherwise: a corn reward of 0 is hidden, and 20 shows +20. The text is set in both cases.
     * The layout holds for 1000 ms, then rises 200 px and fades out over 1000 ms.
     */
    public static void showNewRewardToast(Activity context, NewUserTask data) {
        if (data != null) {
            final View v = LayoutInflater.from(context).inflate(R.layout.pop_reward_all_toast_layout, null);
            StrokeTextView tv_task_gold = (StrokeTextView) v.findViewById(R.id.tv_task_gold);
            StrokeTextView tv_task_yuanbao = (StrokeTextView) v.findViewById(R.id.tv_task_yuanbao);
            StrokeTextView tv_task_pop = (StrokeTextView) v.findViewById(R.id.tv_task_pop);
            StrokeTextView tv_task_exp = (StrokeTextView) v.findViewById(R.id.tv_task_exp);
            
            if (data.getRewardCorn()<=0) {
                tv_task_gold.setVisibility(View.GONE);
                tv_task_gold.setText("+"+data.getRewardCorn());
            }else{
                tv_task_gold.setVisibility(View.VISIBLE);
                tv_task_gold.setText("+"+data.getRewardCorn());
            }
            if (data.getRewardYuanbao()<=0) {
                tv_task_yuanbao.setVisibility(View.GONE);
                tv_task_yuanbao.setText("+"+data.getRewardYuanbao());
            }else{
                tv_task_yuanbao.setVisibility(View.VISIBLE);
                tv_task_yuanbao.setText("+"+data.getRewardYuanbao());
            }
            if (data.getRewardPopular()<=0) {
                tv_task_pop.setVisibility(View.GONE);
                tv_task_pop.setText("+"+data.getRewardPopular());
            }else{
                tv_task_pop.setVisibility(View.VISIBLE);
                tv_task_pop.setText("+"+data.getRewardPopular());
            }
            if (data.getRewardExp()<=0) {
                tv_task_exp.setVisibility(View.GONE);
                tv_task_exp.setText("+"+data.getRewardExp());
            }else{
                tv_task_exp.setVisibility(View.VISIBLE);
                tv_task_exp.setText("+"+data.getRewardExp());
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            context.addContentView(v, params);
            TranslateAnimation up = new TranslateAnimation(0, 0, 0, -200);
            up.setDuration(1000);
            up.setStartOffset(1000);
            AlphaAnimation fade_out = new AlphaAnimation(1.0f, 0.0f);
            fade_out.setDuration(1000);
            fade_out.setStartOffset(1000);
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(up);
            as.addAnimation(fade_out);
            as.setFillAfter(false);
            as.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            // Unlike the string-based form, this records the inflated root, so dismissView hides
            // the whole popup.
            mView = v;
            v.findViewById(R.id.layout).startAnimation(as);
        }
    }

    /**
     * True only for a non-empty string that parses above zero: 5 passes, while 0 and the empty
     * string fail. Any value that yields the default 0 counts as invalid.
     */
    private static boolean isRewardValueValid(String value) {
        return !TextUtils.isEmpty(value) && NumericUtils.parseInt(value, 0) > 0;
    }
    
}
