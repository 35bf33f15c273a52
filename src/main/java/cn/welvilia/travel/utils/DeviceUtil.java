/*
 * Small device helpers: the screen width in pixels and a mainland mobile number check.
 */
package cn.welvilia.travel.utils;

import cn.welvilia.travel.app.TravelApplication;

/**
 * 设备相关工具
 */
public class DeviceUtil {

	// 屏幕宽度（px）
	public static int getScreenWidth() {
		// This is the width in the current orientation.
		return TravelApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	// 11 位大陆手机号
	public static boolean isValidOfPhone(String phone) {
		// matches must match the whole string: 1, then a digit from 3 to 9, then nine more digits.
		// A null phone throws.
		return phone.matches("1[3-9]\\d{9}");
	}
}
