/*
 * Drives a ZBar camera preview and acts on the first decoded QR string. The camera opens and
 * scanning starts in onStart, and the camera stops in onStop, so it is released whenever the
 * screen is left. onScanQRCodeSuccess returns the text to an activity that started this one for a
 * result. When nothing waits for a result, it posts the text as the operatorId to the binding
 * endpoint. On success it moves on to MainActivity.
 */
package com.galrifen.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * QR scanner: the first code read goes back to the caller as the extra "result" with RESULT_OK.
 * Started without a caller waiting (the OLD login of a user without a station), it binds the
 * scanned station as HomeFragment does and opens MainActivity.
 */
public class MipcaActivityCapture extends BaseActivity implements QRCodeView.Delegate {
	private ZBarView mZBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_mipca);
		initTile("扫一扫");
		// The permission is requested without waiting for the answer. If the camera then cannot
		// open, onScanQRCodeOpenCameraError asks for the permission in a toast.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
		mZBarView = (ZBarView) findViewById(R.id.new_mipca_zbar);
		mZBarView.setDelegate(this);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		// getCallingActivity is null when the screen was started with plain startActivity, and
		// that is what selects the binding path.
		if (getCallingActivity() == null) {
			binding(result);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void binding(String result) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("operatorId", result);
		map.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.binding, "绑定油站", map, new MyOnHttpResListener() {
			@Override
			public void doSuccess(JSONObject data) {
				if ("10000".equals(data.optString("result"))) {
					startActivity(new Intent(MipcaActivityCapture.this, MainActivity.class));
					finish();
				} else {
					Toast.makeText(MipcaActivityCapture.this, "绑定失败", Toast.LENGTH_SHORT).show();
					// Spotting is restarted so another code can be scanned after a failed binding.
					mZBarView.startSpotAndShowRect();
				}
			}
		});
		sender.setContext(this);
		sender.sendPost();
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mZBarView.startCamera();
		mZBarView.startSpotAndShowRect();
	}

	@Override
	protected void onStop() {
		// This pairs with startCamera in onStart, so each return to the screen opens the camera
		// again.
		mZBarView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mZBarView.onDestroy();
		super.onDestroy();
	}
}
