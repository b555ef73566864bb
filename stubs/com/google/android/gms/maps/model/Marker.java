/*
 * Stand-in for the maps library's Marker. It copies the options it was added with, and
 * showInfoWindow asks its map's info-window adapter for the window, as a map does.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;
	private String snippet;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public boolean isVisible() {
		return map.getMarkers().contains(this);
	}

	public void remove() {
		map.getMarkers().remove(this);
	}

	public void showInfoWindow() {
		GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		View window = null;
		if (adapter != null) {
			window = adapter.getInfoWindow(this);
			if (window == null) {
				window = adapter.getInfoContents(this);
			}
		}
		map.showInfoWindow(this, window);
	}
}
