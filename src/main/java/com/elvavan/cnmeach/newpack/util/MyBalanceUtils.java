/*
 * Works out the current user's gold and yuanbao counts, read from App.myVcard, and uses them to
 * check balances and shortfalls and to send a gift. sendGift prices the gift and checks either
 * gold alone or gold plus yuanbao, depending on the gift's money type. If the balance is enough it
 * broadcasts a give-gift request; otherwise it opens a dialog. The dialog text comes from
 * getGoiddifference, which recomputes the shortfall with the same rule that rejected the gift.
 */
package com.elvavan.cnmeach.newpack.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.SpConfig;
import com.elvavan.xiaolianai.R;

import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.User;

/**
 * 资产计算方法
 *
 */
public class MyBalanceUtils {

	/**
	 * Failure codes passed to the no-money dialog; 602 selects the yuanbao tips text, and any
	 * other value selects the general tips.
	 */
	public static final int SEND_GIFT_FAILED_CAUSE_NO_COIN = 601;
	public static final int SEND_GIFT_FAILED_CAUSE_NO_YUANBAO = 602;
	
	/**
	 * 金币转元宝
	 * @param user
	 * @return
	 */
	public static int gold2Yuanbao(User user) {
		// Returns 0 for a null user or when either stored string is empty; otherwise ten times the
		// gold count, so gold "3" gives 30. The yuanbao string is only checked for emptiness.
		int result = 0;
		if (user != null) {
			String myYuanbao = user.getMyYuanbao();
			String mygold = user.getMyGold();

			if (!TextUtils.isEmpty(mygold) && !TextUtils.isEmpty(myYuanbao)) {
				int myGold = NumericUtils.parseInt(mygold, 0);
				int yuanbao = myGold * 10;
				result = yuanbao;
			}
		}

		return result;
	}

	/**
	 * 元宝转金币
	 * @param user
	 * @return
	 */
	public static int yuanbao2Gold(User user) {
		int result = 0;
		if (user != null) {
			// The yuanbao count comes from App.myVcard, not from the user argument, which only
			// decides whether a result is computed; integer division drops the remainder, so 25
			// yuanbao gives 2 gold.
			int yuanbao = (int) getMyYuanbao();
			int gold = yuanbao / 10;

			result = gold;
		}

		return result;
	}

	/**
	 * 拿到我的金币
	 * @return
	 */
	public static long getMyGold() {
		return NumericUtils.parseInt(App.myVcard.getMyGold(), 0);
	}

	/**
	 * 拿到我的元宝
	 * @return
	 */
	public static long getMyYuanbao() {
		return NumericUtils.parseInt(App.myVcard.getMyYuanbao(), 0);
	}

	/**
	 * 拿到所有资产
	 * @return
	 */
	public static long getMyBalance() {
		// Gold plus whole gold from yuanbao: gold 3 and yuanbao 25 give 3 + 2 = 5.
		return getMyGold() + yuanbao2Gold(App.myVcard);
	}

	/**
	 * 金币是否够
	 * @param gold
	 * @return
	 */
	public static boolean isMyGoldEnough(long gold) {
		return getMyBalance() >= gold;
	}

	/**
	 * 金币是否够
	 * @param gold
	 * @return
	 */
	public static boolean myGoldEnough(long gold) {
		return getMyGold() >= gold;
	}

	/**
	 * 金豆是否够
	 * @param gold
	 * @return
	 */
	public static boolean myJindouEnough(long gold) {
		// Counts everything in yuanbao units at ten per gold: gold 3 and yuanbao 25 give 55,
		// enough for any amount up to 55.
		return getMyGold() * 10 + getMyYuanbao() >= gold;
	}
	/**
	 * 拿到所有资金额
	 * @return
	 */
	public static long getMyJindou() {
		return getMyGold() * 10 + getMyYuanbao();
	}
	/**
	 * 用户身上的钱是否够花
	 * @param gold
	 * @return 需要付出的差价  ，如果为0则表示不需要
	 */
	public static long myJindouDiference(long gold) {
		// When short, the absolute difference equals the amount minus what is held: a cost of 60
		// against 55 gives 5.
		return myJindouEnough(gold) ? 0 : Math.abs(getMyJindou()-gold) ;
	}
	/**
	 * 用户身上的钱是否够花
	 * @param gold
	 * @return 需要付出的差价  ，如果为0则表示不需要
	 */
	public static long myGoldDiference(long gold) {
		return myGoldEnough(gold) ? 0 : Math.abs(getMyGold()-gold) ;
	}
	///TODO 不好看啊，就目前而言如果判断条件定了，这里就不需要知道判断逻辑，只需要知道差价就行了
	public static long getDiference(long gold) {
		// Same result as myGoldDiference; getGoiddifference uses it for gifts that are not
		// yuanbao-priced.
		return myGoldEnough(gold) ? 0 : Math.abs(getMyGold()-gold) ;
	}
	
