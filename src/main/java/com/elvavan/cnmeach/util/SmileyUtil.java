/*
 * Turns smiley codes inside text into inline image spans. It builds the full list of codes first:
 * named smileys from SmileLayoutInitUtil.smilenames, then numbered codes written as an opening
 * brace, two digits and a closing brace. A single alternation regex compiled from that list is
 * used in convertSmiley. The field initializers depend on declaration order: len must be set
 * before buildTexts runs, and mSmileyTexts before buildPattern. One shared instance comes from
 * getSmileyUtil, and drawableToBitmap turns each matched resource into a bitmap, doubled in size
 * on large screens.
 */
package com.elvavan.cnmeach.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.elvavan.cnmeach.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyUtil {
    private Bitmap smileys;
    /**
     * Total number of codes: the first smilenames.length entries are names, and the rest are
     * numbered codes.
     */
    private int len = SmileLayoutInitUtil.simlepids.length;

    private SmileyUtil() {
    }

    /**
     * For each regex match, the characters at positions 1–2 of the match decide the lookup. Two
     * digits index simlepticons directly, so a code with digits 05 uses simlepticons[5]. Otherwise
     * the whole match is looked up in smilenames, and that index selects simleptexts. The
     * resulting bitmap is set as an ImageSpan over the matched range.
     */
    public CharSequence convertSmiley(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        int index;
        while (matcher.find()) {
            Bitmap bitmap= null;
            if (matcher.group().contains("{")) {
                String indexStr = matcher.group().substring(1, 3);
                if (indexStr.matches("\\d*")) {
                    index = Integer.parseInt(indexStr);
                    bitmap = drawableToBitmap(App.ctx.getResources().getDrawable(SmileLayoutInitUtil.simlepticons[index]));
                } else {
                    index = StringUtils.getStringArrayIndex(SmileLayoutInitUtil.smilenames, "" + matcher.group());
                    bitmap = drawableToBitmap(App.ctx.getResources().getDrawable(SmileLayoutInitUtil.simleptexts[index]));
                }


            }
            builder.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private Pattern buildPattern() {
        // The capacity is only an initial size guess; the builder grows as needed.
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 4);
        patternString.append('(');
        for (String s : mSmileyTexts) {
            // Quoting makes each code match literally, so braces and other regex characters in
            // codes need no escaping.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replaces the trailing '|' with ')'. With codes A and B the pattern becomes a group of
        // the quoted A, '|', and the quoted B; at the same position, the earlier alternative wins.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        Pattern p = Pattern.compile(patternString.toString());
        return p;
    }

    /**
     * Numbering restarts at zero after the names. With 3 names and len 15: i=3 gives digits 00,
     * i=12 gives 09 and i=13 gives 10, zero-padded below ten.
     */
    private String[] buildTexts() {
        String[] texts = new String[len];
        String value = null;
        String index = null;
        String prefix = "{";
        for (int i = 0; i < len; i++) {
            if (i < SmileLayoutInitUtil.smilenames.length) {
                value = SmileLayoutInitUtil.smilenames[i];
            } else {
                if (i - SmileLayoutInitUtil.smilenames.length < 10) {
                    index = "0"
                            + String.valueOf(i - SmileLayoutInitUtil.smilenames.length);
                } else {
                    index = String.valueOf(i - SmileLayoutInitUtil.smilenames.length);
                }
                value = prefix + index + "}";
            }
            texts[i] = value;
        }
        return texts;
    }

    /**
     * Field initializers run in textual order, so moving these above len or swapping them would
     * build from an unset length or a null array.
     */
    private String[] mSmileyTexts = buildTexts();
    private Pattern mPattern = buildPattern();

    private static SmileyUtil instance;

    /**
     * 获取单例
     *
     * @return 返回SmileyUtil的实例
     */
    public static SmileyUtil getSmileyUtil() {
        // Created on first call and then reused; there is no synchronization around the check.
        if (instance == null) {
            instance = new SmileyUtil();
        }
        return instance;
    }

    public  static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height= drawable.getIntrinsicHeight();
        // Both dimensions must exceed the limits: 1080×1920 doubles a 48 px icon to 96 px, while
        // exactly 720×1280 keeps it at 48.
        if (App.screen_width > 720 && App.screen_height > 1280) {
            width = width * 2;
            height = height * 2;
        }
        // Opaque drawables use RGB_565 to halve memory; any other opacity keeps the alpha channel
        // with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap size, so the drawable is scaled to fill it when doubled.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

}
