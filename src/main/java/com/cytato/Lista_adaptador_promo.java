/*
 * Adapts a list of promotion entries to rows inflated from item_promocion. Six text views per row
 * are cached in a ViewHolder tag, the filling is left to the subclass's onEntrada, and count,
 * items and ids are read from the list passed in.
 */
package com.cytato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class Lista_adaptador_promo extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context contexto;
    private ArrayList<?> entradas;
    private int R_layout_IdView;

    public Lista_adaptador_promo(Context contexto, int R_layout_IdView,
                                 ArrayList<?> entradas) {
        super();
        this.layoutInflater = LayoutInflater.from(contexto);
        this.contexto = contexto;
        this.entradas = entradas;
        this.R_layout_IdView = R_layout_IdView;
    }

    public abstract void onEntrada(Object entrada, View view, int position);

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row has its six text views looked up; a reused row gets them back from its
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_promocion, parent, false);
            holder = new ViewHolder();
            holder.texto1 = (TextView) convertView.findViewById(R.id.operador);
            holder.texto2 = (TextView) convertView.findViewById(R.id.nombreplan);
            holder.texto3 = (TextView) convertView.findViewById(R.id.destinatario);
            holder.texto4 = (TextView) convertView.findViewById(R.id.descuento);
            holder.texto5 = (TextView) convertView.findViewById(R.id.tipodescuento);
            holder.texto6 = (TextView) convertView.findViewById(R.id.descripcionplan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called on every getView, for new and recycled rows alike, so the subclass must set each
        // text it uses every time.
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
        // There is no stable id beyond the position, so reordering the list changes which id an
        // entry has.
        return posicion;
    }

    /**
     * layout1 is never looked up in getView, so it stays null in every holder.
     */
    static class ViewHolder {
        RelativeLayout layout1;
        TextView texto1;
        TextView texto2;
        TextView texto3;
        TextView texto4;
        TextView texto5;
        TextView texto6;
    }

}
