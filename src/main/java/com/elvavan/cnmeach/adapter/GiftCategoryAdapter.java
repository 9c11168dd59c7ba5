/*
 * Lays out gifts in rows of four: each list row is a NewGiftItem view, and getView maps row p to
 * gift indices 4p to 4p+3, passing null for slots past the end of the list. getCount rounds the
 * gift count up to whole rows but never reports fewer than five. Callbacks, the recycle tag and
 * the five default drawables are wired into a row only when its view is first created; selectable
 * and showHeader are applied on every bind. recycle nulls the gift list that getCount reads, so it
 * must come only once the list no longer uses this adapter.
 */
package com.elvavan.cnmeach.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.newpack.view.gift.NewGiftItem;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class GiftCategoryAdapter extends ViewAdapter {

    private final String logTag = "GiftCategoryAdapter";
    private BActivity activity;
    private ArrayList gifts = null;
    private ArrayList pendingGifts = null;
    private ALPopWindowUtils.NewPopWindowCallback popWindowCallback;
    /**
     * The five drawables are handed to each newly created NewGiftItem through setBitmapDrawable.
     */
    private BitmapDrawable bitmap1;
    private BitmapDrawable bitmap2;
    private BitmapDrawable bitmap3;
    private BitmapDrawable bitmap4;
    private BitmapDrawable bitmap5;

    private GiftPopWindow.OnSendGiftButtonClickCallback sendGiftCallback;

    /**
     * Passed to every row as setForLoveBall on each bind.
     */
    private boolean selectable = false;

    /**
     * Passed to each row's showGifts call.
     */
    private boolean showHeader = true;

    public GiftCategoryAdapter(final ArrayList tmpList, BActivity activity,
                               ALPopWindowUtils.NewPopWindowCallback popWindowCallback

    ) {
        // The list is stored by reference, not copied, so the caller's later edits show up after
        // notifyDataSetChanged.
        this.gifts = tmpList;
        this.activity = activity;
        this.popWindowCallback = popWindowCallback;
    }

    public void setGifts(ArrayList tmpList) {
    }

    public void appendGifts(ArrayList tmpList) {
    }


    public void setSendGiftCallback(GiftPopWindow.OnSendGiftButtonClickCallback callback) {
        this.sendGiftCallback = callback;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void recycle() {
        // The base class is recycled first, then the lists are cleared and every reference is
        // dropped.
        super.recycle();
        activity = null;
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }
        if (pendingGifts != null) {
            pendingGifts.clear();
            pendingGifts = null;

        }
        sendGiftCallback = null;

        popWindowCallback = null;

        recycleDefaultBitmap();
    }

    @Override
    protected void recycleDefaultBitmap() {
        super.recycleDefaultBitmap();

        RecycleBitmapUtils.recycle(bitmap3);
        RecycleBitmapUtils.recycle(bitmap2);
        RecycleBitmapUtils.recycle(bitmap3);
        RecycleBitmapUtils.recycle(bitmap4);
        RecycleBitmapUtils.recycle(bitmap5);
    }

    @Override
    public int getCount() {
        int result = 0;
        // Rows = gifts rounded up to a multiple of four, divided by four, with a minimum of 5.
        // Example: 9 gifts give 9 % 4 = 1, so 9 / 4 + 1 = 3 rows, raised to 5; 22 gifts give 6
        // rows.
        if (gifts.size() % 4 > 0) {
            result = gifts.size() / 4 + 1;
        }
        else {
            result = gifts.size() / 4;
        }
        if (result < 5) {
            result = 5;
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NewGiftItem item;
        if (view == null) {

            // A new row is built with the activity, the fixed flag true, both callbacks and the
            // adapter's recycle tag.
            item = new NewGiftItem(activity, true, sendGiftCallback, popWindowCallback,
                    getRecyleTag());
            item.setBitmapDrawable(bitmap1, bitmap2, bitmap3, bitmap4, bitmap5);
        }
        else {
            item = (NewGiftItem) view;
        }
        // Every bind resets the row before filling it, so a reused view drops the gifts it showed
        // for an earlier position.
        item.setForLoveBall(selectable);
        item.reset();
        item.setList(gifts);
        // This check compares the row position with the gift count, not the row count. Example:
        // with 2 gifts and 5 rows, row 0 fills slots 0 and 1 and sets slots 2 and 3 to null. Row 1
        // passes the check but has no gift index below 2, so all four of its slots get null. Rows
        // 2 to 4 are only reset.
        if (position < gifts.size()) {
            // Each slot's list index is position * 4 + slot, and setIndex records that absolute
            // index. A slot set to null gets no setIndex call.
            if (gifts.size() > position * 4) {
                item.setGift(0, (Gifts) gifts.get(position * 4));
                item.setIndex(0, position * 4);
            }
            else {
                item.setGift(0, null);
            }

            if (gifts.size() > position * 4 + 1) {
                item.setGift(1, (Gifts) gifts.get(position * 4 + 1));
                item.setIndex(1, position * 4 + 1);
            }
            else {
                item.setGift(1, null);
            }

            if (gifts.size() > position * 4 + 2) {
                item.setGift(2, (Gifts) gifts.get(position * 4 + 2));
                item.setIndex(2, position * 4 + 2);
            }
            else {
                item.setGift(2, null);
            }
            if (gifts.size() > position * 4 + 3) {
                item.setGift(3, (Gifts) gifts.get(position * 4 + 3));
                item.setIndex(3, position * 4 + 3);
            }
            else {
                item.setGift(3, null);
            }

            item.setRecycleTag(getRecyleTag());
            // Only the first row passes true to showGifts.
            if (position == 0) {
                item.showGifts(true, showHeader);
            }
            else {
                item.showGifts(false, showHeader);
            }
        }
        else {
            item.reset();
        }

        return item;
    }

}
