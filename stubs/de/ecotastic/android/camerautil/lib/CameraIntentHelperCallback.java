/* Replacement of the camera util library's callback (the library cannot be had here): what the camera's answer leads to. */
package de.ecotastic.android.camerautil.lib;

import android.net.Uri;

import java.util.Date;

public interface CameraIntentHelperCallback {

	void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees);

	void deletePhotoWithUri(Uri photoUri);

	void onSdCardNotMounted();

	void onCanceled();

	void onCouldNotTakePhoto();

	void onPhotoUriNotFound();

	void logException(Exception e);
}
