/*
 * Checks the promotions list on pager page 4: each row's fields, hiding of the validity frame when
 * a promotion has no date, and an empty tab with the app still running when the server is down.
 */
package com.cytato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

/** The promotions tab. */
@RunWith(RobolectricTestRunner.class)
public class PromocionesTest extends ProcesoNuevo {

	@Test
	public void listaLasPromocionesYOcultaLaFechaQueFalta() throws Exception {
		Start.abrir(40.4168, -3.7038);
		assertEquals(5, lista().getCount());
		View repsol = fila(lista(), 0);
		assertEquals("REPSOL", GasolinerasTest.texto(repsol, R.id.operador));
		assertEquals("Plan Ahorro", GasolinerasTest.texto(repsol, R.id.nombreplan));
		assertEquals("Todos los clientes", GasolinerasTest.texto(repsol, R.id.destinatario));
		assertEquals("5", GasolinerasTest.texto(repsol, R.id.descuento));
		assertEquals("cts/litro", GasolinerasTest.texto(repsol, R.id.tipodescuento));
		assertEquals("Descuento al pagar el repostaje con la aplicación.", GasolinerasTest.texto(repsol, R.id.descripcionplan));
		assertEquals("31-12-2027", GasolinerasTest.texto(repsol, R.id.fechavalidez));
		assertEquals(View.VISIBLE, repsol.findViewById(R.id.marco_fechavalidez).getVisibility());
		// The third promotion has no validity date, so its date frame is gone instead of showing
		// empty text.
		assertEquals("GALP", GasolinerasTest.texto(fila(lista(), 2), R.id.operador));
		assertEquals(View.GONE, fila(lista(), 2).findViewById(R.id.marco_fechavalidez).getVisibility());
	}

	@Test
	public void sinServidorLaPestanaQuedaVacia() throws Exception {
		// The server is started again in finally. @BeforeClass starts it only once per class, so
		// tests that run later would otherwise find port 80 closed.
		Servidor.parar();
		try {
			inicio a = Start.abrir(40.4168, -3.7038).get();
			assertEquals(0, lista().getCount());
			assertFalse(a.isFinishing());
		} finally {
			Servidor.arrancar(80);
		}
	}

	/**
	 * Page 4 holds the promotions fragment, and its promociones list is the one read here.
	 */
	static ListView lista() {
		return (ListView) ((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 4)).getView()
				.findViewById(R.id.promociones);
	}
}
