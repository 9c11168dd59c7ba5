/*
 * Adds fixed pixel spacing around every RecyclerView item. The four side values are stored in a
 * string-keyed map when the decoration is built, and RecyclerView reads them back for each item
 * through getItemOffsets.
 */
package com.elvavan.cnmeach.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * 自定义space
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration{

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * Keyed by the four *_DECORATION constants; the constructor fills it once and nothing replaces
     * it afterwards.
     */
    private HashMap<String,Integer> mSpaceValueMap ;

    /**
     * Arguments are raw pixel values, in top, bottom, left, right order, which differs from Rect's
     * left, top, right, bottom order.
     */
    public  RecyclerViewSpacesItemDecoration(int top,int bottom,int left,int right){
        mSpaceValueMap = integerHashMap(top,bottom,left,right);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The constructor stores all four keys, so every side is set for every item. Neighbouring
        // items' spacing adds up: top 10 and bottom 10 leave 20 px between rows.
        if(mSpaceValueMap.get(TOP_DECORATION) != null){
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        if(mSpaceValueMap.get(LEFT_DECORATION) != null){
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }
        if(mSpaceValueMap.get(RIGHT_DECORATION) != null){
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }
        if(mSpaceValueMap.get(BOTTOM_DECORATION) != null){
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }
    }

    /**
     * Returns a new map each call and does not change this decoration's own spacing.
     */
    public HashMap<String,Integer> integerHashMap(int t,int b,int l,int r){
        HashMap<String,Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put(TOP_DECORATION,t);
        stringIntegerHashMap.put(BOTTOM_DECORATION,b);
        stringIntegerHashMap.put(LEFT_DECORATION,l);
        stringIntegerHashMap.put(RIGHT_DECORATION,r);
        return stringIntegerHashMap;
    }

}
