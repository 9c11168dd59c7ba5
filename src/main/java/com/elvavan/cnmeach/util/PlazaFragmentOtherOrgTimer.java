/*
 * Runs one shared three-minute countdown. startTimer cancels any previous run, sets
 * TEMP_TATOLCOUNT to 180 and lowers it on every tick; a run that finishes without being cancelled
 * asks TalreraService to send the plaza exit.
 */
package com.elvavan.cnmeach.util;

import android.os.CountDownTimer;

import net.calnovan.TalreraService;

public class PlazaFragmentOtherOrgTimer extends CountDownTimer {
	private static final String TAG = PlazaFragmentOtherOrgTimer.class.getSimpleName();
	private static PlazaFragmentOtherOrgTimer instance;
	public static int TOME_AMOUNT = 1000;
	public static long TEMP_TATOLCOUNT = 0;
	//计时是否已被取消
	private static boolean isCancle = true;
	
	//定时结束时间(秒)
	private static long totalcount = 60*3l;
	

	public PlazaFragmentOtherOrgTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		// Only an uncancelled run sends the exit; stopTimer sets isCancle before cancelling, and
		// instance is cleared either way.
		if (!isCancle) {
			TEMP_TATOLCOUNT = 0;
			TalreraService.instance.sendPlazaExitSpecOrg();
		}
		instance = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Counts ticks instead of reading millisUntilFinished.
		TEMP_TATOLCOUNT--;
	}

	public static void startTimer() {
		PlazaFragmentOtherOrgTimer.stopTimer();
		TEMP_TATOLCOUNT = totalcount;
		// 180 seconds times 1000 gives 180000 ms, ticking every TOME_AMOUNT ms.
		instance = new PlazaFragmentOtherOrgTimer(totalcount*1000, TOME_AMOUNT);
		isCancle = false;
		instance.start();
	}

	public static void stopTimer() {
		if (instance != null) {
			isCancle = true;
			instance.cancel();
			TEMP_TATOLCOUNT = 0;
			instance = null;
		}
	}

}
