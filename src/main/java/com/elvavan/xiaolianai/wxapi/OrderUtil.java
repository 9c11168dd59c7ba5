package com.elvavan.xiaolianai.wxapi;

import com.elvavan.cnmeach.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import net.dalrira.RechargeInfo;

/**
 * Order numbers for recharges, and the local record of a recharge that is kept until the server
 * has confirmed it (TalreraService uploads the records again and deletes them on success).
 */
public class OrderUtil {

	private static final Random RANDOM = new Random();

	/**
	 * A new order number: the time to the millisecond followed by four random digits.
	 */
	public static String getOutTradeNo() {
		// A new formatter on each call because SimpleDateFormat is not thread-safe; Locale.US
		// keeps the digits ASCII.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		// 17 time digits plus 4 random digits make 21 digits; %04d pads 42 to 0042. Two calls in
		// the same millisecond collide with a chance of 1 in 10000.
		return time + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
	}

	public static void saveRechargeInfo(int type, String order, String productid, String chargetype, String receive) {
		RechargeInfo info = new RechargeInfo();
		info.setType(type);
		info.setOrderNumber(order);
		info.setProductId(productid);
		info.setChargetype(chargetype);
		info.setReceive(receive);
		// Saved before the server confirms, so a lost upload can be sent again later.
		App.dbUtil.saveRechargeRecord(info);
	}
}
