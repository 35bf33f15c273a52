/*
 * Holds the process-wide application object and runs one-time startup. It publishes itself as the
 * static instance, then initializes the Baidu map SDK, the map helper and the file cache in that
 * order. It reads the logged-in account from shared preferences on each request.
 */
package cn.welvilia.travel.app;

import android.app.Application;

import cn.welvilia.travel.utils.BaiDuMapUtil;
import cn.welvilia.travel.utils.FileCache;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import com.baidu.mapapi.SDKInitializer;

public class TravelApplication extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created.
	 */
	private static TravelApplication instance;
	// 上次获取验证码的时间
	public static long lastGetCodeTime;

	public static TravelApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the map and cache setup runs, so anything reached from those calls
		// already gets a non-null getInstance.
		instance = this;
		// 地图须在加载MapView之前初始化
		SDKInitializer.initialize(this);
		BaiDuMapUtil.getInstance().initMap(this);
		FileCache.initFileCache();
	}

	/**
	 * The account is read from the settings each time, because login writes only the setting.
	 */
	public String getAccount() {
		return SharedPreferenceUtil.getString("ACCOUNT", "");
	}
}
