/*
 * Turns second-based values into display text: relative "ago" phrases, audio length labels written
 * as minutes ' and seconds ", and calendar strings. The calendar methods use SimpleDateFormat with
 * the default time zone and locale. Each timestamp argument is in Unix seconds and is multiplied
 * by 1000 before it becomes a Date.
 */
package com.elvavan.cnmeach.newpack.util;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ALTimeUtils {

	private static String TAG = "ALTimeUtils";

	/**
	 * Here time is Unix seconds. With past = 90000, days = 1 gives "1" plus string_days_ago, and 7
	 * or more days gives the fixed one-week string. Under a minute, or a future time where past is
	 * negative, every tier fails and the result is "1" plus string_minute.
	 */
	public static String formatTime(long time) {
		long now = System.currentTimeMillis() / 1000;
		long past = now - time;
		long days = past / (24 * 60 * 60);
		long hours;
		long mins;
		String timeText = "";
		if (days >= 7) {
			timeText = App.ctx.getResources().getString(R.string.string_one_week_ago);
		} else if (days > 0) {
			timeText = days + App.ctx.getResources().getString(R.string.string_days_ago);
		} else {
			hours = past / (60 * 60);
			if (hours > 0) {
				timeText = hours + App.ctx.getResources().getString(R.string.string_hours_ago);
			} else {
				mins = past / (60);
				if (mins > 0) {
					timeText = mins + App.ctx.getResources().getString(R.string.string_minute);
				} else {
					timeText = "1" + App.ctx.getResources().getString(R.string.string_minute);
				}
			}
		}
		return timeText;
	}

	/**
	 * Hours are dropped through the modulo: 3725 s gives mins 2 and seconds 5, so "2'05\"". 75 s
	 * gives "1'15\"", 9 s gives "9\"", and zero or negative gives "01\"".
	 */
	public static String formatPlazaAudioTime(long time) {
		if (time <= 0) {
			return "01\"";
		} else {
			StringBuffer showedText = new StringBuffer();
			long hours = 0;
			long mins = 0;
			long seconds = 0;
			hours = time / (60 * 60);
			mins = (time % (60 * 60)) / 60;
			seconds = time % 60;
			boolean isMain = false;
			if (mins >= 1) {
				showedText.append(mins);
				showedText.append("'");
				isMain = true;
			}
			if (isMain) {
				if (seconds < 10) {
					showedText.append("0" + seconds);
				} else {
					showedText.append(seconds);
				}
			} else {
				showedText.append(seconds);
			}
			showedText.append("\"");
			return showedText.toString();
		}
	}

	/**
	 * Same layout as formatPlazaAudioTime, but zero or negative returns "0\"", which suits a
	 * countdown that reaches zero.
	 */
	public static String formatPlazaAudioTimeForCountDown(long time) {
		if (time <= 0) {
			return "0\"";
		} else {
			StringBuffer showedText = new StringBuffer();
			long mins = 0;
			long seconds = 0;
			mins = (time % (60 * 60)) / 60;
			seconds = time % 60;
			boolean isMain = false;
			if (mins >= 1) {
				showedText.append(mins);
				showedText.append("'");
				isMain = true;
			}
			if (isMain) {
				if (seconds < 10) {
					showedText.append("0" + seconds);
				} else {
					showedText.append(seconds);
				}
			} else {
				showedText.append(seconds);
			}
			showedText.append("\"");
			return showedText.toString();
		}
	}

	/**
	 * Both fields are always zero-padded, so 65 s gives "01':05\"". Whole hours are dropped, so
	 * 3665 s also gives "01':05\"".
	 */
	public static String formatAudioTime(long time) {
		if (time <= 0) {
			return "00':00\"";
		} else {
			StringBuffer showedText = new StringBuffer();
			long seconds = 0;
			long mins = 0;
			mins = (time % (60 * 60)) / 60;
			seconds = time % 60;
			boolean isMinsShow = false;
			isMinsShow = true;
			if (mins < 10) {
				showedText.append("0" + mins);
			} else {
				showedText.append(mins);
			}
			showedText.append("':");
			if (isMinsShow) {
				if (seconds < 10) {
					showedText.append("0" + seconds);
				} else {
					showedText.append(seconds);
				}
			} else {
				showedText.append(seconds);
			}

			showedText.append("\"");
			return showedText.toString();
		}
	}

	/**
	 * Uses 24-hour clock time only, with no date.
	 */
	public static String formatTimeWithHour(long time){
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date d = new Date(time * 1000);
		String date = df.format(d);
		return date;
	}

	/**
	 * Gives month, day and hour with Chinese unit characters and no year.
	 */
	public static String longParseDate(long sec) {
		Date d = new Date(sec * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时");
		String s = sdf.format(d);
		return s;
	}

	/**
	 * Gives a year.month.day string, for example "2024.03.09" style.
	 */
	public static String longParseVipExpiredDate(long sec) {
		Date d = new Date(sec * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		String s = sdf.format(d);
		return s;
	}

	/**
	 * Month and day without zero padding, with Chinese unit characters.
	 */
	public static String forMatMonthDay(long sec){
		Date d = new Date(sec * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		String s = sdf.format(d);
		return s;
	}
}
