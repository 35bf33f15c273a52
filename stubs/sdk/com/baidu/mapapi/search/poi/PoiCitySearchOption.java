// Stand-in for the Baidu POI in-city search request.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** The place table is small: every match is on the one page answered. */
	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
