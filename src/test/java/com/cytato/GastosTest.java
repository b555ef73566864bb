package com.cytato;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expenses tab and the spending chart. */
@RunWith(RobolectricTestRunner.class)
public class GastosTest extends ProcesoNuevo {

	static ListView lista() {
		return (ListView) ((Fragment) inicio.pagerAdapter1.instantiateItem(inicio.pager1, 1)).getView()
				.findViewById(R.id.listviewgastos);
	}
}
