/*
 * Shows gift-related popup windows: a gift detail popup, a variant with a send button, send-gift
 * popups for one gift or for a list, and a luck-heart purchase popup. Most entry points take a
 * gift id, look the stored gift up in App.dbUtil, copy its id, file id and name into a PlazaGift,
 * and pass that to a showGiftView or showSendGiftView method. Those build a GiftPopWindow and a
 * BasePopWindowConfig. The config's close callback calls doRecycle or doRecycleSelected on the
 * view and then the caller's callback. The popup is shown with the given view through
 * ALPopWindowUtils, and one shared instance comes from getInstance.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.plazanet.PlazaGift;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.util.popwindow.BasePopWindowConfig;
import com.elvavan.cnmeach.newpack.view.gift.BuyLuckPopWindow;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class ShowGiftPopWindowsUtil {

    private PopupWindow pop_giftcontent;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ShowGiftPopWindowsUtil instance;

    public static ShowGiftPopWindowsUtil getInstance() {
        if (instance == null) {
            instance = new ShowGiftPopWindowsUtil();
        }
        return instance;
    }

    /**
     * Builds a Gifts holding only giftId and then follows the same lookup as the Gifts overloads;
     * an empty giftId shows nothing.
     */
    public void showGift(Context context, View view, String giftId, String recycleTag, ALPopWindowUtils.NewPopWindowCallback callback) {
        Gifts gift = new Gifts();
        gift.setId(giftId);
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            // The loaded record replaces the argument; a missing record (null) or one with an
            // empty desc2 ends the call without a popup.
            gift = App.dbUtil.loadCurGiftById(gift.getId());

            if (gift != null && !TextUtils.isEmpty(gift.getDesc2())) {
                // Only id, file id and name are carried into the PlazaGift; the popup code reads
                // the gift's flags by loading the record again.
                PlazaGift mPlazaGift = new PlazaGift();
                mPlazaGift.setId(gift.getId());
                mPlazaGift.setFileid(gift.getFileId());
                mPlazaGift.setName(gift.getName());

                showGiftView(context, view, mPlazaGift, recycleTag, callback);
            }
        }

    }

    /**
     * Same lookup and filtering as the id-only overload, but routes to the showGiftView that adds
     * a send button with the given callback and text. recycleAll chooses how the view is recycled
     * on close.
     */
    public void showGift(Context context, View view, Gifts gift, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback callback, final boolean recycleAll, GiftPopWindow.OnSendGiftButtonClickCallback sendGiftButtonClickCallback, String buttonText) {
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            gift = App.dbUtil.loadCurGiftById(gift.getId());

            if (gift != null && !TextUtils.isEmpty(gift.getDesc2())) {
                PlazaGift mPlazaGift = new PlazaGift();
                mPlazaGift.setId(gift.getId());
                mPlazaGift.setFileid(gift.getFileId());
                mPlazaGift.setName(gift.getName());

                showGiftView(context, view, mPlazaGift, recycleTag, callback, recycleAll, sendGiftButtonClickCallback, buttonText);
            }
        }
    }

    public void showGiftView(final Context context, View view, final PlazaGift mPlazaGift, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback callback, final boolean recycleAll, GiftPopWindow.OnSendGiftButtonClickCallback sendGiftButtonClickCallback, String buttonText) {
        // Nothing is shown if the gift is null or isAvaliable returns false.
        if (mPlazaGift != null && mPlazaGift.isAvaliable()) {
            final GiftPopWindow view_giftcontent = getGoldContentView(context, mPlazaGift, recycleTag);
            // Unlike the plain detail popup, this one sets up the send button: the callback, a
            // visible send layout and the caller's button text.
            view_giftcontent.setSendGiftButtonClickCallback(sendGiftButtonClickCallback);
            view_giftcontent.send_gift_layout.setVisibility(View.VISIBLE);
            view_giftcontent.getButtonText().setText(buttonText);
            final BasePopWindowConfig config = new BasePopWindowConfig(context);
            // On close, a true recycleAll calls doRecycle and a false one calls doRecycleSelected;
            // the caller's callback, if any, runs after the recycling.
            config.setCallback(new ALPopWindowUtils.NewPopWindowCallback() {
                @Override
                public void onPopWindowClosed() {
                    if (recycleAll) {
                        view_giftcontent.doRecycle();
                    } else {
                        view_giftcontent.doRecycleSelected();
                    }
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            config.setShowBackground(false);
            // The gift is loaded again by id to read its flags. At most one label is shown, the
            // first match in the order discount, limit, custom, isMingren, hot, so a discounted
            // hot gift gets only the discount label. A missing record shows no label.
            Gifts mGift = App.dbUtil.loadCurGiftById(mPlazaGift.getId());
            if (mGift != null) {
                if (mGift.isDiscount())
                    view_giftcontent.showLable(R.drawable.gift_icon_discount);
                else if (mGift.isLimit())
                    view_giftcontent.showLable(R.drawable.gift_icon_limit_for_window);
                else if(mGift.isCustomGift())
                    view_giftcontent.showLable(R.drawable.gift_icon_customize_10);
                else if (mGift.isMingren())
                    view_giftcontent.showLable(R.drawable.gift_icon_celebrity_for_window);
                else if (mGift.isHot())
                    view_giftcontent.showLable(R.drawable.gift_icon_hot_for_window);
            }
            // The window is created before sendGifts so that sendGifts receives the window the
            // view will appear in, and it is shown only afterward.
            PopupWindow sendPopWindow = ALPopWindowUtils.getPopWindow(view_giftcontent, config);
            view_giftcontent.sendGifts(mPlazaGift, sendPopWindow);
            ALPopWindowUtils.showPopWindow(view, sendPopWindow);
        }
    }

    /**
     * Lookup path for the detail popup without a send button; recycleAll is passed through to
     * control recycling on close.
     */
    public void showGift(Context context, View view, Gifts gift, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback callback, final boolean recycleAll) {
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            gift = App.dbUtil.loadCurGiftById(gift.getId());

            if (gift != null && !TextUtils.isEmpty(gift.getDesc2())) {
                PlazaGift mPlazaGift = new PlazaGift();
                mPlazaGift.setId(gift.getId());
                mPlazaGift.setFileid(gift.getFileId());
                mPlazaGift.setName(gift.getName());

                showGiftView(context, view, mPlazaGift, recycleTag, callback, recycleAll);
            }
        }
    }

    /**
     * Detail-only popup: there is no send-button setup, and showPopWindow builds and shows the
     * window in one call, so no window is handed to the view.
     */
    public void showGiftView(Context context, View view, final PlazaGift mPlazaGift, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback callback, final boolean recycleAll) {
        if (mPlazaGift != null && mPlazaGift.isAvaliable()) {
            final GiftPopWindow view_giftcontent = getGoldContentView(context, mPlazaGift, recycleTag);
            final BasePopWindowConfig config = new BasePopWindowConfig(context);
            config.setCallback(new ALPopWindowUtils.NewPopWindowCallback() {
                @Override
                public void onPopWindowClosed() {
                    if (recycleAll) {
                        view_giftcontent.doRecycle();
                    } else {
                        view_giftcontent.doRecycleSelected();
                    }
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            config.setShowBackground(false);
            Gifts mGift = App.dbUtil.loadCurGiftById(mPlazaGift.getId());
            if(mGift!=null){
                if(mGift.isDiscount())
                    view_giftcontent.showLable(R.drawable.gift_icon_discount);
                else if(mGift.isLimit())
                    view_giftcontent.showLable(R.drawable.gift_icon_limit_for_window);
                else if(mGift.isCustomGift())
                    view_giftcontent.showLable(R.drawable.gift_icon_customize_10);
                else if (mGift.isMingren())
                    view_giftcontent.showLable(R.drawable.gift_icon_celebrity_for_window);
                else if (mGift.isHot())
                    view_giftcontent.showLable(R.drawable.gift_icon_hot_for_window);

            }
            ALPopWindowUtils.showPopWindow(view, view_giftcontent, config);
        }
    }



    /**
     * Shows the luck-heart purchase popup with a config that has no close callback and returns the
     * window to the caller.
     */
    public PopupWindow showBuyLuckHeartView(Context context, View view, String countText, BaseAdapter baseAdapter) {
        BuyLuckPopWindow mDialogView = getLuckHeartView(context, countText,baseAdapter);
        BasePopWindowConfig config = new BasePopWindowConfig(context);
        PopupWindow mPopupWindow = ALPopWindowUtils.showPopWindow(view, mDialogView, config);
        // The banner view can get the window only after showPopWindow has created and shown it.
        mDialogView.moneyBannerView.window = mPopupWindow;
        return mPopupWindow;
    }

    /**
     * Always calls doRecycle on close, with no recycleAll choice. Its label order is discount,
     * limit, hot, isMingren, with no custom-gift label, so a gift that is both hot and isMingren
     * shows the hot label here but the isMingren label in the other overloads.
     */
    public void showGiftView(Context context, View view, PlazaGift mPlazaGift, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback callback) {
        if (mPlazaGift != null && mPlazaGift.isAvaliable()) {
            final GiftPopWindow view_giftcontent = getGoldContentView(context, mPlazaGift, recycleTag);
            final BasePopWindowConfig config = new BasePopWindowConfig(context);
            config.setCallback(new ALPopWindowUtils.NewPopWindowCallback() {
                @Override
                public void onPopWindowClosed() {
                    view_giftcontent.doRecycle();
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            config.setShowBackground(false);
            Gifts mGift = App.dbUtil.loadCurGiftById(mPlazaGift.getId());
            if(mGift!=null){
                if(mGift.isDiscount())
                    view_giftcontent.showLable(R.drawable.gift_icon_discount);
                else if(mGift.isLimit())
                    view_giftcontent.showLable(R.drawable.gift_icon_limit_for_window);
                else if (mGift.isHot())
                    view_giftcontent.showLable(R.drawable.gift_icon_hot_for_window);
                else if (mGift.isMingren())
                    view_giftcontent.showLable(R.drawable.gift_icon_celebrity_for_window);

            }
            ALPopWindowUtils.showPopWindow(view, view_giftcontent, config);
        }
    }

    /**
     * 礼物详情界面
     */
    private GiftPopWindow getGoldContentView(Context context, PlazaGift mPlazaGift, String recycleTag) {
        // Builds the detail view; the recycle tag goes to both the constructor and setRecycleTag
        // before showGifts fills the view with the gift.
        final GiftPopWindow view_giftcontent = new GiftPopWindow(context, recycleTag);
        view_giftcontent.setRecycleTag(recycleTag);
        view_giftcontent.showGifts(mPlazaGift, recycleTag);
        return view_giftcontent;
    }

    /**
     * 幸运心购买
     */
    private BuyLuckPopWindow getLuckHeartView(Context context, String countText, BaseAdapter baseAdapter){
        BuyLuckPopWindow mDialog = new BuyLuckPopWindow(context);
        mDialog.showBuyLuckHeart(countText, baseAdapter);
        return mDialog;

    }

    /**
     * 送礼界面
     */
    public void sendGift(Context context, View view, Gifts gift, final GiftPopWindow.OnSendGiftButtonClickCallback callback, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback cb, final boolean recycleAll) {
        // Send popup for one gift: the same database lookup and desc2 filter as showGift, then
        // showSendGiftView.
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            gift = App.dbUtil.loadCurGiftById(gift.getId());

            if (gift != null && !TextUtils.isEmpty(gift.getDesc2())) {
                PlazaGift mPlazaGift = new PlazaGift();
                mPlazaGift.setId(gift.getId());
                mPlazaGift.setFileid(gift.getFileId());
                mPlazaGift.setName(gift.getName());

                showSendGiftView(context, view, mPlazaGift, callback, recycleTag, cb, recycleAll);
            }
        }
    }

    /**
     * 送礼界面
     */
    private void showSendGiftView(Context context, View view, final PlazaGift mPlazaGift, final GiftPopWindow.OnSendGiftButtonClickCallback callback, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback cb, final boolean recycleAll) {
        if (mPlazaGift != null && mPlazaGift.isAvaliable()) {
            // This constructor takes the send callback instead of going through
            // getGoldContentView, so showGifts is not called and no gift label is set; the gift
            // reaches the view only through sendGifts below.
            final GiftPopWindow view_giftcontent = new GiftPopWindow(context, callback);
            view_giftcontent.setRecycleTag(recycleTag);
            // setShowBackground(false) is not called here, so the background follows the config's
            // default, unlike the list variant.
            BasePopWindowConfig config = new BasePopWindowConfig(context);
            config.setCallback(new ALPopWindowUtils.NewPopWindowCallback() {

                @Override
                public void onPopWindowClosed() {
                    if (recycleAll) {
                        view_giftcontent.doRecycle();
                    } else {
                        view_giftcontent.doRecycleSelected();
                    }
                    if (cb != null) {
                        cb.onPopWindowClosed();
                    }
                }
            });
            // As in showGiftView, the window exists before sendGifts so that it can be passed in,
            // and it is shown afterward.
            PopupWindow window = ALPopWindowUtils.getPopWindow(view_giftcontent, config);
            view_giftcontent.sendGifts(mPlazaGift, window);
            ALPopWindowUtils.showPopWindow(view, window);
        }
    }

    /**
     * List variant: there is no database lookup or desc2 filtering, and this method does not check
     * selectIndex against the list size.
     */
    public void sendGift(Context context, View view, ArrayList<Gifts> gifts, int selectIndex, final GiftPopWindow.OnSendGiftButtonClickCallback callback, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback cb, final boolean recycleAll) {
        showSendGiftView(context, view, gifts, selectIndex, callback, recycleTag, cb, recycleAll);
    }

    private void showSendGiftView(Context context, View view, final ArrayList<Gifts> gifts, int selectIndex, final GiftPopWindow.OnSendGiftButtonClickCallback callback, String recycleTag, final ALPopWindowUtils.NewPopWindowCallback cb, final boolean recycleAll) {
        // A null or empty list shows nothing.
        if (gifts != null && gifts.size() > 0) {
            final GiftPopWindow view_giftcontent = new GiftPopWindow(context, callback);
            view_giftcontent.setRecycleTag(recycleTag);
            BasePopWindowConfig config = new BasePopWindowConfig(context);
            config.setCallback(new ALPopWindowUtils.NewPopWindowCallback() {

                @Override
                public void onPopWindowClosed() {
                    if (recycleAll) {
                        view_giftcontent.doRecycle();
                    } else {
                        view_giftcontent.doRecycleSelected();
                    }
                    if (cb != null) {
                        cb.onPopWindowClosed();
                    }
                }
            });
            config.setShowBackground(false);
            PopupWindow window = ALPopWindowUtils.getPopWindow(view_giftcontent, config);
            // The whole list and the selected index go to the view together with the window.
            view_giftcontent.sendGifts(gifts, selectIndex, window);
            ALPopWindowUtils.showPopWindow(view, window);
        }
    }


}
