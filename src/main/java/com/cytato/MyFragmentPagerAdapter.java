/*
 * Supplies a two-page tab pager. Both pages are MyFragment instances told their index and a width
 * through their arguments, and the tab titles are read from string resources by position.
 */
package com.cytato;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context contexto;
    private int ancho;
    private Elemento_cytato estacion;

    /**
     * Pages 0 and 1 map to the detalle and street titles in getPageTitle.
     */
    final int PAGE_COUNT = 2;

    /** Constructor of the class */
    public MyFragmentPagerAdapter(FragmentManager fm, Context contexto, int ancho) {
        super(fm);
        this.contexto = contexto;
        this.ancho = ancho;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls this only for positions
        // it has not already added to the FragmentManager.
        MyFragment myFragment = new MyFragment();
        Bundle data = new Bundle();
        data.putInt("current_page", position);
        data.putInt("ancho", ancho);
        myFragment.setArguments(data);
        return myFragment;
    }

    /** Returns the number of pages */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /** Returns the title of the TAB */
    @Override
    public CharSequence getPageTitle(int position) {

        // Any position other than 0 or 1 gets this empty title.
        String pagina = "";
        switch(position) {
            case 0:
                pagina = contexto.getString(R.string.detalle);
                break;
            case 1:
                pagina = contexto.getString(R.string.street);
                break;
        }

        return pagina;

    } // getPageTitle


}
