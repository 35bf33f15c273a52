/*
 * Writes info and debug logs under one fixed tag; String.valueOf makes a null message print as the
 * text "null".
 */
package cn.welvilia.travel.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {
	private static final String TAG = "travel";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
