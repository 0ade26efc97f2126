/*
 * Shows a non-cancelable task-complete dialog from the wanchengrenwutanchuang layout with a title,
 * message and points text. It has two exits: the OK button opens IntegralActivity and tv_huoqujf
 * opens RealTaskActivity, and each then finishes the screen that showed the dialog.
 */
package com.galrifen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class AlertHelper5 {
	public static Typeface typefacenormal = Typeface.create("微软雅黑", Typeface.NORMAL);

	public static Typeface typefacebold = Typeface.create("微软雅黑", Typeface.BOLD);

	public static void showTips(final Context context, String titlestring, String message,String bonus, boolean isshowcancle, boolean isshowclose,
			String okstring, String taozhuan) {
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.wanchengrenwutanchuang);
		TextView title = (TextView) window.findViewById(R.id.tv_wancheng);
		TextView text = (TextView) window.findViewById(R.id.AlertDialogText);
		TextView tv_jifen = (TextView) window.findViewById(R.id.tv_jifen);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		TextView tv_huoqujf = (TextView) window.findViewById(R.id.tv_huoqujf);
		title.setTypeface(typefacenormal);
		text.setTypeface(typefacenormal);
		tv_jifen.setTypeface(typefacenormal);
		ok.setTypeface(typefacebold);
		tv_huoqujf.setTypeface(typefacebold);
		title.setText(titlestring);
		text.setText(message);
		ok.setText(okstring);
		// bonus goes straight into tv_jifen with no unit added, so callers pass the exact text to
		// show.
		tv_jifen.setText(bonus);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// context must be an Activity, or the cast below throws ClassCastException on tap.
				// Finishing the host after starting the next screen removes it from the back
				// stack, so back does not return to it.
				context.startActivity(new Intent(context, IntegralActivity.class));
				((Activity) context).finish();
			}
		});
		tv_huoqujf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, RealTaskActivity.class));
				((Activity) context).finish();
			}
		});
	}
}
