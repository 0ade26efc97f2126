package com.galrifen.httputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for picked photos.
 */
public class FileUtils {

	/** Decodes the image at srcPath and writes it as a JPEG (quality 80) to dstPath; returns that file. */
	public static File compressFile(String srcPath, String dstPath) {
		File dst = new File(dstPath);
		// decodeFile returns null when srcPath cannot be decoded as an image.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			Log.e("FileUtils", "compress " + srcPath, e);
		}
		// dst is returned even when writing failed, so the file may be absent or partial.
		return dst;
	}

	/** Deletes the file at path if there is one. */
	public static void delFile(String path) {
		// The boolean result is ignored, so a missing file passes silently.
		new File(path).delete();
	}
}
