/*
 * Shows one of five pager pages, chosen by the "current_page" argument: a spending chart, an
 * expense list read from the local SQLite database, a station list fetched as JSON over HTTP, a
 * Google map with station markers, and a promotions list. The pages share state through static
 * fields of inicio (activity, search location, fuel type, map, pagers, preferences) and reach each
 * other's views through pagerAdapter1.instantiateItem. A station fetch always sorts the result,
 * hands it to the activity, marks the map and then binds the list, in that order. The fragment is
 * also the location listener: it registers in onCreate and onStart, unregisters in onStop and
 * onDestroy, and saves the last search point to preferences on stop.
 */
package com.cytato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page fragment that listens for location updates and takes the DatosaInicio callbacks, through
 * which the hosting screen pushes new station lists, expenses, promotions and map positions into
 * the page.
 */
public class FragmentGasolineras extends Fragment implements LocationListener, DatosaInicio {

	public interface OnDataPass {
		public void onDataPass(String data);
	}

	/**
	 * Context used for views, dialogs and resources. Each lifecycle entry point resets it to
	 * inicio.activity, and passListaToInicio overwrites it with the caller's context.
	 */
	private Context contexto;
	/**
	 * Page index read from the "current_page" argument, 0 when absent. It picks both the layout in
	 * onCreateView and the setup branch in onViewCreated, so the two switches must stay in step.
	 */
	private int mCurrentPage;
	private View vistapagina;
	/**
	 * Width value from the "ancho" argument, the base of all size math here: logos ancho/6,
	 * station names ancho/2.2, map icons ancho/12, ticket frames ancho/3.5 by ancho/4.
	 */
	private int ancho;
	private Spinner selecgrafico;
	private String provider = "";
	private String gpsestat = "";
	private String proveedor = "";
	/**
	 * Last position seen by the listener. It is replaced by getLastKnownLocation results and
	 * updated in place by onLocationChanged.
	 */
	private Location localiza = new Location("AQUI");
	/**
	 * One MarkerOptions object reused by every addMarker call in this class. Because it is shared,
	 * each call sets position, icon and title again so that no value leaks from the previous
	 * marker.
	 */
	private MarkerOptions mkop = new MarkerOptions();
	private int THUMBNAIL_SIZE = 100;
	private int pager2item = 0;
	/**
	 * True sorts fetched stations by distance, false by the price of the selected fuel. It comes
	 * from the "pordistancia" preference on page 2 or from the cer argument of passListaToInicio.
	 */
	private Boolean pordistancia=true;
	private static final String PUBLI_ID_LISTA_BANNER = "ca-app-pub-0000000000000000/0000000000";
	private ImageLoaderConfiguration config;

	private AdView adView;
	private AdView adView1;
	private AdView adView2;
	private AdRequest adRequest;
	
	/**
	 * Entries of the chart period spinner: index 0 is the whole year and indexes 1 to 12 are the
	 * months in order.
	 */
	private ArrayList<Elemento_spin> periodo = new ArrayList<Elemento_spin>();
	private DateFormatSymbols quemeses=new DateFormatSymbols();
	
	/**
	 * Static, so every page instance shares one manager, and each instance registers itself as a
	 * separate listener on it.
	 */
	public static LocationManager locationManager;

	/**
	 * Picks a location provider, seeds the position from the last known fix, builds the chart
	 * period list, reads the page arguments and prepares the ad request shared by all banners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		contexto = inicio.activity;

		// Anchor at the centre (0.5, 0.5) so that every marker drawn from mkop sits centred on its
		// coordinate instead of resting its bottom edge on it.
		mkop.anchor(0.5f, 0.5f);

		Criteria precision = new Criteria();

		locationManager = (LocationManager) contexto
				.getSystemService(Context.LOCATION_SERVICE);

		// With GPS switched off, updates come from the network provider with coarse accuracy;
		// otherwise GPS with fine accuracy is used.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			precision.setAccuracy(Criteria.ACCURACY_COARSE);

			// Updates at most every 5000 ms with a 0 m minimum distance, so a fix arrives on time
			// even when the device has not moved.
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 0, this);
		} else {

			precision.setAccuracy(Criteria.ACCURACY_FINE);

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 5000, 0, this);
		}
		// enabledOnly is false, so the best match may be a provider that is currently disabled,
		// whose last known location can then be null.
		provider = locationManager.getBestProvider(precision, false);

		localiza = locationManager.getLastKnownLocation(provider);

		// Feeding the cached fix through onLocationChanged updates inicio.localizacion immediately
		// when following the current position, without waiting for the first callback.
		if (localiza != null) {
			onLocationChanged(localiza);
		} else {
			// No cached fix from the first choice, so the network provider is registered as well
			// and the best coarse provider is asked for a last known location.
			precision.setAccuracy(Criteria.ACCURACY_COARSE);
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 5000, 0, this);

			provider = locationManager.getBestProvider(precision, false);

			localiza = locationManager.getLastKnownLocation(provider);
			if (localiza != null) {
				onLocationChanged(localiza);
			}
		}

		/**
		 * PERIODOS DEL GRAFICO: anual y meses
		 */
		
		if(localiza!=null)
			periodo.clear();
		// Month names come from DateFormatSymbols in the default locale. getMonths returns
		// thirteen slots, and only the first twelve are taken.
		periodo.add(new Elemento_spin(0, inicio.activity.getString(R.string.anual)));

		periodo.add(new Elemento_spin(0, quemeses.getMonths()[0].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[1].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[2].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[3].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[4].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[5].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[6].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[7].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[8].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[9].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[10].toUpperCase()));
		periodo.add(new Elemento_spin(0, quemeses.getMonths()[11].toUpperCase()));

		// The arguments bundle must be set before the fragment is created; both values fall back
		// to 0.
		mCurrentPage = data.getInt("current_page", 0);
		ancho = data.getInt("ancho", 0);

		 // Construimos el objeto AdRequest mediante un builder
			Bundle bundle = new Bundle();

		// AdMob styling extras given as RRGGBB hex strings without a leading hash.
		bundle.putString("color_bg", "ffffff");
		bundle.putString("color_bg_top", "FFFFFF");
		bundle.putString("color_border", "FFFFFF");
		bundle.putString("color_link", "0d3e88");
		bundle.putString("color_text", "0d3e88");
		bundle.putString("color_url", "0d3e88");

