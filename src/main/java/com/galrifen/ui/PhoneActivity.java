/*
 * Lets the user enter a new phone number and posts it with the current user id to the update
 * endpoint. On success it returns the number to the calling activity as a result and closes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends BaseActivity implements View.OnClickListener{

	
	private EditText et_phone;
	private Button btn_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		initTile("修改电话号码");
		initView();
		initEvent();
	}

	
	
	private void initView() {
		et_phone =(EditText)findViewById(R.id.et_phone);
		btn_phone = (Button)findViewById(R.id.btn_phone);
	}



	private void initEvent() {
		btn_phone.setOnClickListener(this);	
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone:
			// The trimmed input is sent as it is, and nothing here checks whether it is empty or
			// well formed before the request.
			String mobile = et_phone.getText().toString().trim();
			updatePhone(mobile);
			break;

		default:
			break;
		}
	}

	private void updatePhone(final String mobile) {
		// Both keys go into baseMap, inherited from BaseActivity, which is handed to HttpSender as
		// the request parameters.
		baseMap.put("mobile", mobile);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender httpSender = new HttpSender(HttpUrl.update, "用户信息更新", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				if (data != null) {
					try {
						Log.i("ouyang", "修改姓名122222"+data);
						code = data.getString("result");
						// Only result code "10000" counts as success; any other code leaves the
						// screen open without a message.
						if (code.equals("10000")) {
							Log.i("ouyang", "修手机号称成功"+data);
							Intent intent = new Intent();
							intent.putExtra("mobile",mobile);
							// The caller reads the new number from the "mobile" extra when the
							// result code equals GlobalParamers.MY_RESULT_OK.
							PhoneActivity.this.setResult(GlobalParamers.MY_RESULT_OK, intent);
							PhoneActivity.this.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
			}
		});
		httpSender.setContext(this);
		httpSender.sendPost();
	
	}
}
