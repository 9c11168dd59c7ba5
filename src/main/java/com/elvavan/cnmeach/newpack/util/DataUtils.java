package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.cnmeach.util.ALSexFormatter;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.VauthUtils;
import com.elvavan.xiaolianai.R;

/**
 * Shows a user's data in list rows and pages: sex and age, VIP, verification, god level, hall of
 * fame, the new message hint, and reads the home page effect names.
 */
public class DataUtils {

    /** A home page effect as the server names it ("rose", "snow", "homepage_christmas" ...). */
    public static AnimationUtils.AnimationType parseHomeEffects(String effect) {
        // A null effect is no effect, the same as a name that matches no type.
        if (effect == null) {
            return AnimationUtils.AnimationType.TYPE_NULL;
        }
        // Case and outer spaces are ignored: " rose " becomes "TYPE_ROSE".
        String name = "TYPE_" + effect.trim().toUpperCase();
        for (AnimationUtils.AnimationType t : AnimationUtils.AnimationType.values()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        return AnimationUtils.AnimationType.TYPE_NULL;
    }

    /** Reads back the effect saved as its enum name; anything else is no effect. */
    public static AnimationUtils.AnimationType praseToAnimationType(String s) {
        if (s != null) {
            for (AnimationUtils.AnimationType t : AnimationUtils.AnimationType.values()) {
                // Unlike parseHomeEffects the match is exact: "TYPE_ROSE" is found, but "rose" and
                // "type_rose" are not.
                if (t.name().equals(s)) {
                    return t;
                }
            }
        }
        return AnimationUtils.AnimationType.TYPE_NULL;
    }

    public static void setSex(String sex, ImageView iv) {
        if (iv != null) {
            iv.setImageResource(ALSexFormatter.transSexDrawable(sex));
        }
    }

    /**
     * The age on the sex coloured label. ageOrBirthday is an age, or a birthday "1990-03-07" from
     * which the age is worked out.
     */
    public static void setSex(String sex, String ageOrBirthday, TextView tv, Context context) {
        if (tv == null) {
            return;
        }
        // Any sex other than "male", null included, gets the female background.
        tv.setBackgroundResource("male".equals(sex) ? R.drawable.male_gender_bg : R.drawable.female_gender_bg);
        String age = ageOrBirthday;
        // Only a dash after the first character marks a birthday, so "1990-03-07" becomes an age
        // while "23" is shown as given.
        if (age != null && age.indexOf('-') > 0) {
            age = CalendarUtil.getAge(age);
        }
        // A null age clears the label.
        tv.setText(age == null ? "" : age);
    }

    /**
     * The VIP badge for level 1 and up. Below that the badge is hidden, or with showNone (own
     * pages) shown as the expired one.
     */
    public static void setVip(int vipLevel, ImageView iv, boolean showNone) {
        if (iv == null) {
            return;
        }
        // Levels of 0 and below count as no VIP.
        if (vipLevel > 0) {
            CommonViewManager.showView(iv);
            iv.setImageResource(R.drawable.vip_grade_vip);
        } else if (showNone) {
            CommonViewManager.showView(iv);
            iv.setImageResource(R.drawable.vip_grade_v0_past_due);
        } else {
            CommonViewManager.goneView(iv);
        }
    }

    /**
     * Always passes showNone, so the expired badge shows below level 1. The arguments come in the
     * other order than setVip.
     */
    public static void setVip2(ImageView iv, int vipLevel) {
        setVip(vipLevel, iv, true);
    }

    /** The video verification mark: vauthed 1 shows it. */
    public static void setHeadVerification(int vauthed, ImageView iv, boolean big) {
        if (iv == null) {
            return;
        }
        if (big) {
            VauthUtils.transVauthIcon(iv, vauthed);
        } else {
            VauthUtils.transSmallVauthIcon(iv, vauthed);
        }
    }

    public static void setMyHeadVerification(ImageView iv, boolean verified) {
        // A verified user counts as vauthed 1 and gets the big mark.
        setHeadVerification(verified ? 1 : 0, iv, true);
    }

    /**
     * The god (male) or goddess (female) level in tiers of five, as ALHonorUtils.setGodLevel; no
     * level hides both views.
     */
    public static void setShenLevelorBG(Context ctx, ImageView iv, TextView tv, String sex, String shen) {
        // Text that is not a number gives 0, which hides both views.
        int level = NumericUtils.parseInt(shen, 0);
        // Levels above 20 are hidden too, which keeps the tier within the four drawables.
        if (level <= 0 || level > 20) {
            CommonViewManager.goneView(iv);
            CommonViewManager.goneView(tv);
            return;
        }
        CommonViewManager.showView(iv);
        CommonViewManager.showView(tv);
        // Five levels per tier: 1-5 give 0, 6-10 give 1 and 16-20 give 3, so level 7 uses the lv2
        // drawables.
        int tier = (level - 1) / 5;
        boolean male = "male".equals(sex);
        int[] icons = male
                ? new int[]{R.drawable.icon_deity_lv1, R.drawable.icon_deity_lv2, R.drawable.icon_deity_lv3, R.drawable.icon_deity_lv4}
                : new int[]{R.drawable.goddess_lv1, R.drawable.goddess_lv2, R.drawable.goddess_lv3, R.drawable.goddess_lv4};
        int[] bgs = male
                ? new int[]{R.drawable.icon_deity_bg_lv1, R.drawable.icon_deity_bg_lv2, R.drawable.icon_deity_bg_lv3, R.drawable.icon_deity_bg_lv4}
                : new int[]{R.drawable.goddess_bg_lv1, R.drawable.goddess_bg_lv2, R.drawable.goddess_bg_lv3, R.drawable.goddess_bg_lv4};
        iv.setBackgroundResource(icons[tier]);
        tv.setBackgroundResource(bgs[tier]);
        // The level is the format argument of the string.
        tv.setText(ctx.getString(male ? R.string.string_god_level : R.string.string_goddess_level, level));
    }

    /** The small hall of fame star for a famous level of 1 and up. */
    public static void setStarMiniImg(int famousLevel, ImageView iv) {
        if (iv == null) {
            return;
        }
        if (famousLevel > 0) {
            CommonViewManager.showView(iv);
            iv.setImageResource(R.drawable.icon_famous_small);
        } else {
            CommonViewManager.goneView(iv);
        }
    }

    /** Hall of fame members ("1") get a golden nick. */
    public static void setMemberOfFameTextViewColor(String halloffame, TextView tv) {
        // Any other value leaves the current colour as it is.
        if (tv != null && "1".equals(halloffame)) {
            tv.setTextColor(Color.parseColor("#ff9c00"));
        }
    }

    /** Limits the nick to maxWidth pixels, or to a third of the screen when maxWidth is 0. */
    public static void setNickMaxWidth(TextView tv, int maxWidth) {
        if (tv != null) {
            // On a 1080 pixel wide screen the default is 360 pixels.
            tv.setMaxWidth(maxWidth > 0 ? maxWidth : App.screen_width / 3);
        }
    }

    /** The nick, red for VIP users. */
    public static void setNick(TextView tv, String nick, boolean isVip) {
        if (tv == null) {
            return;
        }
        tv.setText(nick == null ? "" : nick);
        tv.setTextColor(isVip ? Color.RED : Color.parseColor("#352c20"));
    }

    /** The new message dot, shown while there are unread messages. */
    public static void showNewMessageHint(Context context, View hint) {
        if (hint == null) {
            return;
        }
        // Without the database helper the count is taken as 0, so the dot is hidden.
        int unread = App.dbUtil == null ? 0 : App.dbUtil.getAllUnreadMessageCount();
        hint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** As showNewMessageHint, and the dot blinks a few times when it appears. */
    public static void setNewMessageHintAnim(Context context, View hint) {
        showNewMessageHint(context, hint);
        // Only a visible dot blinks.
        if (hint != null && hint.getVisibility() == View.VISIBLE) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(300);
            blink.setRepeatMode(Animation.REVERSE);
            // Five repeats in reverse mode make six runs of 300 ms: three fades to 0.2 and back,
            // 1.8 s in all, ending opaque.
            blink.setRepeatCount(5);
            hint.startAnimation(blink);
        }
    }
}
