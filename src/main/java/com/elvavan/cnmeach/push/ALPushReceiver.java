/*
 * Broadcast receiver that drives local reminder notifications from the time kept in
 * LocalPushManager. Each minute tick computes the whole days since the first-open stamp. On day 0
 * it sends a first-day reminder one and two hours after that stamp. On later days, at hour 18, it
 * schedules a login-reward reminder at a random delay unless that day's reward is already
 * recorded. It also records reward receipt and starts MyPushService after a successful login. It
 * stops that service on an unbind request, but only if this same instance started it.
 */
package com.elvavan.cnmeach.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.dalrira.Events;

public class ALPushReceiver extends BroadcastReceiver {

	private Intent pushService;
	/**
	 * One hour and one day in milliseconds.
	 */
	private final int HOUR = 3600000;
	private boolean isLoginStep2Set = false;
	private final int DAY = 3600000 * 24;
	private int firstLoginRewardCount = 0;
	/**
	 * -1 means no reminder is pending; otherwise it is the wall-clock time in ms at which
	 * alertMsgStr is shown.
	 */
	private long stepAlertTime = -1;
	private String alertMsgStr = null;
	private boolean isStep2AlertShow = false;
	private boolean isDebug = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Must run before any LocalPushManager call, because every accessor reads the preferences
		// this creates.
		LocalPushManager.getInstance().initContext(context);
		if (intent != null) {

			String action = intent.getAction();
			if (action.equals(Intent.ACTION_TIME_TICK)) {
				handleTimeTickTickChanged(context, intent);
			} else if (action.equals(Events.ACTION_OPEN_APPLICATION)) {
				handleGetApplicationOpenedIntent();
			} else if (action.equals(Events.NOTIFY_UI_GET_LOGIN_AWARD)) {
				handleGetLoginAward(intent);
			} else if (action.equals(Events.NOTIFY_UI_LOGIN_SUCCESS)) {
				App.isOffMyPush = false;
				pushService = new Intent(context, MyPushService.class);
				context.startService(pushService);

				handleLoginSuccessEvent();

			} else if (action.equals(Events.ACTION_STOP_APPLICATION)) {
				handleStopApplicationIntent();
			} else if (Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT
					.equals(action)) {
				if (pushService != null) {
					App.isOffMyPush = true;
					context.stopService(pushService);
				}
			}
		}

	}

	/**
	 * ACTION_TIME_TICK arrives once per minute, so these checks run at minute resolution.
	 */
	private void handleTimeTickTickChanged(Context context, Intent intent) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int min = Calendar.getInstance().get(Calendar.MINUTE);

		long curTime = System.currentTimeMillis();

		if (!LocalPushManager.getInstance().isFirstOpenTimeSetted()) {
			LocalPushManager.getInstance().setFirstOpenTimeSetted(true);
			LocalPushManager.getInstance().setOpenDayStamp(
					System.currentTimeMillis());

		}

		long days = parseDayTime(LocalPushManager.getInstance()
				.getOpenDayStamp());

		// At midnight the daily flags are cleared, so the 18:00 scheduling can happen again the
		// next day.
		if (hour == 0 && min == 0) {
			isLoginStep2Set = false;
			isStep2AlertShow = false;
		}

		// Example: with a stamp of 10:00, the reminder shows once at 11:00 (first_show), then
		// again at 12:00, which also sets first_step_done and ends day-0 reminders.
		if (days == 0) {
			// 当天
			if (LocalPushManager.getInstance().isFirstStepDone()
					|| LocalPushManager.getInstance().isReceiveLoginReward(days)) {
				// 已经做完第一步
			} else {
				if (curTime >= LocalPushManager.getInstance()
						.getOpenDayStamp() + 2 * HOUR) {

					showNotification(context,
							context.getString(R.string.TxtLocalPushFirstOpen));
					LocalPushManager.getInstance().setFirstStepDone(true);

				} else if (curTime >= LocalPushManager.getInstance()
						.getOpenDayStamp() + HOUR) {
					if (!LocalPushManager.getInstance().isFirstShow()) {
						showNotification(
								context,
								context.getString(R.string.TxtLocalPushFirstOpen));
						LocalPushManager.getInstance().setFirstShow(true);
					}

				}
			}
		} else {

			// nextInt gives 0 to 119 and secondToMs treats it as minutes, so scheduling at 18:xx
			// fires within about two hours, which matches the 18–20 window.
			int mint = new Random().nextInt(120);

			// 设置登陆奖励
			if ((hour == 18) && !isLoginStep2Set
					&& !LocalPushManager.getInstance().isReceiveLoginReward(days)) {
				isLoginStep2Set = true;

				// 判断第几天
				if (days >= 1 && days <= 14) {
					// 设置18点-20点内提醒
					alertMsgStr = context.getString(R.string.TxtLocalPushStep2);
					stepAlertTime = System.currentTimeMillis()
							+ secondToMs(mint);
				} else if (days >= 15 && stepAlertTime == -1) {
					alertMsgStr = context.getString(R.string.TxtLocalPushStep3);
					stepAlertTime = System.currentTimeMillis()
							+ secondToMs(mint) + 3 * DAY;
				}

				if (isDebug) {
					new Date(stepAlertTime).toLocaleString();
				}

			}

			// 处理提醒
			if (stepAlertTime != -1 && (curTime >= stepAlertTime)) {
				stepAlertTime = -1;
				showNotification(context, alertMsgStr);
			}
		}
	}

	private void handleGetApplicationOpenedIntent() {

		// Computed before the stamp is set; if no stamp is stored, getOpenDayStamp returns now, so
		// days is 0.
		long days = parseDayTime(LocalPushManager.getInstance()
				.getOpenDayStamp());

		if (!LocalPushManager.getInstance().isFirstOpenTimeSetted()) {
			LocalPushManager.getInstance().setFirstOpenTimeSetted(true);
			LocalPushManager.getInstance().setOpenDayStamp(
					System.currentTimeMillis());
			LocalPushManager.getInstance().setOpenDay(days);

		}

	}

	private void handleGetLoginAward(Intent intent) {

		// A missing code defaults to 404; only 0 counts as success.
		int code = intent.getIntExtra("code", 404);

		if (code == 0) {
			if (LocalPushManager.getInstance().getOpenDay() == 0) {
				firstLoginRewardCount = 2;
			}

			long days = parseDayTime(LocalPushManager.getInstance()
					.getOpenDayStamp());
			// Marks the reward for the current day index, which the 18:00 check and the day-0
			// check read.
			LocalPushManager.getInstance().setReceiveLoginReward(true, days);
		}
	}

	private void handleLoginSuccessEvent() {
	}

	private void handleStopApplicationIntent() {
	}

	/**
	 * Returns whole days elapsed, rounded down by integer division; for example, a stamp 36 hours
	 * ago gives 1.
	 */
	private long parseDayTime(long time) {

		long cur = System.currentTimeMillis() / 1000;
		// 设定的时间
		long set = time / 1000;

		long dif = cur - set;

		long days = dif / (60 * 60 * 24);

		return days;

	}

	/**
	 * Takes minutes despite its name: 5 gives 300000.
	 */
	private int secondToMs(int second) {
		return second * 60 * 1000;
	}

	private void showNotification(Context context, String msg) {

		// Notifications are shown only when no running task has this package as its top or base
		// activity.
		if (!isAppRunning(context)) {

			long days = parseDayTime(LocalPushManager.getInstance()
					.getOpenDayStamp());

			if (LocalPushManager.getInstance().isReceiveLoginReward(days)) {
			}

			Notification not = new Notification.Builder(context)//
					.setSmallIcon(cn.sh.R.drawable.ic_launcher)//
					.setContentText(msg)//
					.setTicker(context.getString(R.string.xla_app_name))//
					.setContentTitle(context.getString(R.string.xla_app_name))//
					.build();

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// 删除老提醒，新提醒提上来
			manager.cancelAll();

			Intent localIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent pendingIntent = PendingIntent//
					.getActivity(//
							context, 1, localIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			not.contentIntent = pendingIntent;
			// Posted twice: first under the app-name resource id, then, with defaults added, under
			// a fixed numeric id.
			manager.notify(R.string.xla_app_name, not);

			not.defaults = Notification.DEFAULT_ALL;

			manager.notify(471369, not);

		}

	}

	private boolean isAppRunning(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager
				.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : rti) {
			if (info.topActivity.getPackageName().equals(
					context.getPackageName())
					|| info.baseActivity.getPackageName().equals(
							context.getPackageName())) {
				return true;
			}
		}

		return false;

	}

}
