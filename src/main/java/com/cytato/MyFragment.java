/*
 * Shows one of three pager pages, chosen by the "current_page" argument. Page 0 is a station
 * detail with a sliding panel where the user records a fuel purchase, with an optional receipt
 * photo, and it carries a banner ad. Page 1 hosts a Street View panorama. Every other page shows a
 * welcome layout. Of the DatosaInicio callbacks, only passDataToInicio acts: it redraws page 0
 * through describeGasolinera. State is shared through static fields of inicio (activity,
 * pantallazo, configura, streetView, gasestacion, pagerAdapter1), and the preferences "hayfoto",
 * "preciolitro", "importe" and "carbu" keep the panel's values while the camera is open. Saving
 * writes an Elemento_gasto to the "DBGastos" SQLite database and then asks page 1 of pagerAdapter1
 * to refresh.
 */
package com.cytato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Pages share this one class. mCurrentPage, fixed in onCreate, decides which layout is inflated
 * and which setup runs in onViewCreated and onDestroyView.
 */
public class MyFragment extends Fragment implements DatosaInicio{

	// Declare Variable
	private static final String PUBLI_ID_LISTA_BANNER = "ca-app-pub-0000000000000000/0000000000";
	private ImageLoaderConfiguration config;
	private int mCurrentPage;
	private SupportMapFragment fragment;
	private int ancho;
	private Context contexto;
	private View vistapagina;
	private AdView adView;
	private AdView adView1;
	private AdRequest adRequest;
	private ArrayList<Elemento_gasto> gastos;
	private ImageView mImageView;
	private ImageView mThumbnailImageView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	// Save the current Fragment page
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// A missing "current_page" key gives 0, so the station page is the default. A missing
		// "ancho" also gives 0, but describeGasolinera overwrites ancho from inicio.pantalla
		// before using it.
		mCurrentPage = data.getInt("current_page", 0);
		ancho = data.getInt("ancho", 0);

		// The colour strings are hex RGB values without a leading '#', passed to AdMob as network
		// extras. The request is built once per fragment and reused for every load and retry.
		final Bundle bundle = new Bundle();
		bundle.putString("color_bg", "ffffff");
		bundle.putString("color_bg_top", "FFFFFF");
		bundle.putString("color_border", "FFFFFF");
		bundle.putString("color_link", "0d3e88");
		bundle.putString("color_text", "0d3e88");
		bundle.putString("color_url", "0d3e88");

		AdMobExtras extras = new AdMobExtras(bundle);

