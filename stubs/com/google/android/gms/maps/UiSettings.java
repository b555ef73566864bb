/* Stand-in for the maps library's UiSettings. */
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean zoomControlsEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
