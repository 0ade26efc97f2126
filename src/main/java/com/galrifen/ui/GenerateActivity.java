/*
 * Shows a QR code built from a user id, taken from the "userId" intent extra when it is non-empty,
 * else from the "userId" entry in the inherited mLoginSharef preferences. The "xiche" and
 * "jiayouyuan" extras only need to be present to reveal their labels, and "xiche" also changes the
 * title.
 */
package com.galrifen.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.galrifen.zxing.encoding.EncodingHandler;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GenerateActivity extends BaseActivity {
	private Handler handler;
	private ImageView iv_qr_image;
	private String userId;
	private String jiayouyuan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generate);
		if (getIntent().getStringExtra("userId") != null&&!getIntent().getStringExtra("userId").isEmpty()) {
			userId = getIntent().getStringExtra("userId");
		} else {
			userId = mLoginSharef.getString("userId", "");
		}
		if (getIntent().getStringExtra("xiche") != null) {
			TextView tv_erweima = (TextView) findViewById(R.id.tv_erweima);
			tv_erweima.setVisibility(View.VISIBLE);
			initTile("洗车验证二维码");
		}else {
			initTile("我的二维码");
		}
		if (getIntent().getStringExtra("jiayouyuan") != null) {
			TextView tv_jiayouyuan = (TextView) findViewById(R.id.tv_jiayouyuan);
			tv_jiayouyuan.setVisibility(View.VISIBLE);
		}
		handler = new Handler();
		init();
	}

	/**
	 * Must run after setContentView and after userId is chosen, since it encodes userId at once.
	 */
	private void init() {
		iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
		try {
			// On WriterException the stack trace is printed and the image view is left without a
			// bitmap.
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(userId, 350);
			iv_qr_image.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
