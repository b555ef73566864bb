package com.cytato;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import servidor.Servidor;

/**
 * Starts the app as its host would, under Robolectric: the station server stand-in on this
 * machine, the manifest's permissions granted, a mounted storage, a GPS fix at the point given,
 * then inicio with its looper run. The network answers after the first screen is laid out, as a
 * real one does. A picture of the window is saved to target/inicio.png.
 */
public class Start {

	private static final PausedExecutorService red = new PausedExecutorService();

	public static void main(String[] args) throws Exception {
		Servidor.arrancar(80);
		System.setProperty("cytato.lat", args.length > 0 ? args[0] : "40.4168");
		System.setProperty("cytato.lng", args.length > 1 ? args[1] : "-3.7038");
		Result result = new JUnitCore().run(Request.method(Pantalla.class, "abrir"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Starts inicio with the device at lat/lng and waits until what it loads has arrived. */
	public static ActivityController<inicio> abrir(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreDelDispositivo.class, MediaStore.AUTHORITY);
		ShadowPausedAsyncTask.overrideExecutor(red);
		Location fix = fix(lat, lng);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		ActivityController<inicio> controller = Robolectric.buildActivity(inicio.class).setup();
		gps(lat, lng);
		esperar();
		return controller;
	}

	/** A new fix from the GPS, which the app asks for every 5 seconds. */
	public static void gps(double lat, double lng) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		shadowOf(locationManager()).simulateLocation(fix(lat, lng));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the network answer what the app asked and the screen run a second of frames. */
	public static void esperar() {
		do {
			fotogramas();
		} while (red.runAll() > 0);
	}

	/** A second of the display's frames: time goes on and the window is drawn at each. */
	private static void fotogramas() {
		View decor = inicio.activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return fix;
	}

	/**
	 * The device's media store, as far as starting the camera needs it: Android hands a file:// output
	 * of an app of this target to it to scan, and here the file keeps its own URI.
	 */
	public static class MediaStoreDelDispositivo extends ContentProvider {

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle escaneado = new Bundle();
			escaneado.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return escaneado;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Pantalla {

		@Test
		public void abrir() throws Exception {
			inicio activity = Start.abrir(Double.parseDouble(System.getProperty("cytato.lat")),
					Double.parseDouble(System.getProperty("cytato.lng"))).get();
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File png = new File("target/inicio.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println(activity.getSupportActionBar().getTitle() + ": "
					+ inicio.gasolineras_total.size() + " gasolineras; picture in " + png.getAbsolutePath());
		}
	}
}
