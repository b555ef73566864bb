/*
 * Main screen of a fuel-station app. It owns static state that the pager fragments share: the
 * station list, the saved settings, the location, the map, the panels and both pagers. A side
 * drawer holds spinners for product, radius and station limit, plus radio buttons for the sort
 * mode. Each change is committed to the "config_pref" preferences, then the shared list is
 * re-sorted in place and pushed to the list page through passListaToInicio. Fragments call back
 * through passGasestations and passMapposition. A camera helper delivers a decoded photo to the
 * first page of the second pager.
 */
package com.cytato;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import de.ecotastic.android.camerautil.lib.BitmapHelper;
import de.ecotastic.android.camerautil.lib.CameraIntentHelper;
import de.ecotastic.android.camerautil.lib.CameraIntentHelperCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class inicio extends ActionBarActivity implements DatosaFragment {

	/**
	 * Created in onCreate, where its setup starts with a listener that acts on neither outcome;
	 * onDestroy disposes it and sets it to null.
	 */
	private IabHelper mHelper; 
	
	private static final String PUBLI_ID_INTER ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Loaded at the end of onCreate; displayInterstitial shows it only once loading has finished.
	 */
	private InterstitialAd interstitial;
	
	private int pager2item=0;

	/**
	 * Assigned in onStart, so other classes can reach the running instance through this static
	 * field.
	 */
	public static inicio activity=null;

	public static SupportStreetViewPanoramaFragment streetView;

	/**
	 * Found in onCreate with sliding turned off, so it opens and collapses only through calls in
	 * this class and in classes that read the static field.
	 */
	public static SlidingUpPanelLayout pantalla;
	
	/**
	 * Not assigned in this class. The gastos menu entry checks it for null, but the back-key
	 * handler reads it directly, so it must be set before Back is pressed.
	 */
	public static SlidingUpPanelLayout pantallazo;

	public static DrawingView grafico;
	
	public static ViewPager pager1;
	public static ViewPager pager2;

	public static GasFragmentPagerAdapter pagerAdapter1;
	public static MyFragmentPagerAdapter pagerAdapter2;

	public static DisplayMetrics metrics ;

	public static SharedPreferences configura;
	/**
	 * These defaults match the fallbacks read from preferences in onCreate. radio is one of 10 to
	 * 50 in steps of 10, maximo is one of 30, 100, 200, 300 or 500, and combustible indexes
	 * producto from 0 to 6.
	 */
	public static int maximo=200,combustible=0,radio=20;
	/**
	 * Set only by the porcurrent and pormapa radio buttons and never persisted; it is true again
	 * at each start unless another class changes it.
	 */
	public static Boolean porcurrent=true;
	/**
	 * Calendar.MONTH counts from zero, so adding one gives 1 to 12; in March, for example, 2 + 1 =
	 * 3.
	 */
	public static int quegrafico=Calendar.getInstance().get(Calendar.MONTH)+1;

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * True sorts the shared list by distance and false by the chosen product. It is persisted on
	 * each change and again in onStop.
	 */
	private Boolean pordistancia=true;

	private MenuItem op1,op2,op3,op4,op5;

	/**
	 * The entry order must match the combustible switch cases: index 0 leaves the order unchanged,
	 * and indexes 1 to 6 each pick one price getter.
	 */
	public static ArrayList<Elemento_spin> producto=new ArrayList<Elemento_spin>();
	private ArrayList<Elemento_spin> alcance=new ArrayList<Elemento_spin>();
	private ArrayList<Elemento_spin> limitar=new ArrayList<Elemento_spin>();
	private Spinner selec1,selec2,seleclimite;

	/**
	 * Shared with the fragments and sorted in place. passGasestations replaces its contents
	 * without replacing the list object, so references that others hold stay current.
	 */
	public static ArrayList<Elemento_cytato> gasolineras_total=new ArrayList<Elemento_cytato>();
	public static ArrayList<Elemento_gasto> listagastos=new ArrayList<Elemento_gasto>();
 
	public static Elemento_cytato gasestacion;
	public static LatLng localizacion;
	private static FragmentManager fm;

	public static GoogleMap mMap=null;
	public static Marker aqui=null;
	public static LocationManager locationManager;
	public static Uri fileUri = null;
	private String provider = "";
	private String gpsestat = "";
	private String proveedor= "";
	

	private final int PICK_IMAGE = 1;
	private final int CAPTURE_IMAGE = 2;
	private int  THUMBNAIL_SIZE=100;
	
	/**
	 * Page indexes within pager1. The list page is the start page and the target of every list
	 * refresh; the maps page receives map positions.
	 */
	private int PAGINA_GRAFICOS=0;
	private int PAGINA_GASTOS=1;
	private int PAGINA_LISTA_GAS=2;
	private int PAGINA_MAPAS=3;
	private int PAGINA_LISTA_PROMOS=4;
	private int PAGINAMAPAS=3;	

	/**
	 * Kept for the activity's whole life, because state saving, restoring and activity results are
	 * all forwarded to it.
	 */
	public static  CameraIntentHelper mCameraIntentHelper;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String base64EncodedPublicKey="";
		// The setup listener returns on failure and does nothing on success either, so the
		// helper's readiness is never recorded here.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
		        if (!result.isSuccess()) {
		            return;
		        }
			}
		});
		// Must run before any findViewById below, or those lookups return null.
		setContentView(R.layout.activity_inicio);


		// Settings are read before the spinners are built, so that the saved values can choose
		// their first selection.
		configura=getSharedPreferences("config_pref",Context.MODE_PRIVATE);
		radio= configura.getInt("radio",20);
		combustible= configura.getInt("combustible",0);
		pordistancia= configura.getBoolean("pordistancia",true);
		maximo= configura.getInt("maximo",200);
		// Coordinates are stored with putLong as the bits of each double, so every decimal is kept.
		// Another type under these keys makes getLong throw ClassCastException. If nothing is
		// stored, the position is 0,0.
		localizacion= new LatLng(Double.longBitsToDouble(configura.getLong("latitud",0)),Double.longBitsToDouble(configura.getLong("longitud",0)));

		// The entry order is the order that the radius switches below assume: position 0 means 10
		// and position 4 means 50.
		alcance.clear();		alcance.add(new Elemento_spin(0,"10 Kms")); alcance.add(new Elemento_spin(0,"20 Kms"));alcance.add(new Elemento_spin(0,"30 Kms"));alcance.add(new Elemento_spin(0,"40 Kms")); alcance.add(new Elemento_spin(0,"50 Kms"));
		// The entry order matches the maximo switches: position 0 means 30 and position 4 means
		// 500.
		limitar.clear();		limitar.add(new Elemento_spin(0,"30 > "+getString(R.string.gasolineras))); limitar.add(new Elemento_spin(0,"100 > "+getString(R.string.gasolineras)));limitar.add(new Elemento_spin(0,"200 > "+getString(R.string.gasolineras)));limitar.add(new Elemento_spin(0,"300 "+getString(R.string.gasolineras))); limitar.add(new Elemento_spin(0,"500 > "+getString(R.string.gasolineras)));
		producto.clear();		producto.add(new Elemento_spin(0,getString(R.string.seleccionar))); producto.add(new Elemento_spin(0,getString(R.string.gas95)));producto.add(new Elemento_spin(0,getString(R.string.gas98)));producto.add(new Elemento_spin(0,getString(R.string.gasoleoA))); producto.add(new Elemento_spin(0,getString(R.string.ngasoleoA)));producto.add(new Elemento_spin(0,getString(R.string.biodiesel)));producto.add(new Elemento_spin(0,getString(R.string.bioetanol)));
        
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// The title shows the current sort mode; onRadioButtonClicked rewrites it whenever the
		// mode changes.
		if(pordistancia){
			getSupportActionBar().setTitle(getString(R.string.app_name)+" - "+getString(R.string.pordistancia).toLowerCase());
		}else{
			getSupportActionBar().setTitle(getString(R.string.app_name)+" - "+getString(R.string.porprecio).toLowerCase());
		}

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Both drawer callbacks are empty; the toggle is still needed for the home icon, which
		// onOptionsItemSelected passes to it first.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.mipmap.ic_drawer, R.string.drawer_open, R.string.drawer_close){
			public void onDrawerClosed(View view) {   
			}
			public void onDrawerOpened(View drawerView) {
			}
		};

		// Registering the toggle as listener lets it follow the drawer state for its icon.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		pantalla = (SlidingUpPanelLayout)findViewById(R.id.primer_slider);
 		pantalla.setSlidingEnabled(false);
 		pantalla.collapsePane();
 		
		fm=getSupportFragmentManager();
		// The screen width in pixels is given to both adapters and to most list refreshes.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  



		pager1 = (ViewPager)findViewById(R.id.pager);
		pagerAdapter1 = new GasFragmentPagerAdapter(fm,inicio.this,metrics.widthPixels);
		pager1.setAdapter(pagerAdapter1);
		// Keeps up to five pages alive on each side of the current one, so that instantiateItem
		// can return the list page's existing fragment and its view during refreshes.
		pager1.setOffscreenPageLimit(5);
		// Starts on the station list page.
		pager1.setCurrentItem(PAGINA_LISTA_GAS);
		
		pager2 = (ViewPager)findViewById(R.id.pager2);
		pagerAdapter2=new MyFragmentPagerAdapter(fm,this,metrics.widthPixels);
		pager2.setAdapter(pagerAdapter2);
		pager2.setOffscreenPageLimit(2);
		
		selec1=(Spinner)findViewById(R.id.producto);
		selec1.setAdapter(new MyAdapter(inicio.this,R.layout.spinn_item,producto));
		// Selecting before the listener is set does not stop Spinner from reporting the first
		// selection after layout, so the listener also runs at startup.
		selec1.setSelection( combustible); 
		selec1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// The position is saved straight away with a synchronous commit, so it survives
				// even if onStop never runs.
				combustible=position;
				Editor edita_config=configura.edit();
	        	edita_config.putInt("combustible",combustible);
	        	edita_config.commit();
				
				// In distance mode the list keeps its order; only price mode re-sorts it for the
				// new product.
				if(!pordistancia){
					
					// Each case sorts ascending by the natural order of one getter; choosing
					// position 3, for example, sorts by get_gasoleoa. If a getter returns null,
					// compareTo throws a NullPointerException.
					switch(combustible){
					case 0:
					break;
					case 1:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasolina95().compareTo(o2.get_gasolina95());}}); break;
					case 2:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasolina98().compareTo(o2.get_gasolina98());}});break;
					case 3:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasoleoa().compareTo(o2.get_gasoleoa());}});break;
					case 4:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_nuevogasoleoa().compareTo(o2.get_nuevogasoleoa());}});break;
					case 5:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_biodiesel().compareTo(o2.get_biodiesel());}});break;
					case 6:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_bioetanol().compareTo(o2.get_bioetanol());}});break;
					}
				}
				((DatosaInicio) pagerAdapter1.getItem(PAGINA_LISTA_GAS)).passListaToInicio(inicio.this,((Fragment) pagerAdapter1.instantiateItem(pager1,PAGINA_LISTA_GAS)).getView(),metrics.widthPixels,gasolineras_total,pordistancia,false);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		seleclimite=(Spinner)findViewById(R.id.limitgas);
		seleclimite.setAdapter(new MyAdapter(inicio.this,R.layout.spinn_item,limitar));
		// A stored value outside these five leaves the spinner on its default first entry.
		switch (maximo){
		case 30:seleclimite.setSelection(0);break;
		case 100:seleclimite.setSelection(1);break;
		case 200:seleclimite.setSelection(2);break;
		case 300:seleclimite.setSelection(3);break;
		case 500:seleclimite.setSelection(4);break;
		}
		seleclimite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				// A position outside 0 to 4 leaves maximo unchanged, but it is still saved.
				switch (position){
				case 0:maximo=30;break;
				case 1:maximo=100;break;
				case 2:maximo=200;break;
				case 3:maximo=300;break;
				case 4:maximo=500;break;
				}
				Editor edita_config=configura.edit();
	        	edita_config.putInt("maximo",maximo);
	        	edita_config.commit();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		
		
		
		
		selec2=(Spinner)findViewById(R.id.radiob);
		selec2.setAdapter(new MyAdapter(inicio.this,R.layout.spinn_item,alcance));
		switch (radio){
		case 10:selec2.setSelection(0);break;
		case 20:selec2.setSelection(1);break;
		case 30:selec2.setSelection(2);break;
		case 40:selec2.setSelection(3);break;
		case 50:selec2.setSelection(4);break;
		}
		selec2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				switch (position){
				case 0:radio=10;break;
				case 1:radio=20;break;
				case 2:radio=30;break;
				case 3:radio=40;break;
				case 4:radio=50;break;
				}
				Editor edita_config=configura.edit();
	        	edita_config.putInt("radio",radio);
	        	edita_config.commit();
	        	// Refreshes only when there are stations. Unlike the other refreshes, this one
	        	// uses the panel width and passes true as the last flag.
	        	if(gasolineras_total.size()>0)((DatosaInicio) pagerAdapter1.getItem(PAGINA_LISTA_GAS)).passListaToInicio(inicio.this,((Fragment) pagerAdapter1.instantiateItem(pager1,PAGINA_LISTA_GAS)).getView(),pantalla.getWidth(),gasolineras_total,pordistancia,true);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		// Restores the sort-mode radio button from the saved flag; the position source always
		// starts on porcurrent, which matches its default of true.
		if(pordistancia){
			((RadioButton)findViewById(R.id.pordistancia)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.porprecio)).setChecked(true);
		}
		((RadioButton)findViewById(R.id.porcurrent)).setChecked(true);
		
		// Colour values are hex strings without a leading # sign.
		Bundle extras = new Bundle();
		extras.putString("color_bg", "ffffff");
		extras.putString("color_bg_top", "FFFFFF");
		extras.putString("color_border", "FFFFFF");
		extras.putString("color_link", "ff0000");
		extras.putString("color_text", "ff0000");
		extras.putString("color_url", "ff0000");

		// The interstitial starts loading at startup, so displayInterstitial can usually show it
		// later.
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(new AdMobExtras(extras)).build();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(PUBLI_ID_INTER);
		interstitial.loadAd(adRequest);
		
		// Must run in onCreate, since onSaveInstanceState, onRestoreInstanceState and
		// onActivityResult all use the helper without a null check.
		setupCameraIntentHelper();
		
	}//FIN ONCREATE
	/**
	 * Back closes the first open layer in this order: drawer, pantallazo, pantalla. With nothing
	 * open, it asks before finishing. Back is always consumed, and other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean consulta = false;
		 if (keyCode == KeyEvent.KEYCODE_BACK){
			 if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
	        		mDrawerLayout.closeDrawer(Gravity.LEFT);
		    	} else {
		    		if(pantallazo.isExpanded()){
		    			pantallazo.collapsePane();
		    		} else if(pantalla.isExpanded()){
		    			pantalla.collapsePane();
		    		} else {
		    			// Yes finishes the activity; No only dismisses the dialog.
		    			new AlertDialog.Builder(inicio.this)
		    		      .setTitle(getString(R.string.Back_button))
		    		      .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
		    		          public void onClick(DialogInterface dialog, int which) { 
		    		        	  inicio.this.finish();
		    		          }
		    		      })
		    		      .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
		    		          public void onClick(DialogInterface dialog, int which) { 
		    		        	  
		    		          }
		    		      })
		    		      .show();
		    		}
		    		
		    	}   
		        consulta = true;  
		    } else {  
		        consulta = super.onKeyDown(keyCode, event);  
		    }  
		    return consulta;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_inicio, menu);

		// The items are kept in fields after inflation.
		op1=menu.findItem(R.id.op1);op2=menu.findItem(R.id.op2);op3=menu.findItem(R.id.op3);op4=menu.findItem(R.id.op4);op5=menu.findItem(R.id.op5);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean retorno = true;
    	// If the toggle handles the item, which is the home icon, nothing else runs and true is
    	// returned.
    	if ( !mDrawerToggle.onOptionsItemSelected( item ) ) {
   		// All drawers close before any item is handled, so op1 reads the drawer state after this
   		// call.
   		mDrawerLayout.closeDrawers();
    	
        	switch ( item.getItemId() ) { 
        	case R.id.op1://MENU LATERAL
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
	        		mDrawerLayout.closeDrawer(Gravity.LEFT);
		    	} else {
		    		mDrawerLayout.openDrawer(Gravity.LEFT);
		    	}
				
			break;
			case R.id.op2://LISTA DE GASOLINERAS
				pantalla.collapsePane();
				pager1.setCurrentItem(PAGINA_LISTA_GAS);
			break;
			case R.id.op3://GASTOS
				pantalla.collapsePane();
				if(pantallazo!=null && pantallazo.isExpanded()){
					pantallazo.collapsePane();
				}
				pager1.setCurrentItem(PAGINA_GASTOS);
     		break;
			case R.id.op4://MAPA
				pager1.setCurrentItem(PAGINA_MAPAS);
	     		pantalla.collapsePane();
			break;
			case R.id.op5://VACIAR LISTA DE GASOLINERAS
				if(pantalla.isExpanded()) pantalla.collapsePane();
				
				// The shared list is emptied, and a new empty list is sent to the list page rather
				// than the shared one.
				gasolineras_total.clear();
	        	((DatosaInicio) pagerAdapter1.getItem(PAGINA_LISTA_GAS)).passListaToInicio(inicio.this,((Fragment) pagerAdapter1.instantiateItem(pager1,PAGINA_LISTA_GAS)).getView(),metrics.widthPixels,new ArrayList<Elemento_cytato>(),pordistancia,false);
			break;
        }//fin switch
        // The superclass result is what gets returned for these items.
        retorno = super.onOptionsItemSelected( item );
  }//fin if
  return retorno;
    }
    
	
	@Override
	public void onResume() {
		super.onResume();

		
	}
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity=this;
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		// Writes radio, combustible and the sort mode again; maximo and the coordinates are not
		// written here.
		Editor edita_config=configura.edit();
    	edita_config.putInt("radio", radio);
    	edita_config.putInt("combustible", combustible);
    	edita_config.putBoolean("pordistancia", pordistancia);				
    	edita_config.commit();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shows the interstitial while the activity is being destroyed, but only if it has
		// finished loading.
		displayInterstitial();
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
		
	}	

	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
	}	
	/**
	 * Handles both radio groups by view id. The sort buttons re-sort the shared list and refresh
	 * the list page, while the position buttons only set porcurrent.
	 */
	public void onRadioButtonClicked(View view) {
	   	boolean checked = ((RadioButton) view).isChecked();
	   	mDrawerLayout.closeDrawer(Gravity.LEFT);
	   	Editor edita_config=configura.edit();
	    switch(view.getId()) {      //---seleccionado por distancia---
	    	case R.id.pordistancia:
	    			// The list is sorted by ascending distance only when the button is checked.
	    			// Otherwise pordistancia keeps its value, but that value is still saved and
	    			// the list is still refreshed.
	    			if (checked){
	    				Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_distancia().compareTo(o2.get_distancia());}});
		    			getSupportActionBar().setTitle(getString(R.string.app_name)+" - "+getString(R.string.pordistancia).toLowerCase());
		    			pordistancia=true;
		    			
	    			}
	    			
	    			edita_config.putBoolean("pordistancia", pordistancia);
	    			edita_config.commit();
	            	((DatosaInicio) pagerAdapter1.getItem(PAGINA_LISTA_GAS)).passListaToInicio(inicio.this,((Fragment) pagerAdapter1.instantiateItem(pager1,PAGINA_LISTA_GAS)).getView(),metrics.widthPixels,gasolineras_total,pordistancia,false);
	    	break;
	        case R.id.porprecio:
	        		// Sorts only when checked and a product other than index 0 is chosen. Price
	        		// mode and its title are set either way.
	        		if (checked) {
	        			switch(combustible){
	    					case 0:  break;
	    					case 1:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasolina95().compareTo(o2.get_gasolina95());}}); break;
	    					case 2:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasolina98().compareTo(o2.get_gasolina98());}});break;
	    					case 3:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_gasoleoa().compareTo(o2.get_gasoleoa());}});break;
	    					case 4:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_nuevogasoleoa().compareTo(o2.get_nuevogasoleoa());}});break;
	    					case 5:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_biodiesel().compareTo(o2.get_biodiesel());}});break;
	    					case 6:Collections.sort(gasolineras_total, new Comparator<Elemento_cytato>(){ public int compare(Elemento_cytato o1, Elemento_cytato o2) {return o1.get_bioetanol().compareTo(o2.get_bioetanol());}});break;
	        			}
	        		}
	        		getSupportActionBar().setTitle(getString(R.string.app_name)+" - "+getString(R.string.porprecio).toLowerCase());
	        		pordistancia=false;
	        		edita_config.putBoolean("pordistancia", pordistancia);
	    			edita_config.commit();
	        		((DatosaInicio) pagerAdapter1.getItem(PAGINA_LISTA_GAS)).passListaToInicio(inicio.this,((Fragment) pagerAdapter1.instantiateItem(pager1,PAGINA_LISTA_GAS)).getView(),metrics.widthPixels,gasolineras_total,pordistancia,false);
	        break;
	        // The position-source buttons change only the static flag; nothing is saved or
	        // refreshed.
	        case R.id.porcurrent:
    				porcurrent=true;
    	
    	break;
	        case R.id.pormapa:
	        	porcurrent=false;
	        	break;
	    }
	}
	
	
	/**
	 * Reads the image bounds first, then halves the image until halving again would take either
	 * side below 400 px. A 3000×2000 photo goes to scale 2 and then 4; at scale 4, 3000/4/2 = 375
	 * is under 400, so it decodes at about 750×500. Any Throwable, including running out of
	 * memory, gives null.
	 */
	public Bitmap decodeFile(String path) {
		Bitmap b = null;
        try {
        	int IMAGE_MAX_SIZE = 400; 
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;    
		BitmapFactory.decodeFile(path, o);
		int scale = 1;
		while ((o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE))  scale *= 2;
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale; 
		b=BitmapFactory.decodeFile(path, o2);
	    }
		
	    catch (Throwable e) { 
	        e.printStackTrace();
	}
	return b;
}

	
	/**
	 * Rounds the ratio down to a power of two: a ratio of 5.7 floors to 5, and highestOneBit gives
	 * 4. A ratio below 1 floors to 0, which becomes 1.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio){
	    int k = Integer.highestOneBit((int)Math.floor(ratio));
	    if(k==0) return 1;
	    else return k;
	}
	
	@Override
	public void passGasestations(ArrayList<Elemento_cytato> gasolineras) {
		// If the argument is the shared list itself, this clear empties it before the copy, so it
		// ends empty.
		gasolineras_total.clear();
		for(int d=0;d<gasolineras.size();d++){
			gasolineras_total.add(gasolineras.get(d));
		}
	}	

		
	@Override
	public void passMapposition(LatLng posicionmapa) {
		((DatosaInicio) pagerAdapter1.getItem(PAGINA_MAPAS)).passMapposition(posicionmapa);
		
	}
	



private void setupCameraIntentHelper() {
    mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {
                // The downsampled bitmap is the one passed on; readBitmap's result is used only to
                // test for null before doing so.
                Bitmap foto=decodeFile(photoUri.getPath());
                Bitmap photo = BitmapHelper.readBitmap(inicio.this, photoUri);
                
            	if (photo != null) {
                	// Records in preferences that a photo exists before handing it, with the
                	// selected station, to the first page of pager2.
                	Editor edita_config=configura.edit();
                	edita_config.putBoolean("hayfoto",true);				
                	edita_config.commit();
                	((DatosaInicio) pagerAdapter2.getItem(0)).passDataToInicio(inicio.this,((Fragment) pagerAdapter2.instantiateItem(pager2,0)).getView(),gasestacion,foto);                }
                }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                // Removes the image at the helper's URI if it exists.
                BitmapHelper.deleteImageWithUriIfExists(photoUri, inicio.this);
            }

            @Override
            public void onSdCardNotMounted() {
                // Each failure callback shows a long toast and changes no state.
                Toast.makeText(getApplicationContext(), getString(R.string.nosdcard), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCanceled() {
                Toast.makeText(getApplicationContext(), getString(R.string.cancelado), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCouldNotTakePhoto() {
                Toast.makeText(getApplicationContext(), getString(R.string.nophoto), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPhotoUriNotFound() {
                Toast.makeText(getApplicationContext(), getString(R.string.nophoto), Toast.LENGTH_LONG).show();
            }

            @Override
            public void logException(Exception e) {
            }
        });
}


@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the helper's state so a pending capture can still be matched after the activity is
    // recreated.
    mCameraIntentHelper.onSaveInstanceState(outState);
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	super.onActivityResult(requestCode, resultCode, intent);
	// Every result is passed to the camera helper, whatever its request code.
	mCameraIntentHelper.onActivityResult(requestCode, resultCode, intent);
}

}
