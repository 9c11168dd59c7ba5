/*
 * Builds spanned text for TextViews and EditTexts from lists of string fragments, turning chosen
 * fragments into clickable links that open an Intent and passing text through ImageSpan for
 * face-token replacement. The list-based builders join fragments with a single space and put a
 * MyClickableSpan over each fragment whose matching Intent is non-null. faceMap is a static table
 * shared by every call and handed to each new ImageSpan. Methods that add links also set
 * LinkMovementMethod, which a TextView needs before ClickableSpans respond to taps.
 */
package com.elvavan.cnmeach.util.text;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 为TextView设置自定义  表情转义和超链接功能 */
public class CustomTextView {
    private static Map<String,String> faceMap;

    /**
     * Filled once when the class loads; each key is a bracketed token paired with a name, and new
     * tokens are added by extending this block.
     */
    static
    {
        faceMap = new HashMap<String, String>();
        faceMap.put("[哭]", "face_1");
        faceMap.put("[怒]", "face_2");
    }

    // 仅仅为textView设置可点击超链接  指定超链接颜色
    public static void setClickableTextView(BaseActivity context, TextView textview, List<String> strList,
                                            List<Intent> intentList, int color) {
        // Null lists leave the view untouched; intentList is read by the same index as strList, so
        // it needs at least as many entries, and a null entry leaves that fragment as plain text.
        if (strList == null || intentList == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int len = strList.size();
        for (int i = 0; i < len; i += 1) {
            String str = strList.get(i);
            // Empty fragments are skipped along with their trailing space, but their index still
            // consumes the matching Intent.
            if (TextUtils.isEmpty(str)) continue;
            spannableStringBuilder.append(strList.get(i));// 追加字段
            Intent intent = intentList.get(i);
            if (intent != null) {
                // Bounds come from the length after appending: for "ab","cd" the first span covers
                // 0..2, the space makes the length 3, and "cd" covers 3..5.
                int start = spannableStringBuilder.length();
                int addNum = strList.get(i).length();
                // A color of -1 keeps the paint's default link color; any other value becomes the
                // link color.
                if(color != -1) {
                    spannableStringBuilder.setSpan(getClickableSpan(context, intent, color),
                            start - addNum, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableStringBuilder.setSpan(getClickableSpan(context, intent),
                            start - addNum, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // A space follows every kept fragment, the last included; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps it outside the link.
            spannableStringBuilder.append(" ");           // 至空格
        }
        textview.setText(spannableStringBuilder);
        textview.setFocusable(true);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 仅仅为textView设置可点击超链接
    public static void setClickableTextView(BaseActivity context, TextView textview, String str, Intent intent) {
        // The whole string becomes one link in the default link color; str must be non-null since
        // its length is read.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(getClickableSpan(context, intent), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(spannableStringBuilder);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }


    // 仅仅为textView设置替换后的文本（如：图文混排）
    public static void setImgTextView(Context context, TextView textview, List<String> strList) {
        StringBuilder strsb = new StringBuilder();
        for (int i = 0; i < strList.size(); i += 1) {
            // Each entry, the last included, is followed by a space before the text goes to
            // ImageSpan.
            strsb.append(strList.get(i)).append(" ");// 用追加，每个表情之间至少有1个字符位置  至空格
        }
        setImgTextView(context, textview, strsb.toString());
    }

    // 仅仅为textView设置替换后的文本（如：图文混排）
    public static void setImgTextView(Context context, TextView textView, String str) {
        // A new ImageSpan is built per call from the shared faceMap, and its Spanned result
        // replaces the view's text.
        ImageSpan imgSpan = new ImageSpan(context, faceMap);
        Spanned spanned = imgSpan.getImageSpan(str);
        textView.setText(spanned);
    }

    /**
     * Same conversion as the TextView variant, applied to an EditText.
     */
    public static void setImgTextView(Context context, EditText editText, String str) {
        ImageSpan imgSpan = new ImageSpan(context, faceMap);
        Spanned spanned = imgSpan.getImageSpan(str);
        editText.setText(spanned);
    }

    public static MyClickableSpan getClickableSpan(BaseActivity context, Intent intent){
        return new MyClickableSpan(context, intent);
    }

    public static MyClickableSpan getClickableSpan(BaseActivity context, Intent intent, int color){
        return new MyClickableSpan(color, context, intent);
    }

    /**
     * textview展示相关内容，结合以上两个功能
     * @param context                    //相关activity的上下文
     * @param isImgReplace               // 是否图片替换（使用了就传入true,不使用就传false，减少消耗）
     * @param textview                   //展示相关内容的textview
     * @param strList                    //相关文字内容部分（存字符串）
     * @param intentList                 //可能有超链接部分内容的的 点击后跳转的 activity  的封装
     */
    public static void setCustomText(BaseActivity context, Boolean isImgReplace, TextView textview, List<String> strList,
                                     List<Intent> intentList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // A null intentList is accepted here and every fragment is appended as plain text; in that
        // branch empty fragments are not skipped, so each still adds a space.
        if (intentList != null) {
            int len = strList.size();
            for (int i = 0; i < len; i += 1) {
                String str = strList.get(i);
                if (TextUtils.isEmpty(str)) continue;
                spannableStringBuilder.append(strList.get(i));// 追加字段
                Intent intent = intentList.get(i);
                if (intent != null) {
                    int start = spannableStringBuilder.length();
                    int addNum = strList.get(i).length();
                    // Links built here always use the default link color.
                    spannableStringBuilder.setSpan(getClickableSpan(context, intent),
                            start - addNum, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableStringBuilder.append(" ");
            }
        } else {
            for (String str : strList) {
                spannableStringBuilder.append(str).append(" ");
            }
        }
        // Image replacement runs on the builder after links are placed; isImgReplace is unboxed,
        // so it must be non-null.
        if(isImgReplace) {
            ImageSpan imgSpan = new ImageSpan(context, faceMap);
            Spanned spanned = imgSpan.getImageSpan(spannableStringBuilder);
            textview.setText(spanned);
        }else{
            textview.setText(spannableStringBuilder);
        }

        textview.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
