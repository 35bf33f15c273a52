// Stand-in for the Baidu map polyline overlay options: the line's points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Keeps only points; Baidu's SDK also uses width, colour, textures.
 */
public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;

	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
		return this;
	}

	public PolylineOptions textureIndex(List<Integer> textureIndex) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
