/*
 * Turns a colour resource id into its packed ARGB colour value, resolved through ContextCompat for
 * the given context.
 */
package com.elvavan.cnmeach.newpack.util.alutils.color;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour resources as colour values.
 */
public class ALColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
