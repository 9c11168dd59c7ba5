/*
 * Static helpers: one reads the device IMEI and returns an empty string when none is available;
 * the other opens the SMS composer with a recipient and body already filled in.
 */
package com.elvavan.cnmeach.newpack.util.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelePhoneUtils {

	private static final String TAG = "TelePhoneUtils";
	
	/**
	 * 获取设备IMEI
	 * @param ctx
	 * @return
	 */
	public static String  getImei(Context ctx){
		String imei = null;
		TelephonyManager mTelephonyManager = AndroidUtils.getTelephonyManager(ctx);
		// The manager may be null; then no id is read and the empty-string fallback below applies.
		if(mTelephonyManager != null){
			imei = mTelephonyManager.getDeviceId();
		}
		
		// Callers always get a non-null value, either the id or "".
		if(TextUtils.isEmpty(imei)){
			imei = "";// 防止获取的信息为空
		}
		return imei;
	}

	/** Opens the SMS app with a new message of body to phone. */
	public static void sendSms(Activity act, String phone, String body) {
		// A null phone becomes a bare "smsto:", which opens the composer with no recipient.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
		i.putExtra("sms_body", body);
		try {
			act.startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
