/*
 * Shows the fangqirenwutanchuang dialog with two actions: btn_ok just closes it, while tv_huoqujf
 * opens RealTaskActivity and finishes the calling screen.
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

public class AlertHelper7 {
	public static Typeface typefacenormal = Typeface.create("微软雅黑", Typeface.NORMAL);
	public static Typeface typefacebold = Typeface.create("微软雅黑", Typeface.BOLD);

	public static void showTips(final Context context, String titlestring, String message,String bonus, boolean isshowcancle, boolean isshowclose,
			String okstring, String taozhuan) {
		// Unlike the other helpers, this dialog is cancelable, so the back key also dismisses it
		// without running either action.
		final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(true).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.fangqirenwutanchuang);
		TextView ok = (TextView) window.findViewById(R.id.btn_ok);
		TextView tv_huoqujf = (TextView) window.findViewById(R.id.tv_huoqujf);
		ok.setTypeface(typefacebold);
		tv_huoqujf.setTypeface(typefacebold);
		ok.setText(okstring);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		tv_huoqujf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast needs context to be an Activity. Finishing it after the start means
				// back from RealTaskActivity does not land here.
				context.startActivity(new Intent(context, RealTaskActivity.class));
				((Activity) context).finish();
			}
		});
	}
    
}
