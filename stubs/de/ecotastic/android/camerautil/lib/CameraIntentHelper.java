/*
 * Small working replacement of the camera util library's CameraIntentHelper (the library cannot be
 * had here). It asks the camera app for a picture written to a new file under the public Pictures
 * folder, and tells its callback what came back.
 */
package de.ecotastic.android.camerautil.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * startCameraIntent checks that external storage is mounted, names a JPEG in the public Pictures
 * folder after the start time, and asks a camera activity to write there under REQUEST_CODE.
 * onActivityResult then tells the callback whether a decodable picture came back, along with its
 * EXIF rotation in degrees. The saved-state pair keeps the file URI and the start time across
 * recreation.
 */
public class CameraIntentHelper {

	public static final int REQUEST_CODE = 0xCA;
	private static final String KEY_URI = "camerautil_photo_uri";
	private static final String KEY_DATE = "camerautil_date_started";

	private final Activity activity;
	private final CameraIntentHelperCallback callback;
	private Uri photoUri;
	private Date dateCameraIntentStarted;

	public CameraIntentHelper(Activity activity, CameraIntentHelperCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void startCameraIntent() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			callback.onSdCardNotMounted();
			return;
		}
		try {
			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			folder.mkdirs();
			dateCameraIntentStarted = new Date();
			File photo = new File(folder, "IMG_" + dateCameraIntentStarted.getTime() + ".jpg");
			photoUri = Uri.fromFile(photo);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			activity.startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			callback.logException(e);
			callback.onCouldNotTakePhoto();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			if (photoUri != null && holdsPicture(photoUri)) {
				callback.onPhotoUriFound(dateCameraIntentStarted, photoUri, rotation(photoUri));
			} else {
				callback.onPhotoUriNotFound();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (photoUri != null) {
				callback.deletePhotoWithUri(photoUri);
			}
			callback.onCanceled();
		} else {
			callback.onCouldNotTakePhoto();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (photoUri != null) {
			outState.putString(KEY_URI, photoUri.toString());
		}
		if (dateCameraIntentStarted != null) {
			outState.putLong(KEY_DATE, dateCameraIntentStarted.getTime());
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey(KEY_URI)) {
			photoUri = Uri.parse(savedInstanceState.getString(KEY_URI));
		}
		if (savedInstanceState.containsKey(KEY_DATE)) {
			dateCameraIntentStarted = new Date(savedInstanceState.getLong(KEY_DATE));
		}
	}

	private static boolean holdsPicture(Uri uri) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uri.getPath(), bounds);
		return bounds.outWidth > 0 && bounds.outHeight > 0;
	}

	private int rotation(Uri uri) {
		try {
			switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			callback.logException(e);
			return 0;
		}
	}
}
