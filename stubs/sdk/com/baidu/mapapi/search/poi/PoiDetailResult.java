// Stand-in for a Baidu POI detail result (the stand-in search never sends one).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
