/*
 * Records a refuel from a station's detail. abrirDetalle taps a station row, and repostar expands
 * the pantallazo form, where the product spinner fills in the price per litre from that station.
 * camara plays the camera app: it writes a PNG to the request's EXTRA_OUTPUT path and delivers the
 * result. marcoguardar saves the record to DBGastos, and gastos reads the records back through
 * lGastos.
 */
package com.cytato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Recording a refuel from a station's detail, with the receipt photographed through the camera. */
@RunWith(RobolectricTestRunner.class)
public class RepostajeTest extends ProcesoNuevo {

	@Test
	public void guardaElRepostajeConLaFotoDelTicket() throws Exception {
		// Row 1 is CEPSA. Product 3 fills in 1.385, which is the same price its detail shows as
		// "1,385", now written with a dot.
		inicio a = abrirDetalle(1);
		click(R.id.repostar);
		assertTrue(inicio.pantallazo.isExpanded());
		formulario().setSelection(3);
		Start.esperar();
		assertEquals("1.385", texto(R.id.preciolitro));
		((EditText) detalle().findViewById(R.id.importe)).setText("50");

		// After the photo, configura marks hayfoto as true, and the product, price and amount
		// survive the activity result. The hint to take a photo is hidden.
		click(R.id.ticket);
		camara(a, Activity.RESULT_OK, true);
		assertTrue(inicio.configura.getBoolean("hayfoto", false));
		assertTrue(inicio.pantallazo.isExpanded());
		assertEquals(3, formulario().getSelectedItemPosition());
		assertEquals("1.385", texto(R.id.preciolitro));
		assertEquals("50", texto(R.id.importe));
		assertEquals(View.GONE, detalle().findViewById(R.id.hacerfoto).getVisibility());

		// Saving writes one record with the station, fuel, prices and both ticket images. It then
		// shows the toast, clears hayfoto, collapses the form and adds the row to the expenses
		// list.
		click(R.id.marcoguardar);
		ArrayList<Elemento_gasto> gastos = gastos();
		assertEquals(1, gastos.size());
		Elemento_gasto g = gastos.get(0);
		assertEquals("CEPSA", g.get_nombre());
		assertEquals("MADRID", g.get_localidad());
		assertEquals("Gasóleo A", g.get_tipocombustible());
		assertEquals(1.385, g.get_preciolitro(), 0);
		assertEquals(50.0, g.get_preciototal(), 0);
		assertEquals(40.4015, g.get_latitud(), 0);
		assertTrue(g.get_hayticket());
		assertTrue(g.get_ticket().length > 0);
		assertTrue(g.get_thticket().length > 0);
		assertEquals("Gasto guardado", ShadowToast.getTextOfLatestToast());
		assertFalse(inicio.configura.getBoolean("hayfoto", true));
		assertFalse(inicio.pantallazo.isExpanded());
		assertEquals(1, GastosTest.lista().getCount());

		// Saving with no amount and no photo asks first, and nothing is written until the positive
		// answer. That record comes back at index 0 with total 0 and no ticket.
		GasolinerasTest.lista().performItemClick(fila(GasolinerasTest.lista(), 1), 1, 1);
		Start.esperar();
		click(R.id.repostar);
		formulario().setSelection(1);
		Start.esperar();
		click(R.id.marcoguardar);
		AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, gastos().size());
		pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.esperar();
		assertEquals(2, gastos().size());
		assertEquals(0.0, gastos().get(0).get_preciototal(), 0);
		assertFalse(gastos().get(0).get_hayticket());
	}

	@Test
	public void sinFotoOCancelandoNoSeGuardaNada() throws Exception {
		// Row 0 is used here. A cancelled camera and an OK result without a file each give their
		// own toast and no photo. With storage unmounted the camera is never started, and
		// marcocancelar clears the amount, restores the camera icon, collapses the form and saves
		// nothing.
		inicio a = abrirDetalle(0);
		click(R.id.repostar);
		((EditText) detalle().findViewById(R.id.importe)).setText("30");
		click(R.id.ticket);
		camara(a, Activity.RESULT_CANCELED, false);
		assertEquals("Cancelado", ShadowToast.getTextOfLatestToast());
		assertFalse(inicio.configura.getBoolean("hayfoto", false));

		click(R.id.ticket);
		camara(a, Activity.RESULT_OK, false);
		assertEquals("No se ha podido hacer la foto", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.ticket);
		assertEquals("No hay tarjeta de memoria", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		click(R.id.marcocancelar);
		assertEquals("Cancelado", ShadowToast.getTextOfLatestToast());
		assertEquals("", texto(R.id.importe));
		assertEquals(R.drawable.bigcamera, shadowOf(((ImageView) detalle().findViewById(R.id.ticket)).getDrawable())
				.getCreatedFromResId());
		assertFalse(inicio.pantallazo.isExpanded());
		assertEquals(0, gastos().size());
	}

	@Test
	public void elPrecioPorLitroSaleDeLaGasolineraYDelCombustible() throws Exception {
		// For row 3, product 1 gives 1.519, product 5 gives 0.0 and product 0 leaves the field
		// empty.
		abrirDetalle(3);
		click(R.id.repostar);
		formulario().setSelection(1);
		Start.esperar();
		assertEquals("1.519", texto(R.id.preciolitro));
		formulario().setSelection(5);
		Start.esperar();
		assertEquals("0.0", texto(R.id.preciolitro));
		formulario().setSelection(0);
		Start.esperar();
		assertEquals("", texto(R.id.preciolitro));
	}

	/** Starts the app and taps the station list's row. */
	static inicio abrirDetalle(int fila) throws Exception {
		inicio a = Start.abrir(40.4168, -3.7038).get();
		// The row index also serves as the click's position and id.
		GasolinerasTest.lista().performItemClick(fila(GasolinerasTest.lista(), fila), fila, fila);
		Start.esperar();
		return a;
	}

	/** The camera app answers the request it was started with, with a picture file or without. */
	private static void camara(inicio a, int resultado, boolean foto) throws Exception {
		// Taking the request from the shadow consumes it. Its EXTRA_OUTPUT is a file URI, which
		// Start's media store provider leaves unchanged, so the picture is written straight to
		// that path.
		Intent pedido = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.getAction());
		if (foto) {
			Bitmap ticket = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
			ticket.eraseColor(Color.WHITE);
			FileOutputStream out = new FileOutputStream(new File(((Uri) pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			ticket.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		// The result carries no data, so the app must read the picture from the file it named in
		// the request.
		shadowOf(a).receiveResult(pedido, resultado, null);
		Start.esperar();
	}

	/**
	 * The detail and refuel form live in the fragment on page 0 of pager2.
	 */
	static View detalle() {
		return ((Fragment) inicio.pagerAdapter2.instantiateItem(inicio.pager2, 0)).getView();
	}

	private static Spinner formulario() {
		return (Spinner) detalle().findViewById(R.id.producto);
	}

	private static String texto(int id) {
		return ((EditText) detalle().findViewById(id)).getText().toString();
	}

	/**
	 * Waits after each tap so that work on the looper and the network has finished before the next
	 * check.
	 */
	private static void click(int id) {
		detalle().findViewById(id).performClick();
		Start.esperar();
	}

	static ArrayList<Elemento_gasto> gastos() {
		Context app = RuntimeEnvironment.getApplication();
		// Opens the app's expenses database under the same name and version, and lets lGastos read
		// every stored record.
		RegistrosSQLiteHelper db = new RegistrosSQLiteHelper(app, "DBGastos", null, 1);
		return db.lGastos(db.getReadableDatabase());
	}
}
