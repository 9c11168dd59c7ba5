/*
 * Background service that polls an HTTP push endpoint for messages for the logged-in account.
 * requestRun sends the request. The response arrives in onGetPushMsgList, which posts requestRun
 * again after DELAY_TIME, so the loop runs for as long as myHandler is non-null. stopMyPush and
 * onDestroy end the loop by removing the callback and nulling the handler. Unless App.isOffMyPush
 * is set, onDestroy starts the service again.
 */
package com.elvavan.cnmeach.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.Md5;
import com.elvavan.cnmeach.util.StringUtils;
import com.talrera.TalreraLibManager;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpManager;
import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.TalreraService;

/**
 * Polls the push endpoint about every ten minutes and passes received messages to TalreraService.
 */
public class MyPushService extends Service implements BaseHttpInfoCallback {

	private BaseHttpManager httpManage;
	/**
	 * Ten minutes in milliseconds.
	 */
	private final int DELAY_TIME = 600000;
	private ArrayList<Message> msgList = new ArrayList<Message>();

	public MyPushService() {

	}

	/**
	 * Used only to schedule requestRun; null means polling is stopped, and every caller checks for
	 * that.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {};
	};

	Runnable requestRun = new Runnable() {

		@Override
		public void run() {

			httpDoRequestPush();

		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The post runs after onCreate returns, so httpManage is already created when the first
		// request is sent.
		myHandler.post(requestRun);
		initBroadCast();

		httpManage = new BaseHttpManager(this);
	}

	private void initBroadCast() {
		IntentFilter inf = new IntentFilter();
		inf.addAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
		// On API 33 and later the receiver is registered as not exported; on earlier versions
		// senders need the internal broadcast permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, inf, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, inf, Events.PERMISSION_INTERNAL_BROADCAST, null);
		}
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		// Stops polling on destroy; the service restarts itself unless push is switched off.
		if (App.isOffMyPush) {
			if (myHandler != null) {
				myHandler.removeCallbacks(requestRun);
				myHandler = null;
			}
		} else {
			// restart the service unless push was switched off
			if (myHandler != null) {
				myHandler.removeCallbacks(requestRun);
				myHandler = null;
				// Unregisters only when the handler is still set; stopMyPush nulls the handler
				// when it unregisters, so the receiver is not unregistered twice.
				unregisterReceiver(mReceiver);
			}
			Context context = getApplicationContext();
			Intent i = new Intent(context, MyPushService.class);
			// Starts a new instance of this service, so polling resumes after destruction.
			context.startService(i);
			stopForeground(true);
		}

	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {// 注销广播接收者

		@Override
		public void onReceive(Context ctx, Intent intent) {

			if (Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT.equals(intent
					.getAction())) {
				System.out.println("哼哈，广播！");
				stopMyPush();
			}
		}
	};

	public void stopMyPush() {

		if (myHandler != null) {
			myHandler.removeCallbacks(requestRun);
			myHandler = null;
		}
		App.isOffMyPush = true;
		// Marks push as off, so onDestroy will not restart the service.
		unregisterReceiver(mReceiver);

	}

	private void httpDoRequestPush() {
		// The key is the MD5 of the username, the library's local push key and this random value;
		// the same random value is sent as "rule".
		String rondom = "" + StringUtils.getRandomLiu();

		String key = Md5.encode(App.myAccount.getUsername()
				+ TalreraLibManager.getTalreraLibManager().getLocalPushKey() + rondom);

		String url = VersionConfig.REQUEST_PUSH_URL + "type=andriodMsgPush"
				+ "&user_name=" + App.myAccount.getUsername() + "&key=" + key
				+ "&rule=" + rondom;
		// The result comes back through the BaseHttpInfoCallback methods, here onGetPushMsgList.
		httpManage.doGetPushMethod(url, null);

	}

	@Override
	public void onGetTaskMenu(TaskMenuInfo richangInfo,
			TaskMenuInfo dangqianInfo, TaskMenuInfo shuangjinInfo,
			TaskMenuInfo yaoqingInfo, int code) {

	}

	@Override
	public void onConnectFail() {

	}

	@Override
	public void onGetTaskList(ArrayList<MissionInfo> tasks, int code,
			int dailyComplete) {

	}

	@Override
	public void onGetTaskLevelList(ArrayList<MissionInfo> task, int code) {

	}

	@Override
	public void onGetTaskLevelDetail(MissionInfo task, int code) {

	}

	@Override
	public void onGetNormalTaskList(ArrayList<MissionInfo> task, int code) {

	}

	@Override
	public void onGetNormalTaskDetail(MissionInfo task, int code) {

	}

	@Override
	public void onGetNewGoodsList(ArrayList<PointsGood> goodsList, int codeNew) {

	}

	@Override
	public void onGetHotGoodsList(ArrayList<PointsGood> goodsList, int codeNew) {

	}

	@Override
	public void onGetPushMsgList(final ArrayList<Message> msgList, int code) {
		// Schedules the next poll first, so polling continues even on a failed or empty reply;
		// no poll is scheduled once polling has been stopped.
		if (myHandler != null) {
			myHandler.postDelayed(requestRun, DELAY_TIME);
		}

		if (code == 0) {

			// Kept in the field even when empty; only a non-empty list is passed on.
			this.msgList = msgList;

			if (msgList == null || msgList.size() == 0) {
				return;
			}

			if (TalreraService.instance != null) {
				// Passes the whole list once.
				TalreraService.instance.handleGetMyPushEvent(msgList);
			}
		}

	}

}
