package com.galrifen.utils;

import android.app.Activity;
import android.widget.Toast;

import com.galrifen.ui.ActUtil;

/**
 * Toast shorthand that finds its own context: the top activity, else the one _Toast stored.
 */
public class T {

	/** Short toast. */
	public static void ss(String msg) {
		// Prefers the top activity. Without one, it falls back to the context stored by _Toast.
		Activity top = ActUtil.getInstance().getTopActivity();
		if (top != null)
			Toast.makeText(top, msg, Toast.LENGTH_SHORT).show();
		else
			_Toast.show(msg);
	}
}
