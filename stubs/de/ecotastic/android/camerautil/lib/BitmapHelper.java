/* Small working replacement of the camera util library's BitmapHelper (the library cannot be had here). */
package de.ecotastic.android.camerautil.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

public final class BitmapHelper {

	private BitmapHelper() {
	}

	/** Decodes the picture of a file URI, as CameraIntentHelper makes them; null when it holds none. */
	public static Bitmap readBitmap(Context context, Uri uri) {
		return BitmapFactory.decodeFile(uri.getPath());
	}

	public static void deleteImageWithUriIfExists(Uri uri, Context context) {
		File file = new File(uri.getPath());
		if (file.exists()) {
			file.delete();
		}
	}
}
