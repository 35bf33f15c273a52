/*
 * Shows a short toast from a text or a string resource, always through the application context, so
 * callers neither pass nor hold an activity.
 */
package cn.welvilia.travel.utils;

import android.widget.Toast;

import cn.welvilia.travel.app.TravelApplication;

/**
 * 短提示，只在主线程调用
 */
public class ToastUtil {

	public static void showShort(String msg) {
		Toast.makeText(TravelApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(int resId) {
		Toast.makeText(TravelApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}
