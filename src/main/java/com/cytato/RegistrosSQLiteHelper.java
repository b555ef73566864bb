/*
 * Stores fuel expenses in a single SQLite table, Gastos: onCreate builds it and onUpgrade drops
 * and rebuilds it. The other methods insert, update, delete and list rows through a database
 * handle the caller passes in. Each of them closes that handle when it finishes, so the caller
 * must obtain a fresh one for every call. Exceptions thrown inside their try blocks are caught and
 * dropped without reaching the caller.
 */
package com.cytato;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class RegistrosSQLiteHelper extends SQLiteOpenHelper {

    private String nDB;
    private Context contexto;

    /**
     * id is an INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns it when an insert
     * omits it; fecha holds milliseconds since the epoch, and hayticket holds 1 for true and 0 for
     * false.
     */
    String sqlCreate1 = "CREATE TABLE Gastos ( id INTEGER PRIMARY KEY, latitud REAL , " +
            "longitud REAL , nombre TEXT ,localidad TEXT, tipocombustible TEXT, preciolitro REAL, " +
            "preciototal REAL,  fecha REAL , ticket BLOB,thticket BLOB , hayticket INTEGER )";


    public RegistrosSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
        super(contexto, nombre, factory, version);
        this.contexto = contexto;
        this.nDB = nombre;

    }

    /**
     * Deletes at most one row: the first whose stored coordinates and fecha equal latitud,
     * longitud and fecha, so another expense at the same station stays.
     */
    public void bGasto(double latitud,double longitud,long fecha,SQLiteDatabase db ){
        if (db != null) {
            Cursor cur = db.rawQuery("SELECT * FROM Gastos WHERE latitud = '" + latitud + "' AND " +
                    "longitud = '" + longitud + "' AND fecha = ?", new String[]{"" + fecha});
            try {
                if (cur.moveToFirst()) {
                    String rowId = cur.getString(cur.getColumnIndex("id"));
                    // Deleting by rowid hits the same row as id, since an INTEGER PRIMARY KEY
                    // column is an alias of the rowid.
                    db.delete("Gastos", "rowid = ? ", new String[]{"" + rowId});
                }
            } catch (Exception e) {
            }

            // Closes both the cursor and the caller's database, even when no row matched.
            cur.close();
            db.close();

        }
    }



    public void mGasto(int indice,Elemento_gasto gasto,SQLiteDatabase db){
        if (db != null) {
            // Looks up the row with this id first; if none exists, nothing is written.
            Cursor cur = db.rawQuery("SELECT * FROM Gastos WHERE id = '" + indice + "' ", null);
            try {
                if (cur.moveToFirst()) {
                    int hay = 0;
                    if (gasto.get_hayticket()) hay = 1;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("latitud", gasto.get_latitud());
                    contentValues.put("longitud", gasto.get_longitud());
                    contentValues.put("nombre", gasto.get_nombre());
                    contentValues.put("localidad", gasto.get_localidad());
                    contentValues.put("tipocombustible", gasto.get_tipocombustible());
                    contentValues.put("preciolitro", gasto.get_preciolitro());
                    contentValues.put("preciototal", gasto.get_preciototal());
                    // fecha is reset to the current time rather than taken from gasto, so an
                    // edited expense moves to the top of the newest-first list from lGastos.
                    contentValues.put("fecha", System.currentTimeMillis());
                    contentValues.put("ticket", gasto.get_ticket());
                    contentValues.put("thticket", gasto.get_thticket());
                    contentValues.put("hayticket", hay);

                    // Every column except id is overwritten with the values from gasto.
                    db.update("Gastos", contentValues, "id = ? ", new String[]{"" + indice});

                } // if moveToFirst


            } catch (Exception e) {
            }
            cur.close();
            db.close();

        } // if db


    }

    public void wGastos(Elemento_gasto gasto,SQLiteDatabase db){
        if (db != null) {
            int hay = 0;
            try {
                if (gasto.get_hayticket())hay=1;
                ContentValues contentValues = new ContentValues();
                contentValues.put("latitud", gasto.get_latitud());
                contentValues.put("longitud", gasto.get_longitud());
                contentValues.put("nombre", gasto.get_nombre());
                contentValues.put("localidad",gasto.get_localidad());
                contentValues.put("tipocombustible", gasto.get_tipocombustible());
                contentValues.put("preciolitro", gasto.get_preciolitro());
                contentValues.put("preciototal", gasto.get_preciototal());
                // The row's date is the moment of insertion, in milliseconds.
                contentValues.put("fecha",System.currentTimeMillis());
                contentValues.put("ticket", gasto.get_ticket());
                contentValues.put("thticket", gasto.get_thticket());
                contentValues.put("hayticket", hay);


                // id is left out so SQLite assigns the next rowid; a failed insert returns -1
                // without throwing, and that result is discarded.
                db.insert("Gastos", null, contentValues);

            } catch (Exception e) {
            }
            db.close();
        }
    }


    public ArrayList<Elemento_gasto> lGastos(SQLiteDatabase db){
        ArrayList<Elemento_gasto> gastos = new ArrayList<>();
        if (db != null) {
            // Rows come newest first; with an empty table moveToFirst returns false and an empty
            // list is returned.
            Cursor cur = db.rawQuery("SELECT * FROM Gastos ORDER BY fecha DESC", null);
            if (cur.moveToFirst()) {
                int cuenta_r;
                int total_gastos = cur.getCount();
                for (cuenta_r = 0; cuenta_r < total_gastos; cuenta_r++) {
                    Boolean hayy= false;
                    // Only a stored 1 maps to true; 0 or any other value gives false.
                    if(cur.getInt(cur.getColumnIndex("hayticket")) == 1)hayy = true;
                    gastos.add(new Elemento_gasto(cur.getString(cur.getColumnIndex("nombre")),cur.getString(cur.getColumnIndex("localidad")),
                            cur.getDouble(cur.getColumnIndex("longitud")), cur.getDouble(cur.getColumnIndex("latitud")), cur.getString(cur.getColumnIndex("tipocombustible")),
                            cur.getDouble(cur.getColumnIndex("preciolitro")),cur.getDouble(cur.getColumnIndex("preciototal")),cur.getLong(cur.getColumnIndex("fecha")),
                            cur.getBlob(cur.getColumnIndex("ticket")),cur.getBlob(cur.getColumnIndex("thticket")),hayy));
                    // The loop runs exactly getCount times, so it never needs the result of
                    // moveToNext.
                    cur.moveToNext();
                }
            }
            cur.close();
            db.close();
        }
        return gastos;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Se ejecuta la sentencia SQL de creación de la tabla
        db.execSQL(sqlCreate1);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        // Upgrading from any version discards every stored expense, since the table is dropped and
        // then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS Gastos");

        db.execSQL(sqlCreate1);
    }
}
