/*
 * Keeps local-push state in one SharedPreferences file: the first-open stamp and day, the login
 * day and stamp, per-day reward flags, and first-step flags. ALPushReceiver reads and writes these
 * on each broadcast. Every setter uses commit, which writes synchronously.
 */
package com.elvavan.cnmeach.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.talrera.lib.utils.ALLog;

import java.io.File;

/**
 * Lazy singleton over the "talrera_push" preferences; every accessor needs initContext first.
 */
public class LocalPushManager {

	private static LocalPushManager instance;
	private SharedPreferences settings;
	private Context mContext;

	private File fileDir = null;
	private File openTimeFile = null;

	public static LocalPushManager getInstance() {

		if (instance == null) {
			instance = new LocalPushManager();
		}

		return instance;
	}

	public void initContext(Context context) {
		// Only the first context is kept; later calls do nothing.
		if (mContext == null) {
			mContext = context;

			// Uses multi-process mode on API 11 and later, so other processes see the values
			// written here.
			settings = context.getSharedPreferences("talrera_push",
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS
							: Context.MODE_PRIVATE);

		}

	}

	public void setOpenDay(long day) {
		settings.edit().putLong("openday", day).commit();
	}

	public long getOpenDay() {
		return settings.getLong("openday", 0);
	}

	public void setLoginDay(long day) {
		settings.edit().putLong("loginday", day).commit();
	}

	public long getLoginDay() {
		return settings.getLong("loginday", 0);
	}

	public long getOpenDayStamp() {
		// When no stamp is stored, this returns the current time, so day calculations built on it
		// give 0.
		return settings.getLong("openday_stamp", System.currentTimeMillis());
	}

	public void setOpenDayStamp(long time) {
		settings.edit().putLong("openday_stamp", time).commit();

		ALLog.d("设置时间 " + time);

	}

	public long getLoginDayStamp() {
		return settings.getLong("loginday_stamp", System.currentTimeMillis());
	}

	public void setLoginDayStamp() {
		settings.edit().putLong("loginday_stamp", System.currentTimeMillis())
				.commit();
	}

	public void setReceiveLoginReward(boolean received, long openday) {
		// One key per day index: for example, day 3 is stored as "loginreward_3".
		settings.edit().putBoolean("loginreward_" + openday, received).commit();
	}

	public boolean isReceiveLoginReward(long openday) {
		return settings.getBoolean("loginreward_" + openday, false);
	}

	public void setFirstStepDone(boolean isDone) {
		settings.edit().putBoolean("first_step_done", isDone).commit();
	}

	public void setFirstShow(boolean isShow) {
		settings.edit().putBoolean("first_show", isShow).commit();
	}

	public boolean isFirstShow() {
		return settings.getBoolean("first_show", false);
	}

	public boolean isFirstStepDone() {
		return settings.getBoolean("first_step_done", false);
	}

	public void setFirstOpenTimeSetted(boolean isSetted) {
		settings.edit().putBoolean("FirstOpenTimeSetted", isSetted).commit();
	}

	public boolean isFirstOpenTimeSetted() {
		return settings.getBoolean("FirstOpenTimeSetted", false);
	}

}
