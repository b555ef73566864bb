/*
 * Covers the station markers on the map and their info windows. It also covers the station detail
 * in pager2 with its Street View position, GPS updates that move the device marker, and long-press
 * searches that apply only when the map ordering is chosen. Test stations are built with estacion
 * and passed straight to passListaToInicio when no server data is wanted.
 */
package com.cytato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The map tab and the station detail panel with its Street View. */
@RunWith(RobolectricTestRunner.class)
public class MapaTest extends ProcesoNuevo {

	@Test
	public void marcaLasGasolinerasYAbreSuDetalle() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		// There are 12 markers: one per station for the eleven stations, plus the single marker
		// that remains when the list is emptied.
		assertEquals(12, inicio.mMap.getMarkers().size());
		Marker cepsa = inicio.gasolineras_total.get(1).get_marker();
		assertEquals("CEPSA", cepsa.getTitle());
		assertEquals(new LatLng(40.4015, -3.6935), cepsa.getPosition());
		// The snippet is the station's distance with two decimals followed by "Kms". The camera
		// and the device marker start on the opening point.
		assertEquals("1.91 Kms", cepsa.getSnippet());
		assertEquals(new LatLng(40.4168, -3.7038), inicio.mMap.getCameraTarget());
		assertEquals(new LatLng(40.4168, -3.7038), inicio.aqui.getPosition());

		shadowOf(a).clickMenuItem(R.id.op4);
		Start.esperar();
		assertEquals(3, inicio.pager1.getCurrentItem());

		ListView lista = GasolinerasTest.lista();
		// Clicking row 1 expands the pane and makes gasestacion the same object as
		// gasolineras_total item 1. It also fills in the detail, moves Street View to the station
		// and opens that station's info window.
		lista.performItemClick(fila(GasolinerasTest.lista(), 1), 1, 1);
		Start.esperar();
		assertTrue(inicio.pantalla.isExpanded());
		assertSame(inicio.gasolineras_total.get(1), inicio.gasestacion);
		View detalle = RepostajeTest.detalle();
		assertEquals("CEPSA", GasolinerasTest.texto(detalle, R.id.nombre_estation));
		assertEquals("PASEO DE LAS DELICIAS, 50\n28045 - MADRID", GasolinerasTest.texto(detalle, R.id.direccion_estation));
		assertEquals("1,385", GasolinerasTest.texto(detalle, R.id.pgA));
		assertEquals(0xFFFF0000, ((TextView) detalle.findViewById(R.id.pngA)).getCurrentTextColor());
		assertEquals(new LatLng(40.4015, -3.6935), inicio.streetView.getStreetViewPanorama().getPosition());
		assertSame(cepsa, inicio.mMap.getInfoWindowMarker());
		assertEquals("CEPSA", ((TextView) inicio.mMap.getInfoWindow().findViewById(R.id.nomi)).getText().toString());
		assertEquals("1.91 Kms", ((TextView) inicio.mMap.getInfoWindow().findViewById(R.id.dista)).getText().toString());

		// With the pane collapsed, clicking SHELL's info window opens its detail, moves Street
		// View to it and resets pager2 to page 0.
		inicio.pantalla.collapsePane();
		Marker shell = inicio.gasolineras_total.get(3).get_marker();
		inicio.mMap.clickInfoWindow(shell);
		Start.esperar();
		assertTrue(inicio.pantalla.isExpanded());
		assertEquals("SHELL", GasolinerasTest.texto(RepostajeTest.detalle(), R.id.nombre_estation));
		assertEquals(shell.getPosition(), inicio.streetView.getStreetViewPanorama().getPosition());
		assertEquals(0, inicio.pager2.getCurrentItem());

		// A new GPS fix moves the device marker, and the station markers stay on the map.
		Start.gps(40.42, -3.70);
		assertEquals(new LatLng(40.42, -3.70), inicio.aqui.getPosition());
		assertFalse(inicio.mMap.getMarkers().isEmpty());
	}

	@Test
	public void sinMapaLaListaAbreIgualElDetalle() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		// With no map, a radius change and then a row click must still open CEPSA's detail.
		inicio.mMap = null;
		GasolinerasTest.cajon(a, R.id.radiob).setSelection(0);
		Start.esperar();
		GasolinerasTest.lista().performItemClick(fila(GasolinerasTest.lista(), 1), 1, 1);
		Start.esperar();
		assertTrue(inicio.pantalla.isExpanded());
		assertEquals("CEPSA", GasolinerasTest.texto(RepostajeTest.detalle(), R.id.nombre_estation));
	}

	@Test
	public void unaPulsacionLargaBuscaEnEsePuntoSoloConPuntoDelMapa() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		LatLng barcelona = new LatLng(41.39, 2.17);
		// Without map ordering, a long press leaves the eleven nearby stations in place. With
		// pormapa chosen, the search is redone around the pressed point, which gives one station,
		// two markers and the device marker at that point.
		inicio.mMap.longPress(barcelona);
		Start.esperar();
		assertEquals(11, inicio.gasolineras_total.size());

		((RadioButton) a.findViewById(R.id.pormapa)).performClick();
		inicio.mMap.longPress(barcelona);
		Start.esperar();
		assertEquals(1, GasolinerasTest.lista().getCount());
		assertEquals("REPSOL", GasolinerasTest.columna(R.id.nombre_estation).get(0));
		assertEquals(2, inicio.mMap.getMarkers().size());
		assertEquals(barcelona, inicio.aqui.getPosition());
	}

	@Test
	public void laVentanaDeUnMarcadorEligeLaGasolineraDeSuLatitudYLongitud() throws Exception {
		// Both stations share latitude 40.5 and differ only in longitude. The info window must
		// therefore match on both coordinates to pick ESTE.
		inicio a = Start.abrir(40.4168, -3.7038).get();
		ArrayList<Elemento_cytato> lista = new ArrayList<Elemento_cytato>();
		lista.add(estacion("NORTE", 40.5, -3.7));
		lista.add(estacion("ESTE", 40.5, -3.6));
		((DatosaInicio) inicio.pagerAdapter1.getItem(2)).passListaToInicio(a,
				((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 2)).getView(), 320, lista, true, false);
		inicio.mMap.clickInfoWindow(lista.get(1).get_marker());
		assertEquals("ESTE", GasolinerasTest.texto(RepostajeTest.detalle(), R.id.nombre_estation));
	}

	@Test
	public void elIconoLlevaElPrecioDelCombustibleElegido() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		assertNotNull(inicio.mMap.getMarkers().get(0).getIcon().bitmap);
		// 320 / 12 is 26 in integer division. Once product 3 is chosen the width becomes (int) (26
		// * 3.125) = 81 while the height stays 26.
		assertEquals(320 / 12, inicio.gasolineras_total.get(0).get_marker().getIcon().bitmap.getWidth());

		GasolinerasTest.cajon(a, R.id.producto).setSelection(3);
		Start.esperar();
		assertEquals((int) (320 / 12 * 3.125), inicio.gasolineras_total.get(0).get_marker().getIcon().bitmap.getWidth());
		assertEquals(320 / 12, inicio.gasolineras_total.get(0).get_marker().getIcon().bitmap.getHeight());
	}

	/**
	 * The constructor takes longitude before latitude, so lng is passed first.
	 */
	private static Elemento_cytato estacion(String rotulo, double lat, double lng) {
		return new Elemento_cytato("", "", "", "", "", "", lng, lat, "1,4", "1,3", "1,4", "1,2", "", "1,1", "", "1,5", "",
				rotulo, "", "", "L-D: 24H", 1.0, null);
	}
}
