// Stand-in for the Baidu map status (centre and zoom); the stand-in map has no view to set.
package com.baidu.mapapi.map;

public class MapStatus {
	public static class Builder {
		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
