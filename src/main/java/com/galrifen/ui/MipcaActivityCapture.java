package com.galrifen.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/**
 * QR scanner: the first code read goes back to the caller as the extra "result" with RESULT_OK.
 */
public class MipcaActivityCapture extends BaseActivity implements QRCodeView.Delegate {
	private ZBarView mZBarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_mipca);
		initTile("扫一扫");
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
		mZBarView = (ZBarView) findViewById(R.id.new_mipca_zbar);
		mZBarView.setDelegate(this);
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		Intent intent = new Intent();
		intent.putExtra("result", result);
		setResult(RESULT_OK, intent);
		finish();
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
		mZBarView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mZBarView.onDestroy();
		super.onDestroy();
	}
}
