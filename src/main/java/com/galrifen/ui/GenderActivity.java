/*
 * Lets the user pick a gender by tapping one of two options, which stores "1" or "2" and swaps the
 * highlight colors. The confirm button then saves the choice through HttpUrl.update with the
 * stored userId. On a "10000" reply it hands the choice back to the caller as a "gender" extra
 * with GlobalParamers.MY_RESULT_OK and closes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class GenderActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Null until one option is tapped; the confirm button reads it as it stands.
	 */
	private String gender;//性别
	private TextView tv_nan;
	private TextView tv_nv;
	private Button btn_gender;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender);
		initTile("选择性别");
		initView();
		initEvent();
	}

	private void initView() {
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
		btn_gender = (Button) findViewById(R.id.btn_gender);
	}

	private void initEvent() {
		tv_nan.setOnClickListener(this);
		tv_nv.setOnClickListener(this);
		btn_gender.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_nan:
			gender = "1";
			// The selected option gets the regist background and orange text, the other gets white
			// and black; the tv_nv case mirrors this.
			tv_nan.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_nv.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nan.setTextColor(getResources().getColor(R.color.orange));
			tv_nv.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.tv_nv:
			gender = "2";
			tv_nv.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
			tv_nv.setTextColor(getResources().getColor(R.color.orange));
			tv_nan.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.btn_gender:
			updateGender(gender);
			break;

		default:
			break;
		}
	}
	//修改用户信息
	private void updateGender(final String gender){
		// TextUtils.isEmpty also covers null, so confirming before any choice shows the toast and
		// sends nothing.
		if (TextUtils.isEmpty(gender)) {
			Toast.makeText(this, "性别不能为空!", Toast.LENGTH_SHORT).show();
		}
		else{
			baseMap.put("gender", gender);
			baseMap.put("userId", GlobalParamers.userId);
			HttpSender sender = new HttpSender(HttpUrl.update, "用户信息更新",
					baseMap, new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {
								try {
									code = data.getString("result");
									// Other result codes, a missing "result" field or a null reply
									// leave the screen open with no message.
									if (code.equals("10000")) {
										Intent intent = new Intent();
										intent.putExtra("gender", gender);
										setResult(GlobalParamers.MY_RESULT_OK, intent);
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
