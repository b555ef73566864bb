/* Plain stand-in for the maps library's SupportStreetViewPanoramaFragment: an empty view holding one panorama. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportStreetViewPanoramaFragment extends Fragment {

	private final StreetViewPanorama panorama = new StreetViewPanorama();

	public static SupportStreetViewPanoramaFragment newInstance() {
		return new SupportStreetViewPanoramaFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty frame in this stub, unlike the library's fragment, which shows Street View
		// imagery here.
		return new FrameLayout(inflater.getContext());
	}

	public StreetViewPanorama getStreetViewPanorama() {
		return panorama;
	}
}
