// Stand-in for a Baidu location-SDK fix: the position and address the stand-in device was given.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	/** A failed fix: no position is known. */
	public static final int TypeServerError = 167;

	int locType = TypeServerError;
	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String city;
	String district;
	String time;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getTime() {
		return time;
	}

	/** The stand-in device gives no description of the place. */
	public String getLocationDescribe() {
		return null;
	}

	/** The stand-in device knows no nearby places. */
	public List<Poi> getPoiList() {
		return new ArrayList<Poi>();
	}
}
