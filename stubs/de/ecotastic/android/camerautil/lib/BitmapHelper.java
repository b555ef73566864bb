/* Small working replacement of the camera util library's BitmapHelper (the library cannot be had here). */
package de.ecotastic.android.camerautil.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapHelper {

	private BitmapHelper() {
	}

	public static Bitmap readBitmap(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return BitmapFactory.decodeFile(uri.getPath());
		}
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void deleteImageWithUriIfExists(Uri uri, Context context) {
		File file = new File(uri.getPath());
		if (file.exists()) {
			file.delete();
		}
	}
}
