/*
 * Circle-cropped image view whose constructors only pass through to CircleImageView, so all
 * drawing, border and scaling come from that library class, whether built in code or XML.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Head picture cut to a circle.
 */
public class CustomShapeImageView extends CircleImageView {

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