		adRequest = new AdRequest.Builder().addNetworkExtras(extras).build();
	}
	
	// Se define el contenido de los fragmentos
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// The page index maps to a layout: 0 is the station detail, 1 is Street View, and any
		// other value is the welcome page.
		switch (mCurrentPage) {
		case 0:
			// Get Layout "myfragment_cytato.xml"
			view = inflater.inflate(R.layout.myfragment_cytato, container,
					false);
			break;
		case 1:
			// Get Layout "myfragment_geo2.xml"
			view = inflater.inflate(R.layout.myfragment_geo2, container,
					false);
			break;
		default:
			// Get Layout "myfragment_welcome.xml"
			view = inflater.inflate(R.layout.myfragment_welcome, container,
					false);
			break;
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		switch (mCurrentPage) {

		case 0:

			// The station page takes its context from the static inicio.activity, not from this
			// fragment. Later calls to passDataToInicio replace it with the context they receive.
			contexto = inicio.activity;
			SlidingUpPanelLayout pantallazo = (SlidingUpPanelLayout) view.findViewById(R.id.slideestacion);
			// Sliding is turned off, so the panel only opens or closes when code calls expandPane
			// or collapsePane.
			pantallazo.setSlidingEnabled(false);
			pantallazo.collapsePane();
			// This placeholder station has empty strings, zero coordinates and a zero price. It
			// lets describeGasolinera fill and wire the layout before real data arrives. The
			// length()>0 checks there keep its empty prices from failing.
			Elemento_cytato basegasestacion =new Elemento_cytato("","","","","","",0.0,0.0,"","","","","",
					"","","","","","","","",0.0,null);
			
			describeGasolinera(contexto, view, basegasestacion, 0, null);
			
			// Create an ad, releasing the one of a previous view of this page
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(contexto);
			adView.setAdUnitId(PUBLI_ID_LISTA_BANNER);
			adView.setAdSize(AdSize.SMART_BANNER);
			
			// Add the AdView to the view hierarchy. The view will have
			// no size until the ad is loaded.
			final LinearLayout publi4 = (LinearLayout) view.findViewById(R.id.publi_4);
			if (publi4 != null) {
				publi4.removeAllViews();
				publi4.addView(adView);
				adView.loadAd(adRequest);
				// Retries loading the ad when it fails
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						adView.loadAd(adRequest);
					}
				});
			}
			break;

		case 1:

			// An existing child panorama fragment is reused, so a recreated view does not get a
			// second one. The fragment is stored statically so that describeGasolinera on page 0
			// can move it to a station.
			inicio.streetView = (SupportStreetViewPanoramaFragment) getChildFragmentManager()
					.findFragmentById(R.id.streetview);
			if (inicio.streetView == null) {
				inicio.streetView = SupportStreetViewPanoramaFragment.newInstance();
				getChildFragmentManager().beginTransaction()
						.replace(R.id.streetview, inicio.streetView).commit();
			}

			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the Street View page holds the panorama
		if (mCurrentPage == 1) {
			// The panorama fragment's own view teardown is triggered here, together with this
			// page's.
			inicio.streetView.onDestroyView();
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Ads are paused and resumed along with the fragment. An AdView that was never created
	    // stays null and is skipped.
	    if (adView != null) {
	        adView.resume();
	    }
	    if (adView1 != null) {
	        adView1.resume();
	    }
	}

	@Override
	public void onPause() {
	    super.onPause();
	    if (adView != null) {
	        adView.pause();
	    }
	    if (adView1 != null) {
	        adView1.pause();
	    }
	} 

	/** Called when the fragment is destroyed. */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (adView != null) {
	        adView.destroy();
	    }
	    if (adView1 != null) {
	        adView1.destroy();
	    }
	}  
	
	/**
	 * Nothing to do: this fragment ignores map position updates.
	 */
	@Override
	public void passMapposition(LatLng posicionmapa) {
	}

	@Override
	public void passPromos(Context contexto, View pagina, int ancho,
			ArrayList<Elemento_promo> promos) {
	}
	
	@Override
	public void passDataToInicio(Context contextom, View paginam, Elemento_cytato gasestacion, Bitmap bmticket) {
		// The station becomes the shared inicio.gasestacion, and the page is redrawn with the fuel
		// index held in inicio.combustible. paginam must be the station page's view, because every
		// lookup below searches inside it.
		contexto = contextom;
		inicio.gasestacion = gasestacion;
		vistapagina = paginam;
		describeGasolinera(contexto, paginam, gasestacion, inicio.combustible, bmticket);
	}
	
	@Override
	public void passListaToInicio(Context contexto, View pagina, int ancho,
			ArrayList<Elemento_cytato> gasolineras, boolean pordistancia,
			boolean actualiza) {
	}
	
	/**
	 * Nothing to do: expense updates are handled by the fragment on page 1.
	 */
	@Override
		public void passGastoToInicio(Context contexto, View pagina, int ancho,
			Bitmap bmticket) {
	}
	
	// Variables para bifurcar el resultado
	private final int PICK_IMAGE = 1;
	private final int CAPTURE_IMAGE = 2;
	
	/**
	 * Fills the station page from gasolinera and wires its buttons. combustible is the spinner
	 * index used when no photo is pending. bmticket is the receipt photo, or null when there is
	 * none. Nothing is filled when gasolinera or pagina is null, but the panel setup and the width
	 * update still run.
	 */
	private void describeGasolinera(final Context contexto, View pagina, final Elemento_cytato gasolinera, final int combustible, 
			final Bitmap bmticket) {
		
		// The panel is looked up again on each call and kept in inicio.pantallazo, so the click
		// listeners below and any later caller act on the panel of the view most recently drawn.
		inicio.pantallazo = (SlidingUpPanelLayout) pagina.findViewById(R.id.slideestacion);
		if (inicio.pantallazo != null) {
			inicio.pantallazo.setSlidingEnabled(false);
		}
		// Si en preferencias configuradas hay foto, el panel se mantiene abierto
		if (inicio.configura.getBoolean("hayfoto", false) && inicio.pantallazo != null) {
			inicio.pantallazo.expandPane();
		}
		// All sizes below are fractions of the screen width. For 1080 px: logo 1080/6 = 180, name
		// (int)(1080/2.2) = 490, price and amount fields 1080/3 = 360, and each button
		// (int)(1080*0.45) = 486.
		ancho = inicio.pantalla.getWidth();
		
		if (gasolinera != null && pagina != null) {
			
			ImageView gaslogo = (ImageView) pagina.findViewById(R.id.gaslogo);
			if (gaslogo != null) {
				// The brand is found by substring on the upper-cased name, and the first match in
				// this order wins. "REPSOL BP" shows the Repsol logo. Any name that matches none
				// of the earlier brands but contains "BP" anywhere gets the BP logo.
				if (gasolinera.get_rotulo().toUpperCase().contains("REPSOL")) {
					gaslogo.setImageResource(R.drawable.repsol);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("CEPSA")) {
					gaslogo.setImageResource(R.drawable.cepsa);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("SHELL")) {
					gaslogo.setImageResource(R.drawable.shell);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("CAMPSA")) {
					gaslogo.setImageResource(R.drawable.campsa);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("GALP")) {
					gaslogo.setImageResource(R.drawable.galp);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("BP")) {
					gaslogo.setImageResource(R.drawable.bp);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("CARREFOUR")) {
					gaslogo.setImageResource(R.drawable.carrefour);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("ALCAMPO")) {
					gaslogo.setImageResource(R.drawable.alcampo);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("ESSO")) {
					gaslogo.setImageResource(R.drawable.esso);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("MEROIL")) {
					gaslogo.setImageResource(R.drawable.meroil);
				} else if (gasolinera.get_rotulo().toUpperCase().contains("BALLENOIL")) {
					gaslogo.setImageResource(R.drawable.ballenoil);
				} else {
					gaslogo.setImageResource(R.drawable.gasolinera);
				}
				gaslogo.getLayoutParams().width = ancho / 6;
				gaslogo.getLayoutParams().height = ancho / 6;
			}
			TextView nombre = (TextView) pagina.findViewById(R.id.nombre_estation);
			if (nombre != null) {
				nombre.setText(gasolinera.get_rotulo());
				nombre.getLayoutParams().width = (int) (ancho/2.2);
			}
			TextView dista = (TextView) pagina.findViewById(R.id.distancia);
			if (dista != null) {
				// String.format uses the device locale, so 3.456 becomes "3.46 Kms", or "3,46 Kms"
				// where a comma is the decimal mark.
				dista.setText(String.format("%.2f", gasolinera.get_distancia())
						+ " Kms");
			}
			TextView direccion = (TextView) pagina.findViewById(R.id.direccion_estation);
			if (direccion != null) {
				direccion.setText(gasolinera.get_direccion() + "\n"
						+ gasolinera.get_cp() + " - "
						+ gasolinera.get_localidad());
			}

			TextView gas95 = (TextView) pagina.findViewById(R.id.p95);
			if (gas95 != null) {
				// A price that starts with "?" is drawn in red, and any other price in grey
				// (0xFF555555). The length check keeps empty strings, as in the placeholder
				// station, out of substring.
				if (gasolinera.get_gasolina95().length()>0 && gasolinera.get_gasolina95().substring(0, 1).equals("?")) {
					gas95.setTextColor(Color.RED);
				} else {
					gas95.setTextColor(0xFF555555);
				}
				gas95.setText(gasolinera.get_gasolina95());
			}
			TextView gas98 = (TextView) pagina.findViewById(R.id.p98);
			if (gas98 != null) {
				if (gasolinera.get_gasolina98().length()>0 && gasolinera.get_gasolina98().substring(0, 1).equals("?")) {
					gas98.setTextColor(Color.RED);
				} else {
					gas98.setTextColor(0xFF555555);
				}
				gas98.setText(gasolinera.get_gasolina98());
			}
			TextView gA = (TextView) pagina.findViewById(R.id.pgA);
			if (gA != null) {
				if (gasolinera.get_gasoleoa().length()>0 && gasolinera.get_gasoleoa().substring(0, 1).equals("?")) {
					gA.setTextColor(Color.RED);
				} else {
					gA.setTextColor(0xFF555555);
				}
				gA.setText(gasolinera.get_gasoleoa());
			}
			TextView ngA = (TextView) pagina.findViewById(R.id.pngA);
			if (ngA != null) {
				if (gasolinera.get_nuevogasoleoa().length()>0 && gasolinera.get_nuevogasoleoa().substring(0, 1).equals("?")) {
					ngA.setTextColor(Color.RED);
				} else {
					ngA.setTextColor(0xFF555555);
				}
				ngA.setText(gasolinera.get_nuevogasoleoa());
			}
			
			TextView biodies = (TextView) pagina.findViewById(R.id.pbiodiesel);
			if (biodies != null) {
				if (gasolinera.get_biodiesel().length()>0 && gasolinera.get_biodiesel().substring(0, 1).equals("?")) {
					biodies.setTextColor(Color.RED);
				} else {
					biodies.setTextColor(0xFF555555);
				}
				biodies.setText(gasolinera.get_biodiesel());
			}
			
			TextView bioeta = (TextView) pagina.findViewById(R.id.pbioetanol);
			if (bioeta != null) {
				if (gasolinera.get_bioetanol().length()>0 && gasolinera.get_bioetanol().substring(0, 1).equals("?")) {
					bioeta.setTextColor(Color.RED);
				} else {
					bioeta.setTextColor(0xFF555555);
				}
				bioeta.setText(gasolinera.get_bioetanol());
			}
			
			// The station's position is built once here and used at the end to move the Street
			// View panorama.
			final LatLng mapLoca = new LatLng(gasolinera.get_latitud(), gasolinera.get_longitud());

			LinearLayout repostar = (LinearLayout) pagina.findViewById(R.id.repostar);
			if (repostar != null) {

				// Tapping this area only opens the panel. The panel's fields are already filled by
				// this method.
				repostar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (inicio.pantallazo != null) {
							inicio.pantallazo.expandPane();
						}
					}

				});
			}

			final EditText preciolitro = (EditText) pagina.findViewById(R.id.preciolitro);
			final Spinner sele = (Spinner) pagina.findViewById(R.id.producto);
			if (sele != null) {
				// Without a pending photo, the spinner takes the index passed in. With a pending
				// photo, the fuel saved as "carbu" is matched against the localized names:
				// positions 1 to 6 are 95, 98, gasoleo A, new gasoleo A, biodiesel and bioetanol,
				// and an empty value gives 0. A saved name that matches none of them leaves the
				// spinner's selection unchanged.
				sele.setAdapter(new MyAdapter(contexto, R.layout.spinn_item, inicio.producto));
				if (!inicio.configura.getBoolean("hayfoto", false)) {
					sele.setSelection(combustible);
				} else {
					if (inicio.configura.getString("carbu", "").equals("")) {
						sele.setSelection(0);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.gas95))) {
						sele.setSelection(1);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.gas98))) {
						sele.setSelection(2);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.gasoleoA))) {
						sele.setSelection(3);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.ngasoleoA))) {
						sele.setSelection(4);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.biodiesel))) {
						sele.setSelection(5);
					} else if (inicio.configura.getString("carbu", "").equals(
							contexto.getString(R.string.bioetanol))) {
						sele.setSelection(6);
					}
				}
				sele.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View view,
							int position, long id) {
						try {
							// The chosen fuel's price is copied into the price field. A "?" price
							// becomes "0.0", and a decimal comma becomes a dot so the save handler
							// can parse it, for example "1,459" becomes "1.459". Position 0 clears
							// the field.
							switch (position) {
							case 0:
								if (preciolitro != null) {
									preciolitro.setText("");
								}
								break;
							case 1:
								if (preciolitro != null) {
									if (gasolinera.get_gasolina95().substring(0,1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_gasolina95().replace(",", "."));
									}
								}
								break;
							case 2:
								if (preciolitro != null) {
									if (gasolinera.get_gasolina98().substring(0, 1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_gasolina98().replace(",", "."));
									}
								}
								break;
							case 3:
								if (preciolitro != null) {
									if (gasolinera.get_gasoleoa().substring(0, 1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_gasoleoa().replace(",", "."));
									}
								}
								break;
							case 4:
								if (preciolitro != null) {
									if (gasolinera.get_nuevogasoleoa().substring(0, 1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_nuevogasoleoa().replace(",", "."));
									}
								}
								break;
							case 5:
								if (preciolitro != null) {
									if (gasolinera.get_biodiesel().substring(0, 1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_biodiesel().replace(",", "."));
									}
								}
								break;
							case 6:
								if (preciolitro != null) {
									if (gasolinera.get_bioetanol().substring(0, 1).equals("?")) {
										preciolitro.setText("0.0");
									} else {
										preciolitro.setText(gasolinera
											.get_bioetanol().replace(",", "."));
									}
								}
								break;
							default:
								break;
							}
						} catch (StringIndexOutOfBoundsException e) {
							// Empty price: 0.0 is offered, as for a "?" price
							preciolitro.setText("0.0");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
			}

			if (preciolitro != null) {
				// With a pending photo, the price and amount typed before the camera opened are
				// restored from the preferences. Otherwise the amount starts empty.
				preciolitro.getLayoutParams().width = ancho / 3;
				if (inicio.configura.getBoolean("hayfoto", false)) {
					preciolitro.setText(inicio.configura.getString("preciolitro", "0.0"));
				}
			}
			final EditText importe = (EditText) pagina.findViewById(R.id.importe);
			if (importe != null) {
				importe.getLayoutParams().width = ancho / 3;
				if (inicio.configura.getBoolean("hayfoto", false)) {
					importe.setText(inicio.configura.getString("importe", "0.0"));
				} else {
					importe.setText("");
				}
			}

			final TextView hacerfoto = (TextView) pagina.findViewById(R.id.hacerfoto);
			final ImageView ticket = (ImageView) pagina.findViewById(R.id.ticket);
			if (ticket != null) {
				ticket.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guarda los valore temporales de los campos para
						// recuperarlos mas tarde
						Editor edita_config = inicio.configura.edit();
						if (preciolitro != null) {
							edita_config.putString("preciolitro",
									preciolitro.getText().toString());
						}
						if (importe != null) {
							edita_config.putString("importe",
									importe.getText().toString());
						}
						if (sele != null) {
							// The spinner's prompt item is stored as "", so when the panel is
							// restored the empty "carbu" value selects position 0.
							String buscom = ((Elemento_spin) sele.getSelectedItem()).get_producto();
							if (buscom == null
									|| buscom.equals(contexto.getString(R.string.seleccionar))) {
								buscom = "";
							}
							edita_config.putString("carbu", buscom);
						}
						// commit writes the values synchronously, so they are already in the
						// preferences when the camera activity starts.
						edita_config.commit();
						// Lanza la camara para tomar la foto
						if (inicio.mCameraIntentHelper != null) {
							inicio.mCameraIntentHelper.startCameraIntent();
						}
					}
				});
			}

			// Si se recibe el bitmap, indicara es porque el usuario ha
			// encendido foto o viene de configurarla
			if (ticket != null && bmticket != null) {
				ticket.setImageBitmap(bmticket);
				if (hacerfoto != null) {
					hacerfoto.setVisibility(View.GONE);
				}
			} else {
				if (hacerfoto != null) {
					hacerfoto.setVisibility(View.VISIBLE);
				}
				if (ticket != null) {
					ticket.setImageResource(R.drawable.bigcamera);
				}
				// When there is no photo, the panel is closed even if "hayfoto" made expandPane
				// open it above.
				inicio.pantallazo.collapsePane();
			}

			LinearLayout marcocancelar = (LinearLayout) pagina.findViewById(R.id.marcocancelar);
			if (marcocancelar != null) {
				marcocancelar.getLayoutParams().width = (int) (ancho * 0.45);
				marcocancelar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// To close the panel
						Toast.makeText(contexto, contexto.getString(R.string.cancelado), Toast.LENGTH_LONG)
								.show();
						Editor edita_config = inicio.configura.edit();
						// Clearing "hayfoto" stops the next redraw from restoring the stale price,
						// amount and fuel.
						edita_config.putBoolean("hayfoto", false);
						importe.setText("");
						edita_config.commit();
						// Borra el bitmap recibido
						if (bmticket != null) {
							// A recycled bitmap can no longer be drawn, so the ticket view is
							// switched to the camera drawable just below.
							bmticket.recycle();
						}
						if (hacerfoto != null) {
							hacerfoto.setVisibility(View.VISIBLE);
						}
						if (ticket != null) {
							ticket.setImageResource(R.drawable.bigcamera);
						}
						if (inicio.pantallazo != null) {
							inicio.pantallazo.collapsePane();
						}
					}
				});
			}

			LinearLayout marcoguardar = (LinearLayout) pagina.findViewById(R.id.marcoguardar);
			if (marcoguardar != null) {
				marcoguardar.getLayoutParams().width = (int) (ancho * 0.45);
				marcoguardar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// To take values on the panel
						double quepreciolitro = 0;
						if (preciolitro != null) {
							if (preciolitro.getText().toString().equals("")) {
								quepreciolitro = 0;
							} else {
								quepreciolitro = Double.valueOf(preciolitro.getText().toString());
							}
						}
						double queprecio = 0;
						if (importe != null) {
							if (importe.getText().toString().equals("")) {
								queprecio = 0;
							} else {
								queprecio = Double.valueOf(importe.getText().toString());
							}
						}
						String combus = "";
						if (sele != null) {
							combus = ((Elemento_spin) sele.getSelectedItem()).get_producto();
							// As with "carbu", the spinner's prompt item counts as no fuel chosen.
							if (combus == null || combus.equals(contexto.getString(R.string.seleccionar))) {
								combus = "";
							}
						}
						// Prepare the picture for DB
						boolean hayt = false;
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
						Bitmap thticket;
						try {
							if (bmticket != null) {
								bmticket.compress(Bitmap.CompressFormat.PNG, 100, stream);
								stream.flush();
								thticket = getThumbnail(stream.toByteArray());
								if (thticket != null) {
									thticket.compress(Bitmap.CompressFormat.PNG, 100, stream2);
									stream2.flush();
								}
								hayt = true;
							}
							stream.close();
							stream2.close();
						} catch (Exception e) {
							hayt = false;
						}
						// Fill the expense
						final Elemento_gasto gasto = new Elemento_gasto(gasolinera.get_rotulo(), 
								gasolinera.get_municipio(), gasolinera.get_longitud(),
								gasolinera.get_latitud(), combus, quepreciolitro, 
								queprecio, System.currentTimeMillis(),
								stream.toByteArray(), stream2.toByteArray(), hayt);

						// When the fuel, the price or the amount is empty, the user must confirm
						// before saving. The confirm button runs the same steps as the else
						// branch: write to DBGastos, refresh page 1, clear inicio.fileUri, show a
						// toast, reset "hayfoto" and close the panel.
						if (combus.equals("") || preciolitro.getText().toString().equals("")
								|| importe.getText().toString().equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
							builder.setTitle(contexto.getString(R.string.confirmacampos))
									.setPositiveButton(contexto.getString(R.string.grabar),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													RegistrosSQLiteHelper usdbh = new RegistrosSQLiteHelper(
															contexto, "DBGastos", null, 1);
													SQLiteDatabase db = usdbh.getWritableDatabase();
													// The page-1 fragment is told about the new expense
													// and given its own view, fetched through
													// instantiateItem, with a null bitmap.
													usdbh.wGastos(gasto, db);
													((DatosaInicio) inicio.pagerAdapter1.getItem(1))
															.passGastoToInicio(
																	contexto,
																	((Fragment) inicio.pagerAdapter1
																			.instantiateItem(
																					inicio.pager1, 1))
																			.getView(),
																			ancho, null);
													inicio.fileUri = null;
													Toast.makeText(contexto,
															contexto.getString(R.string.guardado),
															Toast.LENGTH_LONG).show();
													Editor edita_config = inicio.configura.edit();
													edita_config.putBoolean("hayfoto", false);
													edita_config.commit();
													// To close the panel
													if (inicio.pantallazo != null) {
														inicio.pantallazo.collapsePane();
													}
												}
											})
									.setNegativeButton(contexto.getString(R.string.cancelar),
											new DialogInterface.OnClickListener() {
												// Cancelling the dialog saves nothing and leaves the
												// panel open with its values.
												public void onClick(DialogInterface dialog, int id) {
												}
											});
							builder.show();
						} else {
							RegistrosSQLiteHelper usdbh = new RegistrosSQLiteHelper(contexto, "DBGastos", null, 1);
							SQLiteDatabase db = usdbh.getWritableDatabase();
							usdbh.wGastos(gasto, db);
							((DatosaInicio) inicio.pagerAdapter1.getItem(1))
									.passGastoToInicio(
											contexto,
											((Fragment) inicio.pagerAdapter1.instantiateItem(
													inicio.pager1, 1)).getView(),
											ancho, null);
							inicio.fileUri = null;
							Toast.makeText(contexto, contexto.getString(R.string.guardado),Toast.LENGTH_LONG).show();
							Editor edita_config = inicio.configura.edit();
							edita_config.putBoolean("hayfoto", false);
							edita_config.commit();
							// To close the panel
							if (inicio.pantallazo != null) {
								inicio.pantallazo.collapsePane();
							}
						}
					}
				});
			}
			// The panorama moves only once the page-1 fragment exists and getStreetViewPanorama
			// returns a panorama. Until then, the station's position is not applied.
			if (inicio.streetView != null && mapLoca != null) {
				StreetViewPanorama panorama = inicio.streetView.getStreetViewPanorama();
				if (panorama != null) {
					panorama.setPosition(mapLoca);
				}
			}
		}
	}

	// Generate Thumbnail Picture  
	private int THUMBNAIL_SIZE = 150;
	
	/**
	 * Decodes twice. The first pass reads only the bounds, and an outWidth or outHeight of -1
	 * means the bytes are not a decodable image, so it returns null. The second pass decodes at a
	 * power-of-two scale based on the longest side. For example, 1000 px: integer 1000/150 = 6,
	 * the sample size is 4, and the result is 250 px.
	 */
	private Bitmap getThumbnail(byte[] myBytes) throws FileNotFoundException, IOException {
		InputStream input = new ByteArrayInputStream(myBytes);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true; // optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565; // optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}

		int originalSize = onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth ? 
				onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;

		// originalSize / THUMBNAIL_SIZE is an integer division, so 299/150 gives 1 and the image
		// is decoded at full size.
		double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true; // optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565; // optional

		// A fresh stream is needed because the first decode consumed the previous one.
		input = new ByteArrayInputStream(myBytes);
		Bitmap originalBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return originalBitmap;
	}
	
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		// Rounds the ratio down to the largest power of two not above it, for example 6.0 to 4 and
		// 9.0 to 8. A ratio below 1 gives highestOneBit(0) = 0, which becomes 1, meaning no
		// downscaling.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0) {
			return 1;
		} else {
			return k;
		}
	}
	
	// Path for Picture  
	static final int REQUEST_TAKE_PHOTO = 11111;
	/**
	 * Builds the file <package>/<package><indice>.png in the public Pictures directory, for
	 * example "<package>3.png" for indice 3. It returns null when the directory is missing and
	 * cannot be created. It uses the contexto field, so that must already be set.
	 */
	private File getOutputPhotoFile(int indice) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), contexto.getPackageName());
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }
        return new File(directory.getPath() + File.separator + contexto.getPackageName() + 
        		String.valueOf(indice) + ".png");
    }
}
