/*
 * Lets the user edit the real-name field and save it to the server. onCreate reads the current
 * value from the "username" extra, prefills a text box capped at 11 characters and wires the save
 * button. A tap trims the text, rejects empty input with a toast and otherwise posts username and
 * userId to the update URL. On a "10000" result the new name goes back to the caller under
 * "username" with GlobalParamers.MY_RESULT_OK, and the screen closes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class NameActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name;
	private Button btn_name;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name);
		initTile("修改姓名");
		// Null when the caller passed no extra; setText then shows an empty box.
		username = getIntent().getStringExtra("username");
		initView();
		initEvent();
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		// The filter is set before setText below, so an incoming name longer than 11 characters is
		// also cut to 11.
		et_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		btn_name = (Button) findViewById(R.id.btn_name);
		et_name.setText(username);

	}

	private void initEvent() {
		et_name.setOnClickListener(this);
		btn_name.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_name:
			String username = et_name.getText().toString().trim();
			updateName(username);

			break;

		default:
			break;
		}

	}

	private void updateName(final String username) {
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(NameActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else {

			// Entries are added to the shared baseMap without clearing it first, so any keys
			// already in the map are posted as well.
			baseMap.put("username", username);
			baseMap.put("userId", GlobalParamers.userId);
			HttpSender sender = new HttpSender(HttpUrl.update, "用户信息更新",
					baseMap, new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {
								try {
									code = data.getString("result");
									// Any other result code, or a JSON error, leaves the screen
									// open with no message.
									if (code.equals("10000")) {
										Log.i("ouyang", "修改昵称成功" + data);
										Intent intent = new Intent();
										// This is the trimmed parameter captured by the anonymous
										// listener, which is why the parameter is final.
										intent.putExtra("username", username);
										setResult(GlobalParamers.MY_RESULT_OK,
												intent);
										finish();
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
