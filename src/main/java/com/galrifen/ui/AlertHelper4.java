/*
 * Same dialog pattern as AlertHelper3 but with the xichequantanchuangbuzu layout. Title, message
 * and button text go into fixed view ids, and the button closes the non-cancelable dialog.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AlertHelper4 {
	/**
	 * Fonts are built once per class load; the title and message use the regular one and the
	 * button uses the bold one.
	 */
	public static Typeface typefacenormal = Typeface.create("微软雅黑", Typeface.NORMAL);
	public static Typeface typefacebold = Typeface.create("微软雅黑", Typeface.BOLD);

	public static void showTips(final Context context, String titlestring, String message, boolean isshowcancle, boolean isshowclose,
			String okstring) {
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
		dlg.show();
		// The window is read after show(), so the custom layout and its views belong to the dialog
		// already on screen.
		Window window = dlg.getWindow();

		window.setContentView(R.layout.xichequantanchuangbuzu);
		TextView title = (TextView) window.findViewById(R.id.AlertDialogTitle);
		TextView text = (TextView) window.findViewById(R.id.AlertDialogText);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		title.setTypeface(typefacenormal);
		text.setTypeface(typefacenormal);
		ok.setTypeface(typefacebold);
		title.setText(titlestring);
		text.setText(message);
		ok.setText(okstring);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
}
