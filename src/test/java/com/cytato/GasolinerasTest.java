/*
 * Opens the app at a fixed point through Start.abrir and reads the station list on pager page 2.
 * Each row is built through the list's adapter, so the checks read the adapter's data rather than
 * what is on screen. Drawer spinners and the order radio buttons are changed, then Start.esperar
 * runs so that the reload from the server finishes. The helpers lista, columna, texto and cajon
 * are also used by the other test classes, and every test starts from the state ProcesoNuevo
 * resets.
 */
package com.cytato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Nearby stations: the list tab, its order, the drawer settings and the server it asks. */
@RunWith(RobolectricTestRunner.class)
public class GasolinerasTest extends ProcesoNuevo {

	@Test
	public void listaLasCercanasPorDistanciaYRecargaAlCambiarElRadio() throws Exception {
		// At the default radius eleven stations come back, ordered by distance from the point.
		inicio a = Start.abrir(40.4168, -3.7038).get();
		assertEquals(Arrays.asList("REPSOL", "CEPSA", "CAMPSA", "SHELL", "GALP", "BP OESTE", "BALLENOIL", "MEROIL",
				"ESSO", "CARREFOUR", "ALCAMPO"), columna(R.id.nombre_estation));
		View fila = fila(lista(), 0);
		assertEquals("0.10 Kms", texto(fila, R.id.distancia));
		assertEquals("1,399", texto(fila, R.id.pgA));
		assertEquals("Abierto", texto(fila, R.id.horario));
		// An open station's schedule text is drawn in this colour, and the closed colour is
		// checked in the schedule test further down.
		assertEquals(0xFF00BE00, ((TextView) fila.findViewById(R.id.horario)).getCurrentTextColor());
		// A missing price shows as "? -.---" in its own colour instead of being left blank.
		assertEquals("? -.---", texto(fila, R.id.pbiodiesel));
		assertEquals(0xFFFF0000, ((TextView) fila.findViewById(R.id.pbiodiesel)).getCurrentTextColor());
		assertEquals(View.VISIBLE, fila.findViewById(R.id.marco_gas95).getVisibility());
		assertEquals(R.drawable.repsol, shadowDrawable(fila));

		// Each selection reloads over the network, so esperar must run before counting. Position 0
		// gives 6 stations, position 2 gives 12, and position 2 also saves 30 as "radio" in
		// config_pref.
		cajon(a, R.id.radiob).setSelection(0);
		Start.esperar();
		assertEquals(6, lista().getCount());
		cajon(a, R.id.radiob).setSelection(2);
		Start.esperar();
		assertEquals(12, lista().getCount());
		assertEquals(30, RuntimeEnvironment.getApplication().getSharedPreferences("config_pref", Context.MODE_PRIVATE)
				.getInt("radio", 0));
	}

	@Test
	public void porPrecioOrdenaPorElCombustibleYDejaAlFinalLosPreciosQueFaltan() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		// Product position 4 with ordering by price sorts on that fuel. The five known prices come
		// first in ascending order and the six missing ones follow. The row then shows the chosen
		// product's frame and hides the gas95 one.
		cajon(a, R.id.producto).setSelection(4);
		Start.esperar();
		((RadioButton) a.findViewById(R.id.porprecio)).performClick();
		Start.esperar();
		assertEquals("Gasolineras - por precio", a.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("1,435", "1,449", "1,459", "1,469", "1,489", "? -.---", "? -.---", "? -.---",
				"? -.---", "? -.---", "? -.---"), columna(R.id.pngA));
		assertEquals(View.GONE, fila(lista(), 0).findViewById(R.id.marco_gas95).getVisibility());
		assertEquals(View.VISIBLE, fila(lista(), 0).findViewById(R.id.marco_ngA).getVisibility());

