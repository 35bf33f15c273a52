// Stand-in for the Baidu map controller: keeps what it is given (status, location data, overlays, info window, marker listener).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(null, 12);
	private MyLocationData myLocationData;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay(options);
		overlays.add(overlay);
		return overlay;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}
}
