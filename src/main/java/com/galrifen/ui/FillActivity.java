/*
 * Collects a name from one text field and, if it is not blank, posts it with the userId to the
 * update endpoint. A 10000 response opens RealTaskActivity.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class FillActivity extends BaseActivity {
	private EditText et_username;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill);
		Constants.activitys.add(this);
		initTile("填姓名");
		init();
	}

	private void init() {
		et_username = (EditText) findViewById(R.id.et_username);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateUsername();
			}
		});
	}

	/**
	 * 填写姓名
	 * 更新成功后进入实名任务页面
	 */
	private void updateUsername() {
		// Trimming first means a name made only of spaces counts as empty and is not sent.
		String username = et_username.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			baseMap.put("username", username);
			baseMap.put("userId", GlobalParamers.userId);
			HttpSender sender = new HttpSender(HttpUrl.update, "用户信息更新", baseMap, new MyOnHttpResListener() {
				String code = null;

				@Override
				public void doSuccess(JSONObject data) {
					if (data != null) {
						try {
							// A missing result throws JSONException, which is caught below. Any
							// code other than 10000 leaves the user on this screen with no
							// message.
							code = data.getString("result");
							if (code.equals("10000")) {
								Intent intent = new Intent(FillActivity.this, RealTaskActivity.class);
								// This screen is not finished here, so it stays under
								// RealTaskActivity.
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			sender.setContext(this);
			sender.sendPost();
		}
	}

	

}
