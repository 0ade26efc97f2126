package com.galrifen.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking an image from the gallery and decoding it.
 */
public class BitmapUtil {
	/** Request code of chosepicture(); screens use 100-107 for their own. */
	private static final int CHOOSE_PICTURE = 98;
	/** Longest side getimage() decodes to, at least. */
	private static final int MAX_SIDE = 800;

	/** Opens the image picker; the result comes to the activity's onActivityResult. */
	public static void chosepicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 98 keeps clear of the 100-107 the screens use for their own requests.
		activity.startActivityForResult(intent, CHOOSE_PICTURE);
	}

	/**
	 * For the picker's result: a copy of the picked image in the cache dir. Null for any other
	 * result, a cancel, or when the image cannot be read.
	 */
	public static File getpicture(Activity activity, int requestCode, Intent data) {
		if (requestCode != CHOOSE_PICTURE || data == null || data.getData() == null)
			return null;
		// A fixed name, so each pick overwrites the previous copy.
		File file = new File(activity.getCacheDir(), "picture.jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
			in.close();
			out.close();
			return file;
		} catch (IOException e) {
			Log.e("BitmapUtil", "copy " + data.getData(), e);
			return null;
		}
	}

	/** Decodes the image at path, downsampled by a power of two while both sides stay over 800 px. */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size; no pixels are decoded yet.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Halving continues while both sides would stay at or above 800. For example, a 4000x3000
		// image gets sample 2 (2000x1500), since sample 4 would give a height of 750. An
		// unreadable file leaves sample at 1.
		while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
