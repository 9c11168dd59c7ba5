/*
 * Lays gifts out four to a row, where each row is a NewGiftItem holding up to four Gifts, and
 * shows at least five rows even for a short list. Settings arrive through setters and reach rows
 * at two different times. The bitmaps, resend flag and send-button callback are passed only when
 * getView builds a new row, while the jid and my-gift flag are pushed on every call. So
 * setBitmapDrawable, setReSendRequest and setSendGiftButtonClickCallback have to run before the
 * first rows are built.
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

public class RecieveGiftsAdapter extends ViewAdapter {

    private String TAG = RecieveGiftsAdapter.class.getSimpleName();

    private BActivity mContext;

    private ArrayList<Gifts> giftList;
    private ALPopWindowUtils.NewPopWindowCallback dismissCallback;

    /**
     * Defaults to true and is handed to each newly built row through setSendFromReceive.
     */
    private boolean reSendRequest = true;

    /**
     * Applied to every row on every getView call through setMyGift, so a change takes effect on
     * the next redraw.
     */
    private boolean IS_MY_GIFT = false;
    private GiftPopWindow.OnSendGiftButtonClickCallback callback;

    public RecieveGiftsAdapter(BActivity c, ArrayList<Gifts> list, ALPopWindowUtils.NewPopWindowCallback dismissCallback) {
        this.mContext = c;
        this.giftList = list;
        this.dismissCallback = dismissCallback;
    }

    public void setCheckGiftDetail(boolean isMy) {
        this.IS_MY_GIFT = isMy;
    }

    public void setReSendRequest(boolean reSendRequest) {
        this.reSendRequest = reSendRequest;
    }

    public void setSendGiftButtonClickCallback(GiftPopWindow.OnSendGiftButtonClickCallback callback) {
        this.callback = callback;
    }

    private String jid;

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJid() {
        return jid;
    }

    /**
     * 计算List的item列表：每行4个礼物，至少显示5行
     */
    @Override
    public int getCount() {

        int size;

        // The row count is the gift count divided by four, rounded up, then raised to at least 5.
        // For example, 9 gifts give 2 + 1 = 3 rows, shown as 5, and 24 gifts give 6 rows.
        if (giftList.size() % 4 > 0) {
            size = (giftList.size() / 4) + 1;
        } else {
            size = giftList.size() / 4;
        }

        size = size < 5 ? 5 : size;

        return size;
    }

    /**
     * 获取每个item
     */
    @Override
    public Object getItem(int position) {
        // Returns the row index itself, not a gift; the gifts for a row are found from position *
        // 4.
        return position;
    }

    /**
     * 获取item的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void clear() {
        super.clear();
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        mContext = null;
        dismissCallback = null;
        recycleDefaultBitmap();
    }

    @Override
    protected void recycleDefaultBitmap() {
        // After the base class's own release, hands the five drawables from setBitmapDrawable to
        // RecycleBitmapUtils. Every row built here was given these drawables, so no row should
        // draw after this call.
        super.recycleDefaultBitmap();

        RecycleBitmapUtils.recycleBitmap(gift_icon_limit_for_item);
        RecycleBitmapUtils.recycleBitmap(gift_icon_hot_for_item);
        RecycleBitmapUtils.recycleBitmap(gift_icon_celebrity_for_item);
        RecycleBitmapUtils.recycleBitmap(new_store_listbg);
        RecycleBitmapUtils.recycleBitmap(new_store_listbg2);
    }

    private BitmapDrawable gift_icon_limit_for_item;
    private BitmapDrawable gift_icon_hot_for_item;
    private BitmapDrawable gift_icon_celebrity_for_item;
    private BitmapDrawable new_store_listbg;
    private BitmapDrawable new_store_listbg2;

    /**
     * Stores the drawables that rows share. They are handed to a row only when it is first built,
     * so a later call here is not passed on to rows that already exist.
     */
    public void setBitmapDrawable(BitmapDrawable gift_icon_limit_for_item, BitmapDrawable gift_icon_hot_for_item, BitmapDrawable gift_icon_celebrity_for_item, BitmapDrawable new_store_listbg, BitmapDrawable new_store_listbg2) {
        this.gift_icon_limit_for_item = gift_icon_limit_for_item;
        this.gift_icon_hot_for_item = gift_icon_hot_for_item;
        this.gift_icon_celebrity_for_item = gift_icon_celebrity_for_item;
        this.new_store_listbg = new_store_listbg;
        this.new_store_listbg2 = new_store_listbg2;
    }

    /**
     * 填充礼物列表的item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewGiftItem mHolderView = null;

        // Only a freshly built row receives the bitmaps, the resend flag and the callback. A
        // recycled convertView is cast to NewGiftItem and keeps what it was given when it was
        // built.
        if (convertView == null) {
            mHolderView = new NewGiftItem(mContext, false, getRecyleTag(), dismissCallback);
            mHolderView.setBitmapDrawable(gift_icon_limit_for_item, gift_icon_hot_for_item, gift_icon_celebrity_for_item, new_store_listbg, new_store_listbg2);
            mHolderView.setSendFromReceive(reSendRequest);
            mHolderView.setCallback(callback);
        } else {

            mHolderView = (NewGiftItem) convertView;
        }

        // The jid and the my-gift flag are set on every call, so each row follows the adapter's
        // current values.
        mHolderView.setJid(jid);
        mHolderView.setMyGift(IS_MY_GIFT);

        if (position < giftList.size()) {
            // Row r puts gifts 4r to 4r+3 into slots 0 to 3 and clears any slot past the end. With
            // 9 gifts, row 2 gets gift 8 in slot 0 and null in slots 1 to 3.
            if (giftList.size() > position * 4) {
                Gifts item = giftList.get(position * 4);
                mHolderView.setGift(0, item);
            } else {
                mHolderView.setGift(0, null);
            }
            if (giftList.size() > position * 4 + 1) {
                Gifts item = giftList.get(position * 4 + 1);
                mHolderView.setGift(1, item);
            } else {
                mHolderView.setGift(1, null);
            }
            if (giftList.size() > position * 4 + 2) {
                Gifts item = giftList.get(position * 4 + 2);
                mHolderView.setGift(2, item);
            } else {
                mHolderView.setGift(2, null);
            }
            if (giftList.size() > position * 4 + 3) {
                Gifts item = giftList.get(position * 4 + 3);
                mHolderView.setGift(3, item);
            } else {
                mHolderView.setGift(3, null);
            }

            // Only row 0 gets showGifts(true). Other filled rows are set to false explicitly, so a
            // view recycled from row 0 does not carry its state over.
            if (position == 0) {
                mHolderView.showGifts(true);
            } else {
                mHolderView.showGifts(false);
            }
        } else {

            // Rows outside the branch above are reset instead of being filled with gifts.
            mHolderView.reset();
        }
        return mHolderView;
    }
}
