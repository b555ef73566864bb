/*
 * Writes expenses straight into DBGastos with gasto, then opens the app and checks the expenses
 * list on page 1. It also covers opening a stored ticket in a viewer, deleting a row behind a
 * confirmation dialog, and the totals in DrawingView.gastocombustible. The second index of that
 * array is the month. The asserts trace the first index as years back (0 is this year, 1 is last
 * year) and the third as the fuel (0 Queroseno, 1 Gasolina 95, 3 Gasóleo A).
 */
package com.cytato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The expenses tab and the spending chart. */
@RunWith(RobolectricTestRunner.class)
public class GastosTest extends ProcesoNuevo {

	/**
	 * OTRO_MES is 1 when the current month is January and 0 otherwise, so the two months never
	 * coincide.
	 */
	private static final int MES = Calendar.getInstance().get(Calendar.MONTH);
	private static final int OTRO_MES = MES == 0 ? 1 : 0;

	/**
	 * The list shows the newest expense first. Row 0 is today's REPSOL Gasóleo A with a ticket,
	 * and row 1 has no ticket and shows the transparente drawable.
	 */
	@Test
	public void listaAbreElTicketYBorraConConfirmacion() throws Exception {
		Bitmap foto = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		foto.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] ticket = png.toByteArray();
		gasto("CEPSA", 40.4015, "Gasolina 95", 30, fecha(OTRO_MES, 0), null);
		gasto("REPSOL", 40.4169, "Gasolina 98", 60, fecha(MES, 1), null);
		gasto("REPSOL", 40.4169, "Gasóleo A", 50, System.currentTimeMillis(), ticket);
		inicio a = Start.abrir(40.4168, -3.7038).get();
		shadowOf(a).clickMenuItem(R.id.op3);
		Start.esperar();
		assertEquals(1, inicio.pager1.getCurrentItem());

