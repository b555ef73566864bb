/*
 * Supplies the rows of a Spinner of Elemento_spin items. The closed view and each dropdown row
 * both come from fila, which reuses the recycled view or inflates the layout given to the
 * constructor, then sets its text to the item's get_producto. The cast in fila means that layout's
 * root view must be a TextView.
 */
package com.cytato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each Elemento_spin's product label in the given row layout.
 * getSelectedItem on the spinner gives the Elemento_spin back.
 */
public class MyAdapter extends ArrayAdapter<Elemento_spin> {

	/**
	 * Row layout that fila inflates for both kinds of row when no recycled view is passed in.
	 */
	private int R_layout_IdView;

	public MyAdapter(Context contexto, int R_layout_IdView, ArrayList<Elemento_spin> elementos) {
		super(contexto, R_layout_IdView, elementos);
		this.R_layout_IdView = R_layout_IdView;
	}

	@Override
	public View getView(int posicion, View convertView, ViewGroup parent) {
		return fila(posicion, convertView, parent);
	}

	@Override
	public View getDropDownView(int posicion, View convertView, ViewGroup parent) {
		return fila(posicion, convertView, parent);
	}

	private View fila(int posicion, View convertView, ViewGroup parent) {
		// A recycled row already has the right layout, so only its text is replaced. The inflate
		// call passes false so the spinner adds the row itself while the parent's layout params
		// still apply.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R_layout_IdView, parent, false);
		}
		((TextView) convertView).setText(getItem(posicion).get_producto());
		return convertView;
	}
}
