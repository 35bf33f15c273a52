// Stand-in for the Baidu POI search service: answers on the main looper from the place table stubs/data/poi.txt.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	/** Lines "city<TAB>place name<TAB>latitude<TAB>longitude", relative to the working directory. */
	private static final String TABLE = "stubs/data/poi.txt";
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(final PoiCitySearchOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult(find(option.city, option.keyword)));
				}
			}
		});
		// Always true here; the Baidu SDK returns false when the request could not be sent.
		return true;
	}

	public void destroy() {
		listener = null;
	}

	/** Places of the city (either name containing the other) whose name contains the keyword or is contained in it. */
	private static List<PoiInfo> find(String city, String keyword) {
		if (city.isEmpty() || keyword.isEmpty()) {
			return null;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		try {
			for (String line : Files.readAllLines(Paths.get(TABLE), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (line.startsWith("#")) {
					continue;
				}
				if ((city.contains(f[0]) || f[0].contains(city)) && (f[1].contains(keyword) || keyword.contains(f[1]))) {
					PoiInfo info = new PoiInfo();
					info.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
					found.add(info);
				}
			}
		} catch (IOException e) {
			return null;
		}
		return found.isEmpty() ? null : found;
	}
}
