// Stand-in for a Baidu POI search hit: a named place in a city with its coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String city;
	public LatLng location;
}
