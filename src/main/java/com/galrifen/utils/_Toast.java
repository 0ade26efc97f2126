package com.galrifen.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through the application context stored by getIntance (every screen's onCreate).
 */
public class _Toast {
	private static Context context;

	/** Stores the application context of the given one. */
	public static void getIntance(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** Short toast. */
	public static void show(String msg) {
		// Relies on getIntance having run first; until then context is null.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
