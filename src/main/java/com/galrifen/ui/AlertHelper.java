package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Plain tip dialog in the alertdialog1_showtxt layout. OK only cancels the dialog; canclestring
 * and the flags are not read.
 */
public class AlertHelper {
	public static Typeface typefacenormal = Typeface.create("微软雅黑", Typeface.NORMAL);

	public static Typeface typefacebold = Typeface.create("微软雅黑", Typeface.BOLD);

	public static void showTips(final Context context, String titlestring, String message, boolean isshowcancle, boolean isshowclose,
			String okstring, String canclestring) {
		// setCancelable(false) means OK is the only way to close it.
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();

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
				dlg.cancel();
			}
		});
	}
}
