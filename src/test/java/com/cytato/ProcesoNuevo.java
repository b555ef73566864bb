package com.cytato;

import org.junit.Before;

/** Each test runs the app as a new process would: the app's static state at its first values. */
public abstract class ProcesoNuevo {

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
}
