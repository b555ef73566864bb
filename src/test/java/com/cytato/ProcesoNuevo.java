package com.cytato;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;

import servidor.Servidor;

/**
 * Each test runs the app as a new process would, the app's static state at its first values, with
 * the station server stand-in on this machine.
 */
public abstract class ProcesoNuevo {

	@BeforeClass
	public static void servidor() throws IOException {
		Servidor.arrancar(80);
	}

	@Before
	public void estadoInicial() {
		inicio.gasolineras_total.clear();
		inicio.listagastos.clear();
		inicio.gasestacion = null;
		inicio.mMap = null;
		inicio.aqui = null;
		inicio.streetView = null;
		inicio.porcurrent = true;
		inicio.fileUri = null;
	}

	/** Row posicion of a list, as its adapter makes it. */
	static View fila(ListView lista, int posicion) {
		return lista.getAdapter().getView(posicion, null, lista);
	}
}
