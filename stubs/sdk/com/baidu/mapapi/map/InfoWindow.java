// Stand-in for the Baidu map info window (a view shown at a position); the stand-in map shows none.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public InfoWindow(View view, LatLng position, int yOffset) {
	}
}
