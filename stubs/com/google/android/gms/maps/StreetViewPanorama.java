/* Plain stand-in for the maps library's StreetViewPanorama: keeps the position it is set to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {

	private LatLng position;

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
