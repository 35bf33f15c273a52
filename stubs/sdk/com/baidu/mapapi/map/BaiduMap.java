// Stand-in for the Baidu map controller: keeps the overlays added to it; nothing is rendered, so status, location data, info window and marker taps go nowhere.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public Overlay addOverlay(OverlayOptions options) {
		// Only markers get a subtype here; the Baidu SDK also returns Polyline and Text overlays.
		Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay(options);
		overlays.add(overlay);
		return overlay;
	}

	public void showInfoWindow(InfoWindow window) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
