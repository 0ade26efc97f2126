/*
 * Shows a centred, full-width dialog-style screen that keeps asking the server, every two seconds,
 * to grab one task for the current user. The task id and count come from the intent extras.
 * Polling begins in init once the two text views are found, pauses in onStop and resumes in
 * onRestart. A "10000" reply swaps the views, opens RwDetailsActivity with the same extras and
 * finishes. A "46" reply calls backActivity.
 */
package com.galrifen.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;
import com.galrifen.ui.RwDetailsActivity;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class RwDialog extends BaseActivity {
	private boolean no_dialog=true;
	private TextView tv_qiangduo, tv_ok;
	private String task_list_id, task_count;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rw_dialog);
		Constants.activitys.add(this);
		Bundle bundle = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, so callers must always pass both
		// strings; they are forwarded unchanged on success.
		task_list_id = bundle.getString("task_list_id");
		task_count = bundle.getString("task_count");
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Created before init, because init posts the first poll on it.
		this.handler = new Handler();
		init();
	}

	/**
	 * Re-posts itself before each request, so polling continues even when a request throws; onStop
	 * pauses it until onRestart, and finish ends it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				RwDialog.this.handler.postDelayed(this, 2000);
				initstarRW();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 抢夺任务
	private void initstarRW() {
		// The same two keys are written on every poll, so repeated polls overwrite rather than add
		// entries.
		baseMap.put("taskId", task_list_id);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.getTask, "抢夺任务接口",
				baseMap, new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {

						if (data != null) {
							try {
								code = data.getString("result");
								// Any result other than "10000" or "46" leaves the screen as is,
								// and the next scheduled poll simply tries again.
								if (code.equals("10000")) {
									tv_qiangduo.setVisibility(View.GONE);
									tv_ok.setVisibility(View.VISIBLE);
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putString("task_list_id",
											task_list_id);
									bundle.putString("task_count", task_count);
									intent.putExtras(bundle);
									intent.setClass(RwDialog.this,
											RwDetailsActivity.class);
									startActivity(intent);
									finish();
								} else if (code.equals("46")) {
									backActivity();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, no_dialog);
		sender.setContext(this);
		sender.sendPost();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the pending poll while the screen is hidden; onRestart schedules a new one.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(runnable, 2000);
	}

	private void init() {
		tv_qiangduo = (TextView) findViewById(R.id.tv_qiangduo);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		// First request goes out two seconds after the views are ready, not immediately.
		this.handler.postDelayed(runnable, 2000);
	}
}
