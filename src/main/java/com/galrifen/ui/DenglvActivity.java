/*
 * Logs in with a mobile number and password. The number must be non-empty and pass isMobileNO, and
 * the password must be non-empty. The password is sent as an MD5 value from StringUtil along with
 * the JPush device id. On code "10000" the token goes into GlobalParamers and the login
 * preferences, then MainActivity opens.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galrifen.base.BaseActivity;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户名和密码登录
 */
public class DenglvActivity extends BaseActivity{

	private static final String TAG = "JIAYOYZHAN";
	private EditText et_userName;
	private EditText et_password;
	private Button bt_denglu;
	 /**
	  * Same key string as DengluActivity.IS_LOGIN, so both screens write one shared flag.
	  */
	 public static final String IS_LOGIN = "is_loginga";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglv);
		 // Tracked so DengluActivity can finish this screen when it opens or on exit.
		 Constants.activitys.add(this);  
		 initTile("账号登录");
		init();
	}

	/**
	 * Function : 初始化控件
	 */
	private void init() {
		et_userName = (EditText) findViewById(R.id.et_username);
		// Input is capped at 11 characters.
		et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		et_password = (EditText) findViewById(R.id.et_password);
		bt_denglu = (Button) findViewById(R.id.bt_denglu);
		
		bt_denglu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		 String rid = JPushInterface.getRegistrationID(getApplicationContext());

		HashMap<String, String> map = new HashMap<String, String>();
		String mobile = et_userName.getText().toString().trim();
		// Evaluated before the empty check, but an empty number is reported as empty first because
		// that branch is tested first.
		boolean phoneNO = isMobileNO(mobile);
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
			return;
		} else if (!phoneNO) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		map.put("mobile", mobile);
		// Only the hashed password leaves the device; the raw text stays in the field.
		map.put("pwd", StringUtil.getMd5Value(password));
		map.put("login_type", "pwd");
		map.put("device_id", rid);
		map.put("timestamp", System.currentTimeMillis() + "");
		
		HttpSender httpSender = new HttpSender(HttpUrl.log_index,"登录",map, new MyOnHttpResListener() {

			@Override
			public void onComplete(JSONObject result, String resultStr) {
				if (result != null) {
					try {
						String resultDengluString = result.toString();
						String status = result.getString("code");						
						if (status!=null && status.equals("10000")) {
							LoginObj pwdLogin = GsonUtil.getInstance().json2Bean(resultDengluString, LoginObj.class);
							String token = pwdLogin.getData().getToken();
							GlobalParamers.token = token;
							GlobalParamers.userId = token;
							SharedPreferences.Editor editor = mLoginSharef.edit();
							editor.putString("token", token);
							// Always stored as "ok" because password login goes straight to
							// MainActivity without any binding step.
							editor.putString("bind_step", "ok");
							editor.putBoolean(IS_LOGIN, true);
							editor.commit();
							Intent intent = new Intent();
							intent.setClass(DenglvActivity.this, MainActivity.class);
							// This screen is not finished, so it stays in the back stack behind
							// MainActivity.
							startActivity(intent);
						}else{
							T.ss(result.getString("msg")+"");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, true);
		httpSender.setContext(mActivity);
		httpSender.sendPost();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
@Override
protected void onPause() {
	super.onPause();
	
}
	
}
