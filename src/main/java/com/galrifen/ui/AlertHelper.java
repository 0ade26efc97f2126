package com.galrifen.ui;

import android.content.Context;

/**
 * Plain tip dialog: the same dialog as AlertHelper6 (title, text, OK that only cancels it);
 * canclestring and the flags are not read.
 */
public class AlertHelper {

	public static void showTips(Context context, String titlestring, String message, boolean isshowcancle, boolean isshowclose,
			String okstring, String canclestring) {
		// Every argument is passed through; which ones take effect is up to AlertHelper6.
		AlertHelper6.showTips(context, titlestring, message, isshowcancle, isshowclose, okstring, canclestring);
	}
}
