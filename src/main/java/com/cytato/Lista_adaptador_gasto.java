/*
 * Adapts a list of expense entries to rows inflated from item_gasto, following the same pattern as
 * the station adapter. A row is inflated only when none is offered for reuse, and its child views
 * go into a ViewHolder kept as the row's tag. The subclass's onEntrada then fills the row for the
 * given entry, while count, item and id all come from the one list given to the constructor.
 */
package com.cytato;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class Lista_adaptador_gasto extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context contexto;
    /**
     * Kept by reference; each row reflects this list's contents at the moment getView runs.
     */
    private ArrayList<?> entradas;
    private int R_layout_IdView;

    public Lista_adaptador_gasto(Context contexto, int R_layout_IdView,
                                 ArrayList<?> entradas) {
        super();
        this.layoutInflater = LayoutInflater.from(contexto);
        this.contexto = contexto;
        this.entradas = entradas;
        this.R_layout_IdView = R_layout_IdView;
    }

    /**
     * Runs for every displayed row, including recycled ones, so it must overwrite every view it
     * changes, or values from an earlier entry stay visible.
     */
    public abstract void onEntrada(Object entrada, View view, int position);

    @Override
    public View getView(int posicion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups by id happen once per inflated row; later reuses read them back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gasto, parent, false);
            holder = new ViewHolder();
            holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.marco_cytato);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.gaslogo);
            holder.textview11 = (TextView) convertView.findViewById(R.id.nombre_estation);
            holder.textview12 = (TextView) convertView.findViewById(R.id.localidad);
            holder.textview13 = (TextView) convertView.findViewById(R.id.fecha);
            holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.marco_submenu);
            // The submenu and ticket frames are LinearLayouts while the other frames are
            // RelativeLayouts; each cast must match the layout file or it throws
            // ClassCastException.
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.submenu);
            holder.imageView31 =(ImageView) convertView.findViewById(R.id.imageView31);
            holder.textview31 = (TextView) convertView.findViewById(R.id.textView31);
            holder.imageView32 =(ImageView) convertView.findViewById(R.id.subbot);
            holder.layout4 = (RelativeLayout) convertView.findViewById(R.id.marco_precio);
            holder.textview41 = (TextView) convertView.findViewById(R.id.tipocombustible);
            holder.textview42 = (TextView) convertView.findViewById(R.id.preciolitro);
            holder.textview43 = (TextView) convertView.findViewById(R.id.eurolitro);
            holder.textview44 = (TextView) convertView.findViewById(R.id.preciototal);
            holder.textview45 = (TextView) convertView.findViewById(R.id.textView45);
            holder.layout5 = (LinearLayout) convertView.findViewById(R.id.marco_ticket_th);
            holder.imageView51= (ImageView) convertView.findViewById(R.id.ticketth);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same row object may come back for a later position, which is why filling is left to
        // onEntrada on every call.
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
        // The position is used as the id, so ids shift when entries are inserted or removed.
        return posicion;
    }

    static class ViewHolder {
        RelativeLayout layout1;
        ImageView imageView1;
        ImageView imageView51;
        TextView textview11;
        TextView textview12;
        TextView textview13;
        RelativeLayout layout2;
        LinearLayout layout3;
        ImageView imageView31;
        TextView textview31;
        ImageView imageView32;
        RelativeLayout layout4;
        TextView textview41;
        TextView textview42;
        TextView textview43;
        TextView textview44;
        TextView textview45;
        LinearLayout layout5;
    }

}
