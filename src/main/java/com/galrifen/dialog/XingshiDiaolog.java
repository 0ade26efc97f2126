/*
 * Runs as an Activity laid out like a dialog, in a centered window as wide as the screen and as
 * tall as its content. It reads the carNumber extra and shows a message that starts with that
 * number in red. It then offers two choices: one opens TravelActivity and the other finishes. If
 * the extra is missing, it opens TravelActivity at once instead of wiring the buttons.
 */
package com.galrifen.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrifen.ui.R;
import com.galrifen.ui.TravelActivity;

public class XingshiDiaolog extends Activity implements View.OnClickListener {

	private TextView tv_wenben, tv_shangchuan, tv_tianxie;
	private String carNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingshi_diaolog);
		Window window = getWindow();
		//设置窗口居中
		window.setGravity(Gravity.CENTER);
		//宽度铺满，高度自适应
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		carNumber = getIntent().getStringExtra("carNumber");
		Log.i("JIAYOU", "carNumber...  " + carNumber);
		init();
	}

	private void init() {
		tv_wenben = (TextView) findViewById(R.id.tv_wenben);
		tv_shangchuan = (TextView) findViewById(R.id.tv_shangchuan);
		tv_tianxie = (TextView) findViewById(R.id.tv_tianxie);


		// String concatenation turns a null carNumber into the text "null", and the else branch
		// below leaves that text in place.
		tv_wenben.setText(carNumber + "已绑定其他用户，继续绑定此车辆请上传行驶证!");

		if (carNumber != null) {
			SpannableStringBuilder style = new SpannableStringBuilder(tv_wenben.getText().toString());
			ForegroundColorSpan span_red = new ForegroundColorSpan(Color.RED);
			// The number is the prefix of the message, so the span runs from 0 to its length; for
			// "ABC123", characters 0 to 5 are red.
			style.setSpan(span_red, 0, carNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_wenben.setText(style);
			tv_shangchuan.setOnClickListener(this);
			tv_tianxie.setOnClickListener(this);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, TravelActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_shangchuan:
				Intent intent = new Intent();
				// This Activity stays on the back stack after TravelActivity opens, since finish
				// is not called here.
				intent.setClass(this, TravelActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_tianxie:
				finish();
				break;
		}
	}
}
