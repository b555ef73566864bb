/*
 * Declares callbacks that push data into a screen. Each one except passMapposition takes a Context
 * and a target View, plus one of these: a single record, a list of records, a list of promotions,
 * or an int. Two of them also take a Bitmap.
 */
package com.cytato;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface DatosaInicio {
	
	public void passDataToInicio(Context context, View view, Elemento_cytato infoELEMENTO, Bitmap bitmapTH);	
	public void passGastoToInicio(Context context, View view, int ancho, Bitmap bitmapTH);
	public void passListaToInicio(Context context, View view, int ancho, ArrayList<Elemento_cytato> cytato, boolean pordistancia, boolean actualiza);
	public void passPromos(Context context, View view, int ancho, ArrayList<Elemento_promo> infoELEMENTO_PROMO);
	public void passMapposition(LatLng mapposition);
	
}
