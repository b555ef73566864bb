/*
 * Adapts a list of arbitrary entries to a list view of station rows. getView reuses or inflates a
 * row, caches its child views in a ViewHolder stored as the row's tag, and then hands the entry,
 * the row and the position to the subclass's onEntrada to fill it. getCount, getItem and getItemId
 * read straight from the same list, so the list given to the constructor is the single source of
 * rows and must not be null.
 */
package com.cytato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base adapter that always inflates item_cytato rows and leaves filling each row to a
 * subclass through onEntrada.
 */
public abstract class Lista_adaptador_cytato extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context contexto;
    /**
     * Held by reference, not copied; after the caller changes this list it needs
     * notifyDataSetChanged so the view picks up the new count.
     */
    private ArrayList<?> entradas;
    private int R_layout_IdView;

    public Lista_adaptador_cytato(Context contexto, int R_layout_IdView,
                                       ArrayList<?> entradas) {
        super();
        this.layoutInflater = LayoutInflater.from(contexto);
        this.contexto = contexto;
        this.entradas = entradas;
        this.R_layout_IdView = R_layout_IdView;
    }

    /**
     * Called for every row shown, new or recycled; the subclass must set every view it uses each
     * time, because a recycled row still shows what the previous entry wrote.
     */
    public abstract void onEntrada(Object entrada, View view, int position);

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row needs its child views looked up; a recycled row already
        // carries them in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_cytato, parent, false);
            holder = new ViewHolder();
            holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.marco_cytato);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.gaslogo);
            holder.textview11 = (TextView) convertView.findViewById(R.id.nombre_estation);
            holder.textview12 = (TextView) convertView.findViewById(R.id.distancia);
            holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.marco_gas95);
            holder.textview21 = (TextView) convertView.findViewById(R.id.gas95);
            holder.textview22 = (TextView) convertView.findViewById(R.id.p95);
            holder.layout3 = (RelativeLayout) convertView.findViewById(R.id.marco_gas98);
            holder.textview31 = (TextView) convertView.findViewById(R.id.gas98);
            holder.textview32 = (TextView) convertView.findViewById(R.id.p98);
            holder.layout4 = (RelativeLayout) convertView.findViewById(R.id.marco_gA);
            holder.textview41 = (TextView) convertView.findViewById(R.id.gA);
            holder.textview42 = (TextView) convertView.findViewById(R.id.pgA);
            holder.layout5 = (RelativeLayout) convertView.findViewById(R.id.marco_ngA);
            holder.textview51 = (TextView) convertView.findViewById(R.id.ngA);
            holder.textview52 = (TextView) convertView.findViewById(R.id.pngA);
            holder.layout6 = (RelativeLayout) convertView.findViewById(R.id.marco_biodiesel);
            holder.textview61 = (TextView) convertView.findViewById(R.id.biodiesel);
            holder.textview62 = (TextView) convertView.findViewById(R.id.pbiodiesel);
            holder.layout7 = (RelativeLayout) convertView.findViewById(R.id.marco_bioetanol);
            holder.textview71 = (TextView) convertView.findViewById(R.id.bioetanol);
            holder.textview72 = (TextView) convertView.findViewById(R.id.pbioetanol);
            // Storing the holder as the tag is what lets the else branch cast getTag back to
            // ViewHolder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For posicion 3 this passes entradas.get(3) and the row; an index past the end of the
        // list throws from ArrayList.get.
        onEntrada(entradas.get(posicion), convertView, posicion);
        return convertView;
    }



    @Override
    public int getCount() {
        return entradas.size();
    }

    @Override
    public Object getItem(int posicion) {
        return entradas.get(posicion);
    }

    @Override
    public long getItemId(int posicion) {
        // The position doubles as the id, so ids stay stable only while the list order doesn't
        // change.
        return posicion;
    }

    /**
     * Caches a row's child views: seven frames with two text views each, plus the logo image in
     * the first frame.
     */
    static class ViewHolder {
        RelativeLayout layout1;
        ImageView imageView1;
        TextView textview11;
        TextView textview12;
        RelativeLayout layout2;
        TextView textview21;
        TextView textview22;
        RelativeLayout layout3;
        TextView textview31;
        TextView textview32;
        RelativeLayout layout4;
        TextView textview41;
        TextView textview42;
        RelativeLayout layout5;
        TextView textview51;
        TextView textview52;
        RelativeLayout layout6;
        TextView textview61;
        TextView textview62;
        RelativeLayout layout7;
        TextView textview71;
        TextView textview72;
    }

}
