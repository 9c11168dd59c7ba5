/*
 * Receives gift-sending results and gift-limit updates for RecieveGiftsAcivity and turns them into
 * toasts, dialogs and GiftPopWindow updates. Every intent first hides the activity's progress
 * indicator, then the action picks a branch. A send success toasts the gift and asks for a fresh
 * recharge package list. A send failure maps its integer code to a toast or to one of the
 * activity's two shortage dialogs. A package-list notification updates the remaining count of the
 * gift currently picked in GiftPopWindow. Other actions registered in registerActionReceiver, such
 * as GIFT_STORE_UPDATED, only hide the progress indicator.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.util.MyToastUtil;

import net.dalrira.Events;
import net.dalrira.Gifts;

/**
 * Created once as a field initializer of RecieveGiftsAcivity, so it calls that activity's
 * package-visible progress and dialog methods directly.
 */
class ActionReceiver extends BroadcastReceiver {
    final RecieveGiftsAcivity activity;

    ActionReceiver(RecieveGiftsAcivity recieveGiftsAcivity) {
        activity = recieveGiftsAcivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Runs before any action check, so every registered action clears the progress shown
            // by onSendGiftButtonClickCallback, including actions with no branch below.
            activity.hideProgress();
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                String balanceType = intent.getStringExtra("moneytype");
                // The currency name defaults to diamond and switches to coin only on an exact
                // MONEY_TYPE_GOLD match; because the constant is the receiver of equals, a missing
                // "moneytype" extra keeps diamond.
                String balanceName = activity.getString(R.string.currency_diamond);
                if (Gifts.MONEY_TYPE_GOLD.equals(balanceType)) {
                    balanceName = activity.getString(R.string.currency_coin);
                }
                if (gift != null) {
                    // Pieces are joined with no spaces: success text, gift name, the
                    // weather_symbol_plus string, the cost, then the currency name; a cost of 10
                    // in gold gives success text, name, that string, "10", then the coin name.
                    String msg = activity.getString(R.string.str_gift_success) + gift.getName() +
                            activity.getString(R.string.weather_symbol_plus) + gift.getCost() + balanceName;
                    MyToastUtil.getInstance().showToastOnCenter(msg);
                }
                // Sent even when the "gift" extra is null, so the balance refresh does not depend
                // on the toast being shown.
                Intent giftBalance = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                activity.sendBroadcast(giftBalance);
            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // A missing code defaults to 0, and 0 skips the whole chain, so no toast or dialog
                // appears.
                int code = intent.getIntExtra("code", 0);

                if (0 != code) {
                    if (code == 404) {
                        // Each toast branch appends the raw code to its message, so code 404 shows
                        // the 404 text immediately followed by "404".
                        MyToastUtil.getInstance().showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_404) + code);
                    } else if (code == 405) {
                        // 405 goes to showNoMoneyDialog, whose amount comes from
                        // getShortageAmount. 601 and 602 instead use showShortageDialog's
                        // shortage amount.
                        activity.showNoMoneyDialog();
                    } else if (code == 406) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_406) + code);
                    } else if (code == 407) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_407) + code);
                    } else if (code == 821) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_821) + code);
                    } else if (code == 601) {
                        // The code is passed through because showShortageDialog uses it to choose
                        // both the template and which MyBalanceUtils difference to format.
                        activity.showShortageDialog(code);
                    } else if (code == 602) {
                        activity.showShortageDialog(code);
                    } else if (code == 608) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_608) + code);
                    } else if (code == 611) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_limit) + code);
                    } else if (code == 612) {
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_612) + code);
                    } else {
                        // Any other nonzero code, for example 500, falls through to the generic
                        // 100 message with "500" appended.
                        MyToastUtil.getInstance()
                                .showToastOnCenter(activity.getString(R.string.str_gift_exchange_toast_error_100) + code);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                String gid = intent.getStringExtra("id");
                int count = intent.getIntExtra("count", 0);

                // Nothing changes unless both the "id" extra and the static
                // GiftPopWindow.curSendGifts id are non-empty; the static gift is shared state set
                // outside this receiver.
                if (!TextUtils.isEmpty(gid) && null != GiftPopWindow.curSendGifts
                        && !TextUtils.isEmpty(GiftPopWindow.curSendGifts.getId())) {
                    if (GiftPopWindow.curSendGifts.getId().equals(gid)) {
                        // The count is written even when it is 0, but the send button is only ever
                        // enabled here, never disabled, so a count of 0 leaves its current state.
                        GiftPopWindow.updateLimitGiftsRemainder(count + "");
                        if (count > 0) {
                            GiftPopWindow.button_layout.setEnabled(true);
                        }
                    }
                }
            }
        }
    }
}
