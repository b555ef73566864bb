/*
 * Declares two callbacks: one delivers a list of Elemento_cytato records, the other a LatLng map
 * position.
 */
package com.cytato;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface DatosaFragment {

	public void passGasestations(ArrayList<Elemento_cytato> gasestaciones);
	public void passMapposition(LatLng mapposition);
}
