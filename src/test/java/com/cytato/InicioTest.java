/*
 * Checks start-up. All the pages' fragments get their views, the drawer controls are restored from
 * config_pref, the menu item opens and closes the drawer, and Back steps through the drawer, the
 * expanded pane and finally a quit dialog.
 */
package com.cytato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The start: pages, drawer settings from the saved preferences, the menu's drawer item and Back. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest extends ProcesoNuevo {

	@Test
	public void arrancaConPaginasYAjustesGuardados() throws Exception {
		// The preferences are committed before abrir so that start-up reads them. Radius 40
		// selects position 3, maximo 100 selects position 1, and combustible 3 selects product 3.
		// pordistancia false checks porprecio and sets the price title.
		RuntimeEnvironment.getApplication().getSharedPreferences("config_pref", Context.MODE_PRIVATE).edit()
				.putInt("radio", 40).putInt("maximo", 100).putInt("combustible", 3).putBoolean("pordistancia", false).commit();
		inicio a = Start.abrir(40.4168, -3.7038).get();

		// Only fragments whose view was created are counted. Five station-list fragments and two
		// MyFragment are expected, with the pager on page 2.
		int gasolineras = 0, detalle = 0;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentGasolineras && f.getView() != null) gasolineras++;
			if (f instanceof MyFragment && f.getView() != null) detalle++;
		}
		assertEquals(5, gasolineras);
		assertEquals(2, detalle);
		assertEquals(2, inicio.pager1.getCurrentItem());

		assertEquals(3, ((Spinner) a.findViewById(R.id.radiob)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) a.findViewById(R.id.limitgas)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) ((DrawerLayout) a.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.producto)).getSelectedItemPosition());
		assertTrue(((RadioButton) a.findViewById(R.id.porprecio)).isChecked());
		assertEquals("Gasolineras - por precio", a.getSupportActionBar().getTitle());
	}

	@Test
	public void menuAbreElCajonYAtrasCierraCapaACapa() throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		DrawerLayout cajon = (DrawerLayout) a.findViewById(R.id.drawer_layout);

		// Menu item op1 toggles the drawer, so a second press closes it.
		shadowOf(a).clickMenuItem(R.id.op1);
		Start.esperar();
		assertTrue(cajon.isDrawerOpen(Gravity.LEFT));
		shadowOf(a).clickMenuItem(R.id.op1);
		Start.esperar();
		assertFalse(cajon.isDrawerOpen(Gravity.LEFT));

		// The first Back closes only the drawer and the second collapses only the pane, without
		// finishing. The third raises the quit dialog, and its positive button finishes the
		// activity.
		shadowOf(a).clickMenuItem(R.id.op1);
		Start.esperar();
		inicio.pantalla.expandPane();
		atras(a);
		assertFalse(cajon.isDrawerOpen(Gravity.LEFT));
		assertTrue(inicio.pantalla.isExpanded());

		atras(a);
		assertFalse(inicio.pantalla.isExpanded());
		assertFalse(a.isFinishing());

		atras(a);
		AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(pregunta.isShowing());
		pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.esperar();
		assertTrue(a.isFinishing());
	}

	/**
	 * Sends a full press, down then up, and lets the frames and dialogs settle before the next
	 * check.
	 */
	private static void atras(inicio a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Start.esperar();
	}

}