		AdMobExtras extras = new AdMobExtras(bundle);
			// Built once and reused by all three banners and by every retry after a failed load.
			adRequest = new AdRequest.Builder()
					.addNetworkExtras(extras).build();

	} // onCreate

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context always comes from the static activity reference, not from the activity
		// passed to onAttach.
		contexto = inicio.activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = null;

		// Maps the page index to a layout: 0 chart, 1 expenses, 2 station list, 3 map, 4
		// promotions; any other index shows the welcome layout.
		switch (mCurrentPage) {
		case 0:
			v = inflater.inflate(R.layout.myfragment_grafico, container, false);
			break;
		case 1:
			v = inflater.inflate(R.layout.myfragment_gastos, container, false);
			break;
		case 2:
			v = inflater.inflate(R.layout.lista_gasolineras, container, false);
			break;
		case 3:
			v = inflater.inflate(R.layout.myfragment_geo, container, false);
			break;
		case 4:
			v = inflater.inflate(R.layout.myfragment_promo, container, false);
			break;
		default:
			v = inflater.inflate(R.layout.myfragment_welcome, container, false);
			break;
		}
		return v;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		contexto = inicio.activity;

		// Wires the inflated layout of the current page. Pages 1, 2 and 4 each get their own
		// banner, while pages 2 and 4 also start a background fetch.
		switch (mCurrentPage) {
		case 0: // GRAFICO DE GASTOS
		
			vistapagina = view;
			
			// Page 0 is the only place that sets inicio.grafico, and actualizaGastos calls
			// calculardatos on it, so this page must be built before the expense list is
			// refreshed.
			inicio.grafico = (DrawingView) view.findViewById(R.id.grafico);

			selecgrafico = (Spinner) view.findViewById(R.id.graficogasto);
			selecgrafico.setAdapter(new MyAdapter(contexto,
					R.layout.spinn_item, periodo));
			// Calendar.MONTH counts from 0 and spinner item 0 is the annual entry, so the current
			// month is MONTH+1. In March, MONTH is 2 and item 3 is selected.
			selecgrafico.setSelection(Calendar.getInstance().get(Calendar.MONTH)+1);
			selecgrafico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View itemView,
						int pos, long id) {
					// Stores the chosen period for the chart: 0 means the whole year, 1 to 12 a
					// single month.
					inicio.quegrafico = pos;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			break;
		case 1: 
			// GASTOS --> Lista de gastos
			vistapagina = view;
			
			// A fresh smart banner each time the page view is built; onPause, onResume and
			// onDestroy forward to it when it exists.
			adView = new AdView(contexto);
			
			adView.setAdUnitId(PUBLI_ID_LISTA_BANNER);
			adView.setAdSize(AdSize.SMART_BANNER);
							// Buscamos el Layout en el que vamos a añadir el banner
			LinearLayout listabanner = (LinearLayout) view.findViewById(R.id.publi_1);
									
									
			// Existing children are removed first, so rebuilding the view never stacks a second
			// banner in the container.
			if (listabanner != null) {
				listabanner.removeAllViews();
				
			listabanner.addView(adView);
			adView.loadAd(adRequest);

			// A failed load is retried at once with the same request, so a banner keeps requesting
			// until one load succeeds.
			adView.setAdListener(new AdListener() {
					public void onAdFailedToLoad(int codigoError) {
						super.onAdFailedToLoad(codigoError);
						adView.loadAd(adRequest);
					}
				});
			}
			// Loads the expense rows from the database and binds them to this page's list.
			actualizaGastos(contexto, view, ancho,null);
			break;
		case 2: // LISTA DE GASOLINERAS --> Cercanas o x precio con lista,
				// logo, rotulo y distancia

			vistapagina = view;

			contexto = inicio.activity;

			// Sort mode saved in preferences, read before the fetch so that onPostExecute sorts
			// the new result as the user last chose.
			pordistancia=inicio.configura.getBoolean("pordistancia", true);
			
			adView1 = new AdView(contexto);
			
			adView1.setAdUnitId(PUBLI_ID_LISTA_BANNER);
			adView1.setAdSize(AdSize.SMART_BANNER);
	// Buscamos el Layout en el que vamos a añadir el banner
			LinearLayout listabanner1 = (LinearLayout) view.findViewById(R.id.publi_2);
				
			if (listabanner1 != null) {
				listabanner1.removeAllViews();
				listabanner1.addView(adView1);
				adView1.loadAd(adRequest);
				adView1.setAdListener(new AdListener(){
					public void onAdFailedToLoad(int codigoError) {
						   super.onAdFailedToLoad(codigoError);
						   adView1.loadAd(adRequest);
						}
					});
			 }				
			// ASINCRONO
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// From Honeycomb on, the task runs on the serial executor so fetches run one after
				// another. The parameters are a placeholder, the request URL built from
				// inicio.maximo, the search coordinates and inicio.radio, and another placeholder;
				// only the second is used.
				new cargar_estaciones()
						.executeOnExecutor(
								AsyncTask.SERIAL_EXECUTOR,
								"",
								"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
										+ inicio.maximo
										+ "+&&lati="
										+ inicio.localizacion.latitude
										+ "&&longi="
										+ inicio.localizacion.longitude
										+ "&&radio=" + inicio.radio, "");
			} else {
				new cargar_estaciones()
						.execute(
								"",
								"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
										+ inicio.maximo
										+ "+&&lati="
										+ inicio.localizacion.latitude
										+ "&&longi="
										+ inicio.localizacion.longitude
										+ "&&radio=" + inicio.radio, "");
			}

			break;
		case 3: // MAPA --> Desplegado desde el index con chinchetas de
				// gasolineras cercanas

			vistapagina = view;

			// The map is a child fragment. When the layout holds none yet, a new one is created
			// and committed into the R.id.map container.
			SupportMapFragment mapFragment = ((SupportMapFragment) this
					.getChildFragmentManager().findFragmentById(R.id.map));

			if (mapFragment == null) {
				mapFragment = SupportMapFragment.newInstance();
				FragmentTransaction fragmentTransaction = this
						.getChildFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.map, mapFragment).commit();
			}

			// getMap can return null while the map is not ready; the listeners below are then
			// skipped and inicio.mMap is set to null.
			GoogleMap mMap = mapFragment.getMap();

			if (mMap != null) {
				mMap.getUiSettings().setZoomControlsEnabled(true);

				mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

					@Override
					public void onMapLongClick(LatLng puntomapa) {

						// A long press moves the search centre only while the app is not following
						// the current position, then reloads the stations around the pressed
						// point.
						if (!inicio.porcurrent) {

							inicio.localizacion = puntomapa;

							// ASINCRONO
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								new cargar_estaciones()
										.executeOnExecutor(
												AsyncTask.SERIAL_EXECUTOR,
												"",
												"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
														+ inicio.maximo
														+ "+&&lati="
														+ inicio.localizacion.latitude
														+ "&&longi="
														+ inicio.localizacion.longitude
														+ "&&radio="
														+ inicio.radio, "");
							} else {
								new cargar_estaciones()
										.execute(
												"",
												"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
														+ inicio.maximo
														+ "+&&lati="
														+ inicio.localizacion.latitude
														+ "&&longi="
														+ inicio.localizacion.longitude
														+ "&&radio="
														+ inicio.radio, "");
							}
						}
					}
				});

				// getInfoWindow returns null so the default frame is kept, and only the contents
				// are inflated from mk_infowindow with the title and snippet. Markers without a
				// title get the empty layout.
				mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

					@Override
					public View getInfoWindow(Marker marker) {
						return null;
					}

					@Override
					public View getInfoContents(Marker mk) {
						View viewinf = getLayoutInflater(savedInstanceState)
								.inflate(R.layout.mk_infowindow, null);
						if (mk != null && mk.getTitle() != null) {

							TextView nomi = (TextView) viewinf
									.findViewById(R.id.nomi);
							if (nomi != null) {
								nomi.setText(mk.getTitle());
							}
							TextView dista = (TextView) viewinf
									.findViewById(R.id.dista);
							if (dista != null)
								dista.setText(mk.getSnippet());
						}
						return viewinf;
					}

				});
			}
			// Published even when null, so every user of inicio.mMap in this class checks it
			// before drawing.
			inicio.mMap = mMap;
			break;

		case 4: // PROMOCIONES --> Lista de operadoras y descuentos

			vistapagina = view;

			adView2 = new AdView(contexto);
			
			adView2.setAdUnitId(PUBLI_ID_LISTA_BANNER);
			adView2.setAdSize(AdSize.SMART_BANNER);
			// Buscamos el Layout en el que vamos a añadir el banner
			LinearLayout listabanner2 = (LinearLayout) view.findViewById(R.id.publi_5);
			
			if (listabanner2 != null) {
				listabanner2.removeAllViews();
			listabanner2.addView(adView2);
			adView2.loadAd(adRequest);
				adView2.setAdListener(new AdListener(){
					public void onAdFailedToLoad(int codigoError) {
					   super.onAdFailedToLoad(codigoError);
					   adView2.loadAd(adRequest);
					}
				});
			}
			// Same serial-execution choice as the station fetch; the promotions URL takes no query
			// values.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new cargar_promos()
						.executeOnExecutor(
								AsyncTask.SERIAL_EXECUTOR,
								"",
								"http://www.gasapp.example/php/cytato/lee_gas_promo.php",
								"");
			} else {
				new cargar_promos()
						.execute(
								"",
								"http://www.gasapp.example/php/cytato/lee_gas_promo.php",
								"");
			}
			
			break;
		default: // INICIO --> Bienvenida y etiquetas
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each banner exists only on the page that created it, so all three are null-checked
		// before being resumed, paused or destroyed.
		if (adView != null) {
			adView.resume();
		}
		if (adView1 != null) {
			adView1.resume();
		}
		if (adView2 != null) {
			adView2.resume();
		}
	}

	/** Called when leaving the activity */

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
	    }
		if (adView1 != null) {
			adView1.pause();
		}
		if(adView2!= null){
			adView2.pause();
		}
	}
	/** Called when leaving the activity */
	@Override
	public void onStop() {
		super.onStop();
		
		// Stops location updates while the fragment is not visible; onStart registers again.
		locationManager.removeUpdates(this);

		SharedPreferences.Editor edita_config = inicio.configura.edit();
		
		// SharedPreferences stores no double, so the search point is kept as the raw 64-bit
		// pattern of each coordinate and decoded in onStart with Double.longBitsToDouble.
		edita_config.putLong("latitud", Double.doubleToRawLongBits(inicio.localizacion.latitude));
		edita_config.putLong("longitud", Double.doubleToRawLongBits(inicio.localizacion.longitude));
		edita_config.commit();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Restores the saved search point. With no saved keys, both default longs decode to 0.0,
		// placing the point at 0,0.
		inicio.localizacion = new LatLng(Double.longBitsToDouble(inicio.configura.getLong("latitud", 0)), Double.longBitsToDouble(inicio.configura.getLong("longitud", 0)));
		// Re-registers with the provider chosen in onCreate or by the provider callbacks, at the
		// same 5000 ms interval.
		locationManager.requestLocationUpdates(provider, 5000, 0, this);	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregisters the listener again and frees the banners.
		locationManager.removeUpdates(this);

		if (adView != null) {
			adView.destroy();
		}
		if (adView1 != null) {
			adView1.destroy();
		}
		if(adView2!= null){
			adView2.destroy();
		}

	}

	public void
	passDataToInicio(Context contexto,View view,
			  Elemento_cytato estacion,
			  android.graphics.Bitmap bm){
		
	}
	
	/**
	 * Takes a station list from the host screen. With actualiza set, a new fetch is started and
	 * its result goes through sorting, the map and the list. Otherwise the given list is drawn on
	 * the map and bound right away, unsorted.
	 */
	public void
	passListaToInicio(Context contexto,View view,
					  int ancho,
					  ArrayList<Elemento_cytato> lista_cytato,
					  boolean cer,boolean actualiza){
		
		// These fields are read later by cargar_estaciones.onPostExecute for sorting and sizing,
		// so they are stored before any fetch starts.
		this.pordistancia=cer;
		this.contexto=contexto;
		this.vistapagina=view;
		this.ancho=ancho;
		
		if (actualiza) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new cargar_estaciones()
						.executeOnExecutor(
								AsyncTask.SERIAL_EXECUTOR,

								"",
								"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
										+ inicio.maximo + "+&&lati="
										+ inicio.localizacion.latitude
										+ "&&longi="
										+ inicio.localizacion.longitude
										+ "&&radio=" + inicio.radio, "");
			} else {
				new cargar_estaciones()
						.execute(
								"",
								"http://www.gasapp.example/php/cytato/lee_cytato.php?clave1=&&clave2= LIMIT "
								+ inicio.maximo + "+&&lati="
								+ inicio.localizacion.latitude
								+ "&&longi="
								+ inicio.localizacion.longitude
								+ "&&radio=" + inicio.radio, "");
			}	  
		} else {
			marcamapa(lista_cytato);
			actualizaGasolineras(contexto, view, lista_cytato, ancho,
					inicio.combustible);
		}
	}
	
	

	/**
	 * Moves the current-position marker: any visible old marker is removed before a new one is
	 * added at the point. Nothing happens while the map is missing.
	 */
	public void passMapposition(LatLng point) {

		if (inicio.mMap != null) {
			if(inicio.aqui!=null)
				if(inicio.aqui.isVisible())
				inicio.aqui.remove();		
			
		inicio.aqui = inicio.mMap.addMarker(mkop
					.position(point)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.current_position_azul_mini))
					.title(""));
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void passGastoToInicio(Context contexto, View view,
			int ancho, Bitmap foto) {

		// Keeps the caller's view as the page view and rebuilds the expense list from the
		// database.
		vistapagina = view;

		actualizaGastos(contexto, view, ancho,foto);

	}

	@Override
	public void passPromos(Context contexto, View view, int ancho,
			ArrayList<Elemento_promo> lista_promos) {
		// Binds the given promotions to the caller's view without any network call.
		vistapagina = view;
		actualizaPromos(contexto, view, ancho,
				lista_promos);
	}

	/**
	 * Downloads the promotions JSON array in the background and binds it to page 4, showing a
	 * modal progress dialog meanwhile.
	 */
	private class cargar_promos extends
			AsyncTask<Object, Void, ArrayList<Elemento_promo>> {
		private ProgressDialog progressDialog;
		String response2 = "";
		String color_item;
		ArrayList<Elemento_promo> lista_promo = new ArrayList<Elemento_promo>();

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(inicio.activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(inicio.activity
					.getString(R.string.cargandopromo));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<Elemento_promo> doInBackground(Object... params) {

			// Parameter 1 is the URL and parameter 2 is kept as color_item; parameter 0 is
			// ignored.
			String mURL = (String) params[1];

			color_item = (String) params[2];

			// Spaces in the URL are percent-encoded, so each space becomes %20 before the request
			// is built.
			mURL = mURL.replace(" ", "%20");

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(mURL);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response2 = httpclient.execute(httpget, responseHandler);

				// Each array element must carry all seven string fields; an element missing one
				// throws inside the inner try and is skipped alone, keeping the rest.
				JSONArray ja = new JSONArray(response2);
				for (int i = 0; i < ja.length(); i++) {
					try {

						JSONObject c = ja.getJSONObject(i);

						lista_promo.add(new Elemento_promo(c

								.getString("operador"), c
								.getString("nombreplan"), c
								.getString("destinatario"), c
										.getString("fechavalidez"), c
										.getString("descuento"), c
										.getString("tipodescuento"), c
									.getString("descripcion")));

					} catch (Exception e) {
					}

				}

			} catch (JSONException e) {

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}

			// A network or top-level parse failure is swallowed, so the caller receives whatever
			// was collected, an empty list in the worst case.
			return lista_promo;

		}

		@Override
		protected void onPostExecute(ArrayList<Elemento_promo> lista_promo) {
			// The list is bound to the view of the page-4 fragment obtained from the pager
			// adapter, not necessarily to the view of the fragment that started the task.
			actualizaPromos(
							contexto,
							((Fragment) inicio.pagerAdapter1.instantiateItem(
									inicio.pager1, 4)).getView(), ancho, lista_promo);

			// The dismiss is skipped while the activity is being recreated for a configuration
			// change.
			if (!inicio.activity.isChangingConfigurations()) {
				progressDialog.dismiss();
			}
		}

	}
	
	/**
	 * Downloads nearby stations as a JSON array, turns each element into an Elemento_cytato with
	 * cleaned prices, then sorts them and passes them to the activity, the map and the station
	 * list.
	 */
	private class cargar_estaciones extends
			AsyncTask<Object, Integer, ArrayList<Elemento_cytato>> {

		private ProgressDialog progressDialog;
		String response2 = "";
		String color_item;
		ArrayList<Elemento_cytato> lista_cytato = new ArrayList<Elemento_cytato>();

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(inicio.activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(inicio.activity
					.getString(R.string.cargandogas));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<Elemento_cytato> doInBackground(Object... params) {

			Location locat = new Location("posicion");
			String mURL = (String) params[1];

			color_item = (String) params[2];

			mURL = mURL.replace(" ", "%20");

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(mURL);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response2 = httpclient.execute(httpget, responseHandler);

				JSONArray ja = new JSONArray(response2);
				for (int i = 0; i < ja.length(); i++) {
					try {

						JSONObject c = ja.getJSONObject(i);

						// Coordinates may use a decimal comma, which is swapped for a point before
						// parsing, so "40,4168" becomes 40.4168.
						locat.setLatitude(Double.valueOf(c.getString("latitud").replace(",", ".")));
						locat.setLongitude(Double.valueOf(c.getString("longitud").replace(",", ".")));
						
						// Spaces are stripped from every price, and an empty price becomes "?
						// -.---". Each price string therefore has at least one character, which
						// the first-character check in actualizaGasolineras relies on.
						String gas95=c.getString("gasolina95").replace(" ", "");
						if(gas95.equals(""))
							gas95="? -.---";
						String gas98=c.getString("gasolina98").replace(" ", "");
						if(gas98.equals(""))
							gas98="? -.---";
						String gasoleoa=c.getString("gasoleoa").replace(" ", "");
						if(gasoleoa.equals(""))
							gasoleoa="? -.---";
						String nuevogasoleoa=c.getString("nuevogasoleoa").replace(" ", "");
						if(nuevogasoleoa.equals(""))
							nuevogasoleoa="? -.---";
						
						String biodiesel=c.getString("biodiesel").replace(" ", "");
						if(biodiesel.equals(""))
							biodiesel="? -.---";
						
						String bioetanol=c.getString("bioetanol").replace(" ", "");
						if(bioetanol.equals(""))
							bioetanol="? -.---";						
						
						// The constructor takes longitude before latitude. Distance is read as a
						// number from the JSON, and the marker starts null until marcamapa
						// attaches one.
						lista_cytato.add(new Elemento_cytato(c

								.getString("provincia"), c
								.getString("municipio"), c
										.getString("localidad"), c
										.getString("cp"), c
										.getString("direccion"), c
										.getString("margen"), Double.valueOf(c
										.getString("longitud").replace(",", ".")), Double.valueOf(c
										.getString("latitud").replace(",", ".")),
										gas95,gasoleoa,
										nuevogasoleoa,
										biodiesel, c.getString("metilico"),
										bioetanol, c.getString("bioalcohol"),gas98,
										c.getString("gasnaturalcomprimido"),c.getString("rotulo"),
										c.getString("tipoventa"), c.getString("remision"),
										c.getString("horario"),c.getDouble("distancia"),null
										));

					} catch (Exception e) {
					}

				}

			} catch (JSONException e) {

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}

			// Elements that failed to parse are already left out; a failed request yields an empty
			// or partial list.
			return lista_cytato;

		}

		@Override
		protected void onPostExecute(
				final ArrayList<Elemento_cytato> lista_cytato) {
			

			// In distance mode the list is ordered nearest first using the compareTo of the
			// distance values.
			if(pordistancia)
				Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
			        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
			            return o1.get_distancia().compareTo(o2.get_distancia());
			        }
			    });
			  else{
				  // Price order compares the price strings lexicographically for fuel codes 1 to
				  // 6. '?' sorts after every digit, so "1.459" comes before "? -.---" and stations
				  // without a price go last. Code 0 leaves the server's order.
				  switch (inicio.combustible) {
					case 1:
						//gas95
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_gasolina95().compareTo(o2.get_gasolina95());
					        }
					    });						
					break;
					case 2:
						//gas98
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_gasolina98().compareTo(o2.get_gasolina98());
					        }
					    });						
					break;
					case 3:
						//gasA
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_gasoleoa().compareTo(o2.get_gasoleoa());
					        }
					    });						
					break;
					case 4:
						//ngasA
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_nuevogasoleoa().compareTo(o2.get_nuevogasoleoa());
					        }
					    });						
					break;
					case 5:
						//biodiesel
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_biodiesel().compareTo(o2.get_biodiesel());
					        }
					    });						
					break;
					case 6:
						//bioetanol
						Collections.sort(lista_cytato, new Comparator<Elemento_cytato>() {
					        public int compare(Elemento_cytato o1, Elemento_cytato o2) {
					            return o1.get_bioetanol().compareTo(o2.get_bioetanol());
					        }
					    });
					break;
					default:
						break;
				  }  
			  }
			// The activity gets the list first. marcamapa then attaches a marker to each element,
			// and only after that is the list bound, so item clicks can open those markers' info
			// windows.
			inicio.activity.passGasestations(lista_cytato);
			marcamapa(lista_cytato);
			// Binds to the view of the page-2 fragment from the pager adapter, using the current
			// fuel type to pick which price frames show.
			actualizaGasolineras(
					contexto,
					((Fragment) inicio.pagerAdapter1.instantiateItem(
							inicio.pager1, 2)).getView(), lista_cytato,
					ancho, inicio.combustible);

			// Same guard as in cargar_promos: the dialog is left alone during a configuration
			// change.
			if (!inicio.activity.isChangingConfigurations()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Builds the station list adapter for the given view: logo, name, distance, open or closed
	 * state, six prices, and price frames shown according to the fuel type. A null list leaves the
	 * ListView as it was.
	 */
	private void actualizaGasolineras(Context contexto, View view,
			final ArrayList<Elemento_cytato> lista_cytato, int ancho,
			final int combustible) {

		ListView listaestaciones = (ListView) view.findViewById(R.id.cytato);

		if (lista_cytato != null) {

			Lista_adaptador_cytato aportador_gas = new Lista_adaptador_cytato(
					contexto, R.layout.item_cytato, lista_cytato) {
				
				// Called for each row by Lista_adaptador_cytato; rows with a null entry or view
				// are left unchanged.
				public void onEntrada(Object entrada, View view, int position) {

					if (entrada != null && view != null) {
						RelativeLayout marco_gas95 = (RelativeLayout) view.findViewById(R.id.marco_gas95);
						RelativeLayout marco_gas98 = (RelativeLayout) view.findViewById(R.id.marco_gas98);
						RelativeLayout marco_gA = (RelativeLayout)view.findViewById(R.id.marco_gA);
						RelativeLayout marco_ngA = (RelativeLayout) view.findViewById(R.id.marco_ngA);
						RelativeLayout marco_biodiesel = (RelativeLayout) view.findViewById(R.id.marco_biodiesel);
						RelativeLayout marco_bioetanol = (RelativeLayout) view.findViewById(R.id.marco_bioetanol);
						
						ImageView gaslogo = (ImageView) view.findViewById(R.id.gaslogo);
						if (gaslogo != null) {
									
							// The sign text is upper-cased and tested against the brand keywords
							// in this fixed order, and the first match wins; anything else gets
							// the generic station drawable.
							if (((Elemento_cytato) entrada).get_rotulo().toUpperCase()
											.contains("REPSOL"))
								gaslogo.setImageResource(R.drawable.repsol);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("CEPSA"))
								gaslogo.setImageResource(R.drawable.cepsa);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("SHELL"))
								gaslogo.setImageResource(R.drawable.shell);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("CAMPSA"))
								gaslogo.setImageResource(R.drawable.campsa);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("GALP"))
								gaslogo.setImageResource(R.drawable.galp);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("BP"))
								gaslogo.setImageResource(R.drawable.bp);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("CARREFOUR"))
								gaslogo.setImageResource(R.drawable.carrefour);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("ALCAMPO"))
								gaslogo.setImageResource(R.drawable.alcampo);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("ESSO"))
								gaslogo.setImageResource(R.drawable.esso);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("MEROIL"))
								gaslogo.setImageResource(R.drawable.meroil);
							else if (((Elemento_cytato) entrada).get_rotulo()
											.toUpperCase().contains("BALLENOIL"))
								gaslogo.setImageResource(R.drawable.ballenoil);
							else
								gaslogo.setImageResource(R.drawable.gasolinera);

							// Square logo one sixth of the width: with ancho 720 it is 120 by 120,
							// and the name column is 720/2.2, truncated to 327.
							gaslogo.getLayoutParams().width = ancho / 6;
							gaslogo.getLayoutParams().height = ancho / 6;
						}
						TextView nombre = (TextView) view
								.findViewById(R.id.nombre_estation);
						if (nombre != null) {

							nombre.setText(((Elemento_cytato) entrada)
									.get_rotulo());
							nombre.getLayoutParams().width = (int) (ancho / 2.2);
							// Definir ancho de texto en funcion del ancho
							// de pantalla util
						}
						
						TextView dista = (TextView) view
								.findViewById(R.id.distancia);
						if (dista != null) {

							// Distance with two decimals in the default locale plus " Kms", for
							// example 3.456 shows as "3.46 Kms".
							dista.setText(String.format("%.2f", ((Elemento_cytato) entrada).get_distancia())+" Kms");
						}

						TextView horario=(TextView) view.findViewById(R.id.horario);
						if(horario!= null){
							// The colour follows the computed state: green for open, red for
							// closed, grey when quehorario returns an empty string.
							horario.setText(quehorario(contexto,((Elemento_cytato) entrada).get_horario()));
							if(horario.getText().equals(contexto.getString(R.string.abierto)))
								horario.setTextColor(0xFF00BE00);
							else if(horario.getText().equals(contexto.getString(R.string.cerrado)))
								horario.setTextColor(0XFFBE0000 );
							else 
								horario.setTextColor(0XFF555555);
						}
						
						TextView gas95 = (TextView) view.findViewById(R.id.p95);

						if (gas95 != null) {
							// A price starting with '?' is the placeholder written during download
							// and is shown in red; real prices are grey.
							if(((Elemento_cytato) entrada).get_gasolina95().substring(0, 1).equals("?"))
							gas95.setTextColor(0XFFFF0000);
							else
								gas95.setTextColor(0XFF555555);
							gas95.setText(((Elemento_cytato) entrada).get_gasolina95());
						}
						
						TextView gas98 = (TextView) view.findViewById(R.id.p98);

						if (gas98 != null) {
							if(((Elemento_cytato) entrada).get_gasolina98().substring(0, 1).equals("?"))
							gas98.setTextColor(0XFFFF0000);
							else
								gas98.setTextColor(0XFF555555);
							gas98.setText(((Elemento_cytato) entrada).get_gasolina98());
						}
						
						TextView gA = (TextView) view.findViewById(R.id.pgA);

						if (gA != null) {
							if(((Elemento_cytato) entrada).get_gasoleoa().substring(0, 1).equals("?"))
							gA.setTextColor(0XFFFF0000);
							else
								gA.setTextColor(0XFF555555);
							gA.setText(((Elemento_cytato) entrada).get_gasoleoa());
						}
												
						TextView ngA = (TextView) view.findViewById(R.id.pngA);

						if (ngA != null) {
							if(((Elemento_cytato) entrada).get_nuevogasoleoa().substring(0, 1).equals("?"))
							ngA.setTextColor(0XFFFF0000);
							else
								ngA.setTextColor(0XFF555555);
							ngA.setText(((Elemento_cytato) entrada).get_nuevogasoleoa());
						}
						
						TextView biodies = (TextView) view.findViewById(R.id.pbiodiesel);

						if (biodies != null) {
							if(((Elemento_cytato) entrada).get_biodiesel().substring(0, 1).equals("?"))
								biodies.setTextColor(0XFFFF0000);
								else
									biodies.setTextColor(0XFF555555);
							biodies.setText(((Elemento_cytato) entrada).get_biodiesel());
						}
						
						TextView bioeta = (TextView) view.findViewById(R.id.pbioetanol);

						if (bioeta != null) {
							if(((Elemento_cytato) entrada).get_bioetanol().substring(0, 1).equals("?"))
								bioeta.setTextColor(0XFFFF0000);
								else
									bioeta.setTextColor(0XFF555555);
							bioeta.setText(((Elemento_cytato) entrada).get_bioetanol());
						}

						/*************************** precios visibles segun combustible *******************************/

						switch (combustible) {
						// Fuel code 0 shows all six price frames and codes 1 to 6 show only the
						// matching one. Every case sets all six, so a recycled row keeps nothing
						// from its previous binding.
						case 0:
							marco_gas95.setVisibility(View.VISIBLE);
							marco_gas98.setVisibility(View.VISIBLE);
							marco_gA.setVisibility(View.VISIBLE);
							marco_ngA.setVisibility(View.VISIBLE);
							marco_biodiesel.setVisibility(View.VISIBLE);
							marco_bioetanol.setVisibility(View.VISIBLE);
							break;
						case 1:
							marco_gas95.setVisibility(View.VISIBLE);
							marco_gas98.setVisibility(View.GONE);
							marco_gA.setVisibility(View.GONE);
							marco_ngA.setVisibility(View.GONE);
							marco_biodiesel.setVisibility(View.GONE);
							marco_bioetanol.setVisibility(View.GONE);
							break;
						case 2:							
							marco_gas95.setVisibility(View.GONE);
							marco_gas98.setVisibility(View.VISIBLE);
							marco_gA.setVisibility(View.GONE);
							marco_ngA.setVisibility(View.GONE);
							marco_biodiesel.setVisibility(View.GONE);
							marco_bioetanol.setVisibility(View.GONE);
							break;
						case 3:							
							marco_gas95.setVisibility(View.GONE);
							marco_gas98.setVisibility(View.GONE);
							marco_gA.setVisibility(View.VISIBLE);
							marco_ngA.setVisibility(View.GONE);
							marco_biodiesel.setVisibility(View.GONE);
							marco_bioetanol.setVisibility(View.GONE);
							break;
						case 4:							
							marco_gas95.setVisibility(View.GONE);
							marco_gas98.setVisibility(View.GONE);
							marco_gA.setVisibility(View.GONE);
							marco_ngA.setVisibility(View.VISIBLE);
							marco_biodiesel.setVisibility(View.GONE);
							marco_bioetanol.setVisibility(View.GONE);
							break;
						case 5:							
							marco_gas95.setVisibility(View.GONE);
							marco_gas98.setVisibility(View.GONE);
							marco_gA.setVisibility(View.GONE);
							marco_ngA.setVisibility(View.GONE);
							marco_biodiesel.setVisibility(View.VISIBLE);
							marco_bioetanol.setVisibility(View.GONE);
							break;
						case 6:							
							marco_gas95.setVisibility(View.GONE);
							marco_gas98.setVisibility(View.GONE);
							marco_gA.setVisibility(View.GONE);
							marco_ngA.setVisibility(View.GONE);
							marco_biodiesel.setVisibility(View.GONE);
							marco_bioetanol.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
						
					}
				}
			};

			listaestaciones.setAdapter(aportador_gas);

			// Tapping a station sends it to the first page of the second pager, opens its map info
			// window when a marker exists and expands the sliding pane.
			listaestaciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {

						// Primer item de paginas-->0 primer fragmento
						 ((DatosaInicio) inicio.pagerAdapter2.getItem(0)).passDataToInicio(contexto,
								 ((Fragment)inicio.pagerAdapter2.instantiateItem(inicio.pager2,0)).getView(), 
								 lista_cytato.get(pos),null);

						 	 		
						// Without a map when the list was marked, the station has no marker.
						if (lista_cytato.get(pos).get_marker() != null)
							lista_cytato.get(pos).get_marker().showInfoWindow();
						// Clears any stored file URI when a station is chosen.
						inicio.fileUri=null;
						
						inicio.pantalla.expandPane();

				}
			});
		}		
	}

