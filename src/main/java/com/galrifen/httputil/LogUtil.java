/*
 * Passes an error message and tag unchanged to android.util.Log.e.
 */
package com.galrifen.httputil;

import android.util.Log;

/**
 * Log shorthand.
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
