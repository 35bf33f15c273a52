/*
 * Static getters and setters over the application's default SharedPreferences, which are looked up
 * again on each call through TravelApplication's instance, so the application must exist before
 * any call. Each put opens an editor and finishes with apply(), which updates the in-memory values
 * at once and writes them to disk in the background. Each get returns the given default when the
 * key is absent. The tests also write their server addresses here.
 */
package cn.welvilia.travel.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.welvilia.travel.app.TravelApplication;

/**
 * 应用默认 SharedPreferences 的读写
 */
public class SharedPreferenceUtil {

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(TravelApplication.getInstance());
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}
}