		((RadioButton) a.findViewById(R.id.pordistancia)).performClick();
		// Going back to distance ordering puts REPSOL first again.
		Start.esperar();
		assertEquals("REPSOL", columna(R.id.nombre_estation).get(0));
	}

	@Test
	public void elMenuVaciaLaListaYVuelveASuPestana() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		// op5 empties both the list and gasolineras_total and leaves one marker on the map. op2
		// then returns the pager to page 2 and collapses the pane that was expanded before.
		shadowOf(a).clickMenuItem(R.id.op4);
		inicio.pantalla.expandPane();
		shadowOf(a).clickMenuItem(R.id.op5);
		Start.esperar();
		assertEquals(0, lista().getCount());
		assertEquals(0, inicio.gasolineras_total.size());
		assertEquals(1, inicio.mMap.getMarkers().size());
		shadowOf(a).clickMenuItem(R.id.op2);
		assertEquals(2, inicio.pager1.getCurrentItem());
		assertFalse(inicio.pantalla.isExpanded());
	}

	@Test
	public void lejosDeTodasLaListaQuedaVacia() throws Exception {
		// No station lies within the radius of this point, so the list ends up with no rows.
		Start.abrir(28.1, -15.4);
		assertEquals(0, lista().getCount());
	}

	@Test
	public void laPosicionGuardadaConservaLosDecimales() throws Exception {
		ActivityController<inicio> c = Start.abrir(40.4168, -3.7038);
		// localizacion is overwritten while the activity is stopped. restart must restore the
		// saved position with all four decimals, so saving it may not round.
		c.pause().stop();
		inicio.localizacion = new LatLng(0, 0);
		c.restart();
		assertEquals(new LatLng(40.4168, -3.7038), inicio.localizacion);
	}

	@Test
	public void elHorarioDiceAbiertoOCerradoSegunElDia() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		ArrayList<Elemento_cytato> lista = new ArrayList<Elemento_cytato>();
		// The four schedules give Abierto for every-day 24H, Cerrado for zero-length windows,
		// Abierto for the weekend-only 24H entry, and empty text for an empty schedule. The list
		// is passed straight to passListaToInicio, so no server is involved.
		for (String horario : new String[] { "L-D: 24H", "L-V: 00:00-00:00; S-D: 00:00-00:00", "S-D: 24H", "" }) {
			lista.add(new Elemento_cytato("", "", "", "", "", "", -3.7, 40.4, "1,4", "1,3", "1,4", "1,2", "", "1,1", "",
					"1,5", "", "SHELL", "", "", horario, 1.0, null));
		}
		((DatosaInicio) inicio.pagerAdapter1.getItem(2)).passListaToInicio(a,
				((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 2)).getView(), 320, lista, true, false);
		assertEquals(Arrays.asList("Abierto", "Cerrado", "Abierto", ""), columna(R.id.horario));
		assertEquals(0xFFBE0000, ((TextView) fila(lista(), 1).findViewById(R.id.horario)).getCurrentTextColor());
	}

	/**
	 * instantiateItem hands back the fragment the pager already holds for page 2, and its view
	 * contains the R.id.cytato list.
	 */
	static ListView lista() {
		return (ListView) ((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 2)).getView()
				.findViewById(R.id.cytato);
	}

	/**
	 * Builds a new row for each position, so every row is covered, including those scrolled out of
	 * view.
	 */
	static List<String> columna(int id) {
		List<String> textos = new ArrayList<String>();
		for (int i = 0; i < lista().getCount(); i++) {
			textos.add(texto(fila(lista(), i), id));
		}
		return textos;
	}

	static String texto(View fila, int id) {
		return ((TextView) fila.findViewById(id)).getText().toString();
	}

	/**
	 * Searches only inside the drawer's second child. The detail form also uses R.id.producto, so
	 * a search over the whole activity could find the wrong spinner.
	 */
	static Spinner cajon(inicio a, int id) {
		return (Spinner) ((DrawerLayout) a.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(id);
	}

	/**
	 * Returns the resource id that Robolectric records for the logo drawable, which lets a test
	 * check which logo was used.
	 */
	private static int shadowDrawable(View fila) {
		return shadowOf(((ImageView) fila.findViewById(R.id.gaslogo)).getDrawable())
				.getCreatedFromResId();
	}
}
