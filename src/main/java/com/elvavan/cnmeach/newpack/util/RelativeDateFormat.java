/*
 * Turns a duration into a short Chinese relative-time phrase such as "5分钟前". format reads
 * date.getTime() as elapsed seconds, not as a moment compared with now. It picks a bucket by
 * comparing that value with the second constants. Then it converts the value with chained to*
 * helpers, each dividing the previous unit.
 */
package com.elvavan.cnmeach.newpack.util;

import java.util.Date;

public class RelativeDateFormat {

    /**
     * Unit lengths in seconds, matching how format reads the Date value.
     */
    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 3600L;
    private static final long ONE_DAY = 86400L;
    private static final long ONE_WEEK = 604800L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";
    private static final String JUST_NOW = "刚刚";
    
    /**
     * Example: 5400 is under ONE_DAY, so hours = 5400/60/60 = 1, giving "1小时前". 340 days
     * (29376000) pass the 336-day limit and give years = 11/12 = 0, which is clamped to 1. Values
     * below 60, negatives included, give 刚刚, and a null date throws NullPointerException.
     */
    public static String format(Date date) {
    	String val = "";
    	long delta = date.getTime();
    	if(delta<1L*ONE_MINUTE){
    		val = JUST_NOW;
    	}else if(delta<1L*ONE_HOUR){
    		long minutes = toMinutes(delta);
    		val = (minutes<=0?1:minutes)+ ONE_MINUTE_AGO;
    	}else if(delta<1L*ONE_DAY){
    		long hours = toHours(delta);
    		val = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
    	}else if (delta < 2L*ONE_DAY) {
        	val = "昨天";
        }else if(delta<30L*ONE_DAY){
        	long days = toDays(delta);
    		val = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }else if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            val = (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            val = (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    	return val;
    }
    
    private static long toSeconds(long date) {
        return date;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / ONE_MINUTE;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }

    private static long toDays(long date) {
        return toHours(date) / 24;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }
}
