/*
 * Turns face tags in a string into inline images on a TextView. Each bracketed tag is looked up in
 * the DefQqEmoticons map and replaced by a square ImageSpan. Tags missing from the map are left as
 * plain text, and the finished text is set on the view.
 */
package com.elvavan.cnmeach.msg.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.DefQqEmoticons;

/**
 * Shows chat text with its face tags ("[汗]" ...) drawn as the faces of DefQqEmoticons, sized to
 * the text.
 */
public class QqUtils {

    /**
     * A bracket pair with at least one character between and no nested brackets; in "hi[汗]!" it
     * matches "[汗]".
     */
    private static final Pattern EMOTICON_TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static void spannableEmoticonFilter(TextView textView, String content) {
        SpannableString spannable = new SpannableString(content);
        // Faces are 1.3 times the text size: a 40 px font gives 52 px squares.
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher m = EMOTICON_TAG.matcher(content);
        while (m.find()) {
            Integer res = DefQqEmoticons.sQqEmoticonHashMap.get(m.group());
            if (res == null) {
                continue;
            }
            Drawable drawable = textView.getResources().getDrawable(res);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
