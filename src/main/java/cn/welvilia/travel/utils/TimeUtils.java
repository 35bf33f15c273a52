/*
 * Formats the current time in the server's pattern, and turns a stored time in that pattern into a
 * relative label for display.
 */
package cn.welvilia.travel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：发给服务器的时间统一用 FORMAT，显示时换成相对时间
 */
public class TimeUtils {
	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getCurrentTimeInString() {
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * 刚刚 / N分钟前 / N小时前 / N天前（一周内），更早显示日期；解析不了的原样返回。
	 */
	public static String caculationoTime(String time) {
		if (time == null) {
			return "";
		}
		Date date;
		try {
			date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return time;
		}
		// Whole elapsed minutes, truncated. For example, 150 minutes gives 150/60 = 2, so "2小时前",
		// and 3000 minutes passes one day (1440), so 3000/1440 = 2 gives "2天前". A time in the
		// future gives a negative count and lands in "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		} else if (minutes < 60 * 24 * 7) {
			return minutes / (60 * 24) + "天前";
		}
		// From one week on, the label is the first ten characters of the input, which is the
		// yyyy-MM-dd part of a time in FORMAT.
		return time.substring(0, 10);
	}
}
