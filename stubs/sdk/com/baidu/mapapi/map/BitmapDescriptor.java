// Stand-in for the Baidu map icon handle: names the drawable resource it was made from (nothing is loaded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
