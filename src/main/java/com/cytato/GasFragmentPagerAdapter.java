/*
 * Supplies a five-page tab pager in which every page is a new FragmentGasolineras carrying its
 * page index and a width value in its arguments. Each tab's title comes from a string resource
 * chosen by position, and the Context given to the constructor is kept only to read those titles.
 */
package com.cytato;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GasFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context contexto;
    private int ancho;

    /**
     * Must match the cases in getPageTitle: with 5 pages, positions 0 to 4 each get a title.
     */
    final int PAGE_COUNT = 5;

    /** Constructor of the class */
    public GasFragmentPagerAdapter(FragmentManager fm, Context contexto, int ancho) {
        super(fm);
        this.contexto = contexto;
        this.ancho=ancho;
    }

    /** This method will be invoked when a page is requested to create */
    @Override
    public Fragment getItem(int position) {
        FragmentGasolineras fragmentGasolineras = new FragmentGasolineras();
        Bundle data = new Bundle();
        // The index and width travel in the arguments Bundle, so the same fragment class can back
        // every tab with its own per-page values.
        data.putInt("current_page",position);
        data.putInt("ancho",ancho);
        fragmentGasolineras.setArguments(data);
        return fragmentGasolineras;
    }

    /** Returns the number of pages */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /** Returns the title of the TAB */
    @Override
    public CharSequence getPageTitle(int position) {

        // A position outside 0 to 4 falls through the switch and gets this empty title.
        String pagina = "";
        switch(position) {
            case 0:
                pagina = contexto.getString(R.string.graficos);
                break;
            case 1:
                pagina = contexto.getString(R.string.gastos);
                break;
            case 2:
                pagina = contexto.getString(R.string.gasolinera);
                break;
            case 3:
                pagina = contexto.getString(R.string.mapa);
                break;
            case 4:
                pagina = contexto.getString(R.string.promociones);
                break;
        }

        return pagina;

    } // getPageTitle



}
