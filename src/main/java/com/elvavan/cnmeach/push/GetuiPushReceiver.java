/*
 * Receives Getui SDK broadcasts and branches on the integer "action" extra. For pass-through
 * messages it sends a delivery receipt and appends the payload text to a shared static buffer. For
 * a client-id update it compares the id with the one stored in App.settings, records whether they
 * match, stores the new id and, on a change, asks the UI to run the login process.
 */
package com.elvavan.cnmeach.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.igexin.sdk.PushManager;
import com.talrera.lib.utils.ALLog;

import net.dalrira.Events;

public class GetuiPushReceiver extends BroadcastReceiver {

	/**
	 * Shared across all instances; each payload is appended followed by a newline.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		ALLog.d("GetuiSdkDemo" + ", onReceive() action="
				+ bundle.getInt("action"));
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decodes with the platform default charset.
				String data = new String(payload);

				ALLog.d("GetuiSdkDemo" + ", receiver payload : " + data);
				payloadData.append(data);
				payloadData.append("\n");
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");

			ALLog.d("getui, CID = " + cid);
			// A new id clears "getui_cid_is_same" and broadcasts a login request; the id is then
			// saved in either case, so the next identical id sets the flag to true.
			if (!cid.equals(App.settings.getString("getui_cid", ""))) {
				App.settings.edit().putBoolean("getui_cid_is_same", false)
						.commit();
				// 启动已经登陆账户
				Intent i = new Intent(Events.NOTIFY_UI_TO_DO_LOGIN_PROCESS);
				context.sendBroadcast(i);
			} else {
				App.settings.edit().putBoolean("getui_cid_is_same", true).commit();
			}
			App.settings.edit().putString("getui_cid", cid).commit();
			break;

		default:
			break;
		}
	}
}