/**
 * Works out whether a station is open now from its schedule text split on ';'. Weekdays use the
 * first segment; Saturday and Sunday use the second when there are two, otherwise the first. The
 * result is the open or closed label, or an empty string.
 */
private String quehorario(Context contexto, String horario){
	String stado="";
			
		String[] horarios=horario.toUpperCase().split(";"); 
		long time = System.currentTimeMillis();      
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dia-1 gives 0 for Sunday up to
		// 6 for Saturday.
		int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM dd,yyyy");  
        Date resultdate = new Date(time);  
        // The first two characters of the "HH:mm..." text are the hour in 24-hour form, for
        // example 21 at 21:40.
        int hora =Integer.valueOf(sdf.format(resultdate).substring(0, 2));
        
        /* dia-1: domingo=0 ... sabado=6 --> sacar dias fecha abierto*/
        
        switch (dia-1) {
		// Sunday: with two segments the second one applies, with one segment that one, and with
		// none the state stays empty.
		case 0:
			switch (horarios.length) 
			{
			case 0:
				stado="";
				break;
			case 1:
				stado=subfecha(horarios[0], hora);
				break;	
			case 2:
				stado=subfecha(horarios[1], hora);	
				break;	
			}
			break;
		// Monday to Friday always read the first segment.
		case 1:
			stado=subfecha(horarios[0], hora);  					
			break;
		case 2:
			stado=subfecha(horarios[0], hora);  					
			break;
		case 3:
			stado=subfecha(horarios[0], hora);  					
			break;
		case 4:
			stado=subfecha(horarios[0], hora);  					
			break;
		case 5:
			stado=subfecha(horarios[0], hora);  					
			break;
		// Saturday follows the same rule as Sunday; both branches for a single segment evaluate
		// that segment.
		case 6:
			switch (horarios.length) {
			case 0:
				stado="";
				break;
			case 1:
				if(horarios[0].contains("S-D"))
					stado=subfecha(horarios[0], hora);
				else
					stado=subfecha(horarios[0], hora);	
				break;	
			case 2:
				stado=subfecha(horarios[1], hora);	
				break;	
			}
			break;	
		}
	    return stado;
	}
	
	/**
	 * Reads all expenses from the "DBGastos" database, publishes them to inicio.listagastos,
	 * recomputes the chart and binds a list whose rows offer deletion and a ticket viewer.
	 */
	private void actualizaGastos(Context contexto,
			View vista, final int ancho, final Bitmap ticket) {

		// Abrir la base de datos 'DBGastos' en modo escritura
		RegistrosSQLiteHelper usdbh = new RegistrosSQLiteHelper(contexto,
				"DBGastos", null, 1);
		// Opened writable; the same helper then loads the rows through lGastos.
		SQLiteDatabase db = usdbh.getWritableDatabase();

		final ArrayList<Elemento_gasto> listagastos1 = usdbh.lGastos(db);

		// The fresh list is published before the chart is recomputed on the next line.
		inicio.listagastos = listagastos1;

		// Nueva grafica al meter nuevo gasto

		inicio.grafico.calculardatos();

		ListView listagastos = (ListView) vista.findViewById(R.id.listviewgastos);

		Lista_adaptador_gasto adagastos = new Lista_adaptador_gasto(contexto,
				R.layout.item_gasto, listagastos1) {

			public void onEntrada(Object entrada, View vista, int position) {

				if (entrada == null || vista == null)
					return;

				final ImageView subbot = (ImageView) vista
						.findViewById(R.id.subbot);

				final LinearLayout submenu = (LinearLayout) vista
						.findViewById(R.id.submenu);

				if (submenu != null) {

					// Tapping the open submenu asks for confirmation before deleting this expense.
					submenu.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// ELIMINAR GASTO

							new AlertDialog.Builder(contexto)
									.setTitle(contexto.getString(R.string.eliminagasto))
									.setPositiveButton(
											contexto.getString(R.string.si),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													// Abrir la base de datos
													// 'DBGastos' en modo
													// escritura
													RegistrosSQLiteHelper usdbh = new RegistrosSQLiteHelper(
															contexto,
															"DBGastos", null, 1);
													SQLiteDatabase db = usdbh
															.getWritableDatabase();

													// The row is deleted in the database by latitude,
													// longitude and date together, then removed from the
													// in-memory list so the adapter and the chart stay
													// in step with the table.
													usdbh.bGasto(listagastos1
															.get(position)
															.get_latitud(),
															listagastos1
																	.get(position)
																	.get_longitud(),
															listagastos1
																	.get(position)
																	.get_fecha(),
															db);

													listagastos1
															.remove((int) listagastos
																	.getAdapter()
																	.getItemId(
																			position));

													Lista_adaptador_gasto lista_ada_gas = (Lista_adaptador_gasto) listagastos
															.getAdapter();
													lista_ada_gas
															.notifyDataSetChanged();

													RelativeLayout marco = (RelativeLayout) vista
															.findViewById(R.id.marco_submenu);
													if (marco != null) {

														marco.setBackgroundColor(0x00000000);
													}

													inicio.listagastos = listagastos1;

													// nueva grafica al borrar
													// gasto

													inicio.grafico
															.calculardatos();

													// Asks the pager adapter for the chart page at index
													// 0 after the recomputation.
													inicio.pagerAdapter1
															.instantiateItem(
																	inicio.pager1,
																	0);

												}
											})
									.setNegativeButton(
											contexto.getString(R.string.no),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// DO NOTHING
												}
											}).show();

							// The submenu is hidden right after the dialog opens, whatever the
							// user answers.
							v.setVisibility(View.GONE);
						}
					});

				}

				if (subbot != null) {

					// Toggles the submenu: opening it also dims the row frame with a
					// semi-transparent black (0x5F000000), closing it restores full transparency.
					subbot.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (submenu != null) {

								RelativeLayout marco = (RelativeLayout) vista
										.findViewById(R.id.marco_submenu);

								if (submenu.getVisibility() == View.GONE) {
									if (marco != null) {
										marco.setBackgroundColor(0x5F000000);
									}

									submenu.setVisibility(View.VISIBLE);

								} else {
									if (marco != null) {
										marco.setBackgroundColor(0x00000000);
									}

									submenu.setVisibility(View.GONE);
								}
							}
						}
					});
				}

				ImageView gaslogo = (ImageView) vista
						.findViewById(R.id.gaslogog);
				if (gaslogo != null) {
					if (((Elemento_gasto) entrada).get_nombre().toUpperCase()
							.contains("REPSOL"))
						gaslogo.setImageResource(R.drawable.repsol);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("CEPSA"))
						gaslogo.setImageResource(R.drawable.cepsa);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("SHELL"))
						gaslogo.setImageResource(R.drawable.shell);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("CAMPSA"))
						gaslogo.setImageResource(R.drawable.campsa);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("GALP"))
						gaslogo.setImageResource(R.drawable.galp);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("BP"))
						gaslogo.setImageResource(R.drawable.bp);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("CARREFOUR"))
						gaslogo.setImageResource(R.drawable.carrefour);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("ALCAMPO"))
						gaslogo.setImageResource(R.drawable.alcampo);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("ESSO"))
						gaslogo.setImageResource(R.drawable.esso);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("MEROIL"))
						gaslogo.setImageResource(R.drawable.meroil);
					else if (((Elemento_gasto) entrada).get_nombre()
							.toUpperCase().contains("BALLENOIL"))
						gaslogo.setImageResource(R.drawable.ballenoil);
					else
						gaslogo.setImageResource(R.drawable.gasolinera);

					gaslogo.getLayoutParams().width = ancho / 6;
					gaslogo.getLayoutParams().height = ancho / 6;
				}
				TextView nombre = (TextView) vista
						.findViewById(R.id.nombre_estation);
				if (nombre != null) {

					nombre.setText(((Elemento_gasto) entrada).get_nombre());
					nombre.getLayoutParams().width = (int) (ancho / 2.2);
					// Definir ancho de texto en funcion del ancho
					// de pantalla util
				}

				TextView localidad = (TextView) vista
						.findViewById(R.id.localidad);

				if (localidad != null) {
					localidad
							.setText(((Elemento_gasto) entrada).get_localidad());
					localidad.getLayoutParams().width = (int) (ancho / 2.2);
					// Definir ancho de texto en funcion del ancho
					// de pantalla util
				}

				TextView fecha = (TextView) vista.findViewById(R.id.fecha);
				if (fecha != null) {
					// The stored date is epoch milliseconds, shown as day-month-year, for example
					// "07-03-2015".
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					java.util.Date resultdate = new java.util.Date(
							((Elemento_gasto) entrada).get_fecha());
					
					fecha.setText(sdf.format(resultdate));
				}

				TextView tipocombustible = (TextView) vista
						.findViewById(R.id.tipocombustible);

				if (tipocombustible != null) {
					tipocombustible.setText(((Elemento_gasto) entrada)
							.get_tipocombustible());
				}

				TextView preciolitro = (TextView) vista
						.findViewById(R.id.preciolitro);

				if (preciolitro != null) {
					preciolitro.setText(String
							.valueOf(((Elemento_gasto) entrada)
									.get_preciolitro()));
				}
				TextView preciototal = (TextView) vista
						.findViewById(R.id.preciototal);

				if (preciototal != null) {
					preciototal.setText(String
							.valueOf(((Elemento_gasto) entrada)
									.get_preciototal()));
				}

				LinearLayout marco_ticket_th = (LinearLayout) vista
						.findViewById(R.id.marco_ticket_th);

				if (marco_ticket_th != null) {
					// Ticket frame sized from the width: with ancho 720 it is 205 wide (720/3.5
					// truncated) and 180 high.
					marco_ticket_th.getLayoutParams().width = (int) (ancho / 3.5);
					marco_ticket_th.getLayoutParams().height = ancho / 4;

				byte[] archi = ((Elemento_gasto) entrada).get_ticket();
					// Only rows flagged as having a ticket get a click handler that opens the
					// stored image.
					if(((Elemento_gasto) entrada).get_hayticket()){
				marco_ticket_th.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Vuelca el ticket a un fichero y lo abre en el visor de imagenes
						try (FileOutputStream fos=new FileOutputStream(getOutputPhotoFile(inicio.activity), false))
						{
									// The full ticket bytes overwrite ticketviewer.png, since the
									// stream is opened without append. When the directory cannot
									// be made, the null file makes the constructor throw and the
									// click ends without opening a viewer.
									fos.write(archi);
						} catch(Exception e1){
							// Nothing to show if the ticket could not be written
							return;
						}
						
						  Intent intent = new Intent();
						  intent.setAction(Intent.ACTION_VIEW);
						  intent.setDataAndType(Uri.parse("file://"+getOutputPhotoFile(inicio.activity)), "image/*");
						  inicio.activity.startActivity(intent); 
					}
				});
					}
				}

				ImageView thticke = (ImageView) vista
						.findViewById(R.id.ticketth);
				
				
				if (thticke != null) {

				// The thumbnail is decoded from its stored bytes when the row has a ticket; a
				// decode error or a row without a ticket shows the transparent drawable.
				if(((Elemento_gasto) entrada).get_thticket() != null)
				{
					if(((Elemento_gasto) entrada).get_hayticket()){
						try{
						thticke.setImageBitmap(BitmapFactory.decodeByteArray(
								((Elemento_gasto) entrada).get_thticket(), 0,
								((Elemento_gasto) entrada).get_thticket().length));
						} catch (Exception e){
							thticke.setImageResource(R.drawable.transparente);
						}
					}
					else
						thticke.setImageResource(R.drawable.transparente);
					
				}
				else if (((Elemento_gasto) entrada).get_ticket() == null) 
				{
					thticke.setImageResource(R.drawable.transparente);
				}
				}
				if (marco_ticket_th != null) {
					marco_ticket_th.getLayoutParams().width = (int) (ancho / 3.5);
					marco_ticket_th.getLayoutParams().height = ancho / 4;
				}
			}
		};

		listagastos.setAdapter(adagastos);

		listagastos.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
 
		});

	} // actualiza gastos
	
	
	/**
	 * Binds the promotion list to the given view, hiding the validity frame of entries without a
	 * validity date.
	 */
	private void actualizaPromos(Context contexto, View view, int ancho,
			final ArrayList<Elemento_promo> lista_promos) {

		ListView listapromociones = (ListView) view
				.findViewById(R.id.promociones);

		Lista_adaptador_promo ada_promociones = new Lista_adaptador_promo(
				contexto, R.layout.item_promocion, lista_promos) {

			public void onEntrada(Object entrada, View view, int position) {

				if (entrada == null || view == null)
					return;

				TextView texto = (TextView) view.findViewById(R.id.operador);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada).get_operador());

				}

				texto = (TextView) view.findViewById(R.id.nombreplan);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada).get_nombre());

				}

				texto = (TextView) view.findViewById(R.id.destinatario);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada)
							.get_destinatario());

				}

				texto = (TextView) view.findViewById(R.id.descuento);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada).get_Descuento());

				}

				texto = (TextView) view.findViewById(R.id.tipodescuento);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada)
							.get_tipodescuento());

				}
				texto = (TextView) view.findViewById(R.id.descripcionplan);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada).get_descripcion());

				}
				
				// An empty validity date hides the whole date frame instead of showing a blank
				// label.
				if(((Elemento_promo) entrada).get_fechavalidez().equals("")){
					
					LinearLayout marco_fecha= (LinearLayout) view.findViewById(R.id.marco_fechavalidez);
					
					if (marco_fecha != null) {
						
						marco_fecha.setVisibility(View.GONE);
					}
					
				}
				else{
				
				texto = (TextView) view.findViewById(R.id.fechavalidez);

				if (texto != null) {

					texto.setText(((Elemento_promo) entrada)
							.get_fechavalidez());

				}
				}
			}
		};

		listapromociones.setAdapter(ada_promociones);

	}
	
	  /**
	   * Target for the ticket viewer: a folder named after the package under the public "gasofa"
	   * external directory, holding the single file ticketviewer.png that each view overwrites.
	   * Returns null when the folder cannot be created.
	   */
	  private File getOutputPhotoFile(Context contexto) {
	        File directory = new File(Environment.getExternalStoragePublicDirectory("gasofa"), contexto.getPackageName());
	        if (!directory.exists()) {
	            if (!directory.mkdirs()) {
	                //Error al crear el directorio
	                return null;
	            }
	        }
	        return new File(directory.getPath() + File.separator + "ticketviewer.png");
	    }
	
	/**
	 * CALCULA ABIERTO O CERRADO SEGUN LA HORA
	 */

	private String subfecha(String horarios,int hora) {
		// Turns one schedule segment into the open or closed label. Any segment containing "24H"
		// is open; otherwise the hours before ':' on both sides of '-' after ": " are compared
		// with the current hour. A segment that fails to parse yields an empty string.
		String s="";
		
		try
		{
			if(horarios.contains("24H"))
				s=contexto.getString(R.string.abierto);
			else{
			// For "X: 07:00-22:00", h2 is ["07:00", "22:00"], so hora1 is 7 and hora2 is 22.
			String[] h2 = horarios.split(": ")[1].split("-");
			String[]inter1=h2[0].split(":");
			String[]inter2=h2[1].split(":");
			int hora1=Integer.valueOf(inter1[0]);
			int hora2=Integer.valueOf(inter2[0]);
			// The range is closed at the start and open at the end: with 7 and 22, hour 21 is open
			// and hour 22 is closed. Minutes are ignored.
			s=(hora>=hora1)&&(hora<hora2)?contexto.getString(R.string.abierto):contexto.getString(R.string.cerrado);
		}   
		}
		catch (Exception e)
		{}
		return s;
	}
	
	/**
	 * Redraws all station markers, each with its logo and the selected fuel's price, stores every
	 * marker on its station, centres the camera on the search point, and restores the
	 * current-position marker.
	 */
	private void marcamapa(final ArrayList<Elemento_cytato> lista_mapa) {

		if (inicio.mMap != null) {
			// clear() removes every marker, including the current-position one, which is added
			// again at the end.
			inicio.mMap.clear();
		} else {
			// With no map yet, the map page is created through the pager adapter; inicio.mMap may
			// still be null during this call, so no markers are drawn.
			inicio.pagerAdapter1.instantiateItem(inicio.pager1,
					3);
		}

		for (int n = 0; n < lista_mapa.size(); n++) {
			final ImageView gaslogo = new ImageView(contexto);
			if (lista_mapa.get(n).get_rotulo().toUpperCase().contains("REPSOL"))
				gaslogo.setImageResource(R.drawable.repsol);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("CEPSA"))
				gaslogo.setImageResource(R.drawable.cepsa);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("SHELL"))
				gaslogo.setImageResource(R.drawable.shell);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("CAMPSA"))
				gaslogo.setImageResource(R.drawable.campsa);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("GALP"))
				gaslogo.setImageResource(R.drawable.galp);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("BP"))
				gaslogo.setImageResource(R.drawable.bp);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("CARREFOUR"))
				gaslogo.setImageResource(R.drawable.carrefour);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("ALCAMPO"))
				gaslogo.setImageResource(R.drawable.alcampo);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("ESSO"))
				gaslogo.setImageResource(R.drawable.esso);
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("MEROIL"))
				gaslogo.setImageResource(R.drawable.meroil);	
			else if (lista_mapa.get(n).get_rotulo().toUpperCase()
					.contains("BALLENOIL"))
				gaslogo.setImageResource(R.drawable.ballenoil);				
			else
				gaslogo.setImageResource(R.drawable.gasolinera);

			if (inicio.mMap != null) {
				LatLng local = new LatLng(lista_mapa.get(n).get_latitud(), lista_mapa
						.get(n).get_longitud());
	
				// Icon side is one twelfth of the width, 60 pixels with ancho 720; the logo
				// drawable is scaled to that square.
				int anchoic = ancho / 12;
				Bitmap mic = Bitmap.createScaledBitmap(((BitmapDrawable) gaslogo
						.getDrawable()).getBitmap(), anchoic, anchoic, false);
				String labelinfo = "";
				
				// Fuel codes 1 to 6 put that fuel's price text next to the logo; code 0 leaves the
				// label empty and the marker shows only the logo.
				switch (inicio.combustible) {
				case 1:
					labelinfo=lista_mapa.get(n).get_gasolina95();
					break;
				case 2:
					labelinfo=lista_mapa.get(n).get_gasolina98();
					break;
				case 3:
					labelinfo=lista_mapa.get(n).get_gasoleoa();
					break;
				case 4:
					labelinfo=lista_mapa.get(n).get_nuevogasoleoa();
					break;
				case 5:
					labelinfo=lista_mapa.get(n).get_biodiesel();
					break;
				case 6:
					labelinfo=lista_mapa.get(n).get_bioetanol();
					break;
				default:
					break;
				}
				
				// The marker is stored on the station so list clicks can open its info window; the
				// snippet carries the distance shown there.
				lista_mapa.get(n).setMarker(
						inicio.mMap.addMarker(mkop
								.position(local)
								.title(lista_mapa.get(n).get_rotulo())
								.icon(BitmapDescriptorFactory
										.fromBitmap(combineImages(
												mic,anchoic,labelinfo))
										))
								
						);
				lista_mapa.get(n).get_marker().setSnippet(
												String.format("%.2f", lista_mapa.get(n).get_distancia())+" Kms");
			}
		}

		if (inicio.mMap != null) {
			if (inicio.localizacion != null) {

				// Zooms to level 13 on the search point with a 2000 ms animation.
				inicio.mMap.animateCamera(
						CameraUpdateFactory.newLatLngZoom(inicio.localizacion,
								13), 2000, null);

				inicio.mMap.setOnInfoWindowClickListener(
						new GoogleMap.OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick(Marker marker) {
								LatLng mkpos=marker.getPosition();
								// Finds the station of the tapped marker by exact equality of
								// latitude and longitude, sends it to the first page of the second
								// pager, switches to that page and expands the pane.
								for(int y=0;y<lista_mapa.size();y++)
									if(lista_mapa.get(y).get_latitud()==mkpos.latitude)
										if(lista_mapa.get(y).get_longitud()==mkpos.longitude){
											((DatosaInicio) inicio.pagerAdapter2.getItem(0)).
												passDataToInicio(contexto, 
													((Fragment)inicio.pagerAdapter2.instantiateItem(inicio.pager2,
																 	0)).
													getView(), 
													 lista_mapa.get(y),null);
											marker.showInfoWindow();
											inicio.pager2.setCurrentItem(0);
											inicio.pantalla.expandPane();
											 break;
									 	 }											
							}
						}
				);
				
		        if(inicio.aqui!=null)
		        	if(inicio.aqui.isVisible())
		        		inicio.aqui.remove();	
		        
		        // Current position drawn with the blue icon and an empty title, centred by the
		        // shared anchor.
		        inicio.aqui=inicio.mMap.addMarker(mkop
		        		.position(inicio.localizacion)
		        		.icon(BitmapDescriptorFactory
		        				.fromResource(R.drawable.current_position_azul_mini))
		        		.title(""));
			}
		}

	}

	// Logo de la estacion con el precio del combustible a su derecha
	private Bitmap combineImages(Bitmap c,int alto,String pre) {
		// Draws the logo and the price text side by side on a new bitmap; an empty label returns
		// the logo bitmap unchanged.
		Bitmap cs = null;
		if(!pre.equals("")){
			// The canvas is 3.125 times as wide as it is high: with alto 60 it is 187 by 60, the
			// logo at the left and the text to its right.
			int largo=(int) (alto*3.125);
			 cs = Bitmap.createBitmap(largo, alto, Bitmap.Config.ARGB_8888);

	        
	        Paint paint = new Paint();
	                paint.setStrokeWidth(2); 
	                
	                paint.setColor(0x3FFFFFFF);
	                paint.setTextSize(25);
	                paint.setStyle(Paint.Style.FILL);

	        Canvas comboImage = new Canvas(cs);
	        
	        comboImage.drawRect(0,0, 150, 40, paint);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setColor(0XFF555555);
	        comboImage.drawBitmap(c, 0f, 0f, null);
	        // The text starts 10 pixels right of the logo with its baseline 32 pixels from the
	        // top, at text size 25.
	        comboImage.drawText(pre, c.getWidth()+10, 32f, paint);
	        c=cs;
		}
		
		        
	        return c;
	}

	private int logoestacion(String estacion) {

		// Looks up a drawable by name in this package; Resources.getIdentifier returns 0 when no
		// such drawable exists.
		Resources resources = contexto.getResources();

		return resources.getIdentifier("@drawable/" + estacion, "drawable",
				contexto.getPackageName());

	}

	/**
	 * Stores the new fix in localiza and, while following the current position, makes it the
	 * search point and moves the position marker through the activity.
	 */
	@Override
	public void onLocationChanged(Location location) {

		double lat = location.getLatitude();
		double lng = location.getLongitude();

		// With no previous fix, the cached fix of the chosen provider is taken instead of the
		// incoming coordinates.
		if (localiza != null) {
			localiza.setLatitude(lat);
			localiza.setLongitude(lng);
		} else {
			localiza = locationManager.getLastKnownLocation(provider);

		}

		Geocoder gcd = new Geocoder(contexto, Locale.getDefault());
		List<Address> geo_datos = null;

		try {
			// Asks the geocoder for at most one address; an IOException leaves the result null.
			geo_datos = gcd.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
		}

		if (geo_datos != null && geo_datos.size() > 0
				&& geo_datos.get(0).getLocality() != null) {
		}
		
		// Only in follow mode does a fix overwrite inicio.localizacion; otherwise the point picked
		// by long press stays.
		if(inicio.porcurrent){
			inicio.localizacion=new LatLng(lat,lng);
		
			inicio.activity.passMapposition(new LatLng(lat,lng));
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}

	/**
	 * When any provider is switched on, the GPS-or-network choice from onCreate is repeated and
	 * the provider and last known fix are refreshed.
	 */
	@Override
	public void onProviderEnabled(String provider_l) {
		Criteria precision = new Criteria();

		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			precision.setAccuracy(Criteria.ACCURACY_COARSE);

			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 0, this);

		} else {

			precision.setAccuracy(Criteria.ACCURACY_FINE);

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 5000, 0, this);
		}
		provider = locationManager.getBestProvider(precision, false);

		localiza = locationManager.getLastKnownLocation(provider);
	}

	/**
	 * The same choice is repeated when a provider is switched off, so updates fall back to the
	 * network provider once GPS is gone.
	 */
	@Override
	public void onProviderDisabled(String lprovider) {
		Criteria precision = new Criteria();

		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			precision.setAccuracy(Criteria.ACCURACY_COARSE);

			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 0, this);
		} else {

			precision.setAccuracy(Criteria.ACCURACY_FINE);

			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 5000, 0, this);
		}
		provider = locationManager.getBestProvider(precision, false);

		localiza = locationManager.getLastKnownLocation(provider);
		
	}

}