	public static void sendGift(Gifts gift, Activity context, String jid) {
		ACache mACache = ACache.get(context);
		int CODE = SEND_GIFT_FAILED_CAUSE_NO_COIN;
		int price;
		// The per-user price is tried first; if it is not a number the plain price is used, and a
		// non-numeric plain price throws out of this method.
		try{
			price = Integer.parseInt(gift.getPriceOf(App.myVcard));
		}catch (NumberFormatException e){
			price = Integer.parseInt(gift.getPrice());
		}
		
		boolean money_enough;
		
		// Yuanbao-priced gifts may be paid with gold plus yuanbao and report code 602; every other
		// type checks gold alone, keeps code 601 and writes the rose-send marker into the cache.
		if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
			money_enough = myJindouEnough(price);//钻石用快豆
			CODE = SEND_GIFT_FAILED_CAUSE_NO_YUANBAO;
		} else {
			money_enough = myGoldEnough(price);//钻石用钻石
			mACache.put(SpConfig.ROSE_SEND_GIFT, "rose_send_message");
		}
		if (money_enough) {
			// The send itself happens elsewhere: this broadcasts the gift id and receiver jid,
			// then asks for the recharge package list.
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			intent.putExtra("id", gift.getId());
			intent.putExtra("jid", jid);
			intent.putExtra("notice", false);
			context.sendBroadcast(intent);
			context.sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
		} else {
			// The price is passed as text so the dialog can recompute the shortfall under the same
			// rule.
			showsendgiftfailnomoneyDialog(CODE,context,price+"");
		}
	}
	/**
	 * @param CODE
	 * @param context
	 * @param giftprice 礼物价格
	 * @see sendGift 调用处
	 */
	private static void showsendgiftfailnomoneyDialog(int CODE, final Activity context,String giftprice) {
		boolean isYuanbao = false;
		String tips = context.getResources().getString(
				R.string.chat_main_sendgift_fail_nomoney_tips);
		if(CODE == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO){
			tips = context.getResources().getString(
					R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanbao = true;
		}
		// The tips string must hold one format slot for the shortfall.
		String message = String.format(tips,MyBalanceUtils.getGoiddifference(isYuanbao,giftprice)+"");
		
		// App.isUseNewDialog chooses between two dialog implementations; in both, the left button
		// dismisses and opens MyWallet, while only the old one sets a cancel button here.
		if (!App.isUseNewDialog) {
			
		final AlertDialogUtil dialog = new AlertDialogUtil(context, false,
				false, context.getResources().getString(
						R.string.chat_main_sendgift_fiall_dilog_title),
				message, null);
		dialog.setRightButtonName(context.getString(R.string.dialog_cancel));
		dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialog.setRightKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.setLeftKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
				Intent intent = new Intent(context, MyWallet.class);
				context.startActivity(intent);
			}
		});
		dialog.showDialog();
		}else{
			final AlertDialogCreator mDialogCreator = AlertDialogCreator
					.createTwoButtonNormalDialog(context, false);
			mDialogCreator.setMessage(message);
			mDialogCreator.setTitle(context
					.getString(R.string.chat_main_sendgift_fiall_dilog_title));
			mDialogCreator.setLeftKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {
					mDialogCreator.dismissDialog();
					Intent intent = new Intent(context, MyWallet.class);
					context.startActivity(intent);
				}
			});
			mDialogCreator.showDialog();
		}
	}
	/**
	 * 用程序控制器的判断结论来计算差价
	 * @param isYuanbao
	 * @param giftprice 商品价格
	 * @return 需要的差价
	 */
	public static long getGoiddifference(boolean isYuanbao,String giftprice) {
		long gold = 0;
		// Accepts only non-empty, all-digit text; anything else gives 0.
		if(giftprice !=null&&giftprice.length()>0 
				&&giftprice.matches("\\d*"))	{
			int price = Integer.parseInt(giftprice);
			if(!isYuanbao){//钻石用钻石
				gold = getDiference(price);
			}else{//钻石用快豆
				gold = MyBalanceUtils.myJindouDiference(price);
			}
		}

		return Math.abs(gold);
	}
}
