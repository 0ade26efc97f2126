/*
 * Shows a non-cancelable tip dialog from the alertdialog1_showtxt layout, filling in its title,
 * message and button text, and opens MainActivity when the button is tapped.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AlertHelper1 {
	public static Typeface typefacenormal = Typeface.create("微软雅黑", Typeface.NORMAL);

	public static Typeface typefacebold = Typeface.create("微软雅黑", Typeface.BOLD);

	public static void showTips(final Context context, String titlestring, String message, boolean isshowcancle, boolean isshowclose,
			String okstring, String canclestring) {
		// setCancelable(false) means the back key and outside taps leave the dialog open.
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();

		// The views are looked up on the dialog's window, not on a separately inflated view, so
		// this layout has to be set before the findViewById calls below.
		window.setContentView(R.layout.alertdialog1_showtxt);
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
				context.startActivity(new Intent(context, MainActivity.class));
			}
		});
	}

}
