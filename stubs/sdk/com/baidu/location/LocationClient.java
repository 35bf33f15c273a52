// Stand-in for the Baidu location client (a device): reports, on the main looper, the fix set in the default SharedPreferences of its context.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
			BDLocation location = read();
			for (BDLocationListener l : listeners) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	/** Keys LOCATION_LATITUDE, LOCATION_LONGITUDE (doubles as strings), LOCATION_ADDR, LOCATION_CITY, LOCATION_DISTRICT. */
	private BDLocation read() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		String lat = sp.getString("LOCATION_LATITUDE", "");
		if (lat.isEmpty()) {
			return location;
		}
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = Double.parseDouble(lat);
		location.longitude = Double.parseDouble(sp.getString("LOCATION_LONGITUDE", "0"));
		// Fixed here; the Baidu SDK reports each fix's own accuracy radius.
		location.radius = 40; // metres, the accuracy of a network fix
		location.addrStr = sp.getString("LOCATION_ADDR", null);
		location.city = sp.getString("LOCATION_CITY", null);
		location.district = sp.getString("LOCATION_DISTRICT", null);
		return location;
	}
}