		assertEquals(3, lista().getCount());
		View fila = fila(lista(), 0);
		assertEquals("REPSOL", GasolinerasTest.texto(fila, R.id.nombre_estation));
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), GasolinerasTest.texto(fila, R.id.fecha));
		assertEquals("Gasóleo A", GasolinerasTest.texto(fila, R.id.tipocombustible));
		assertEquals("50.0", GasolinerasTest.texto(fila, R.id.preciototal));
		assertEquals(R.drawable.transparente, shadowOf(((ImageView) fila(lista(), 1).findViewById(R.id.ticketth)).getDrawable())
				.getCreatedFromResId());

		fila.findViewById(R.id.marco_ticket_th).performClick();
		Intent visor = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visor.getAction());
		assertEquals("image/*", visor.getType());
		assertArrayEquals(ticket, Files.readAllBytes(new File(visor.getData().getPath()).toPath()));

		// The subbot button toggles the submenu between visible and gone on each tap.
		fila.findViewById(R.id.subbot).performClick();
		assertEquals(View.VISIBLE, fila.findViewById(R.id.submenu).getVisibility());
		fila.findViewById(R.id.subbot).performClick();
		assertEquals(View.GONE, fila.findViewById(R.id.submenu).getVisibility());

		// The negative answer keeps all 3 records. The positive one deletes today's Gasóleo A,
		// which zeroes its chart cell, while CEPSA's 30 from the other month stays in its cell.
		borrar(fila, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, RepostajeTest.gastos().size());
		borrar(fila, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, lista().getCount());
		assertEquals("CEPSA", RepostajeTest.gastos().get(0).get_nombre());
		assertEquals("Gasolina 98", RepostajeTest.gastos().get(1).get_tipocombustible());
		assertEquals(0.0, DrawingView.gastocombustible[0][MES][3], 0);
		assertEquals(30.0, DrawingView.gastocombustible[0][OTRO_MES][1], 0);
	}

	@Test
	public void elGraficoSumaCadaMesYCombustibleDelAnoEnCurso() throws Exception {
		// For the current month the two Gasolina 95 expenses sum to 20 + 30 = 50 and Queroseno
		// gives 10. The Gasóleo A of the other month splits into 40 this year and 70 last year.
		gasto("SHELL", 40.1, "Gasolina 95", 20, fecha(MES, 0), null);
		gasto("SHELL", 40.2, "Gasolina 95", 30, fecha(MES, 0), null);
		gasto("SHELL", 40.3, "Queroseno", 10, fecha(MES, 0), null);
		gasto("GALP", 40.4, "Gasóleo A", 40, fecha(OTRO_MES, 0), null);
		gasto("GALP", 40.5, "Gasóleo A", 70, fecha(OTRO_MES, 1), null);
		Start.abrir(40.4168, -3.7038);
		assertEquals(50.0, DrawingView.gastocombustible[0][MES][1], 0);
		assertEquals(10.0, DrawingView.gastocombustible[0][MES][0], 0);
		assertEquals(40.0, DrawingView.gastocombustible[0][OTRO_MES][3], 0);
		assertEquals(70.0, DrawingView.gastocombustible[1][OTRO_MES][3], 0);

		// The period spinner on page 0 opens at the current month, which is position MES + 1.
		// Whatever position is chosen is then copied into inicio.quegrafico, including 0.
		inicio.pager1.setCurrentItem(0);
		Spinner periodo = (Spinner) ((Fragment) inicio.pagerAdapter1
				.instantiateItem(inicio.pager1, 0)).getView().findViewById(R.id.graficogasto);
		assertEquals(MES + 1, periodo.getSelectedItemPosition());
		periodo.setSelection(OTRO_MES + 1);
		Start.esperar();
		assertEquals(OTRO_MES + 1, inicio.quegrafico);
		periodo.setSelection(0);
		Start.esperar();
		assertEquals(0, inicio.quegrafico);
	}

	/**
	 * Opens the submenu, taps it to raise the dialog, then presses the given button on the latest
	 * dialog.
	 */
	private static void borrar(View fila, int boton) {
		fila.findViewById(R.id.subbot).performClick();
		fila.findViewById(R.id.submenu).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(boton).performClick();
		Start.esperar();
	}

	/** An expense written straight into DBGastos. */
	private static void gasto(String nombre, double latitud, String combustible, double total, long fecha, byte[] ticket) {
		// Uses the same database name and version 1 as the expenses list reads, so the rows land
		// where the app finds them. The same bytes go in as ticket and thumbnail, and hayticket is
		// 1 only when there are bytes.
		RegistrosSQLiteHelper helper = new RegistrosSQLiteHelper(RuntimeEnvironment.getApplication(), "DBGastos", null, 1);
		ContentValues v = new ContentValues();
		v.put("latitud", latitud);
		v.put("longitud", -3.7);
		v.put("nombre", nombre);
		v.put("localidad", "MADRID");
		v.put("tipocombustible", combustible);
		v.put("preciolitro", 1.4);
		v.put("preciototal", total);
		v.put("fecha", fecha);
		v.put("ticket", ticket);
		v.put("thticket", ticket);
		v.put("hayticket", ticket == null ? 0 : 1);
		helper.getWritableDatabase().insert("Gastos", null, v);
		helper.close();
	}

	/**
	 * A fixed day 10 keeps the result inside month mes whatever today's day is. anosAtras moves it
	 * that many years back.
	 */
	private static long fecha(int mes, int anosAtras) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -anosAtras);
		c.set(Calendar.MONTH, mes);
		c.set(Calendar.DAY_OF_MONTH, 10);
		return c.getTimeInMillis();
	}

	/**
	 * Page 1 holds the expenses fragment, and its listviewgastos is the list these tests count.
	 */
	static ListView lista() {
		return (ListView) ((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 1)).getView()
				.findViewById(R.id.listviewgastos);
	}
}
