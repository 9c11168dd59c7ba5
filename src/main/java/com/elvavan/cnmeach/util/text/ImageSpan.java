/*
 * Looks up each face map entry's drawable by resource name at call time, then marks every
 * occurrence of the entry's key with an image span over a copy of the text; the characters
 * themselves are left unchanged.
 */
package com.elvavan.cnmeach.util.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Map;

/**
 * Replaces the face codes of a text (keys of the face map) with the drawables the map names.
 * Codes whose drawable is not in the app's resources stay as text.
 */
public class ImageSpan {

    private final Context context;
    private final Map<String, String> faceMap;

    public ImageSpan(Context context, Map<String, String> faceMap) {
        this.context = context;
        this.faceMap = faceMap;
    }

    public Spanned getImageSpan(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Occurrences are searched in a plain String copy; setting spans never changes the
        // characters, so its offsets stay valid for the builder.
        String plainText = builder.toString();
        for (Map.Entry<String, String> face : faceMap.entrySet()) {
            // getIdentifier returns 0 when no drawable has that name, and such an entry is
            // skipped.
            int resId = context.getResources().getIdentifier(face.getValue(), "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            int start = plainText.indexOf(face.getKey());
            while (start >= 0) {
                int end = start + face.getKey().length();
                builder.setSpan(new android.text.style.ImageSpan(context, resId), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes at the end of the match, so occurrences of one key never
                // overlap: "ab" in "ababab" gives spans 0-2, 2-4 and 4-6.
                start = plainText.indexOf(face.getKey(), end);
            }
        }
        return builder;
    }
}
