/*
 * Runs the phone-and-password login screen. onCreate builds the views, wires the clicks, then
 * checks the login flag in mLoginSharef; if the flag is set, it restores GlobalParamers.userId and
 * jumps straight to MainActivity. Otherwise login() validates the fields and posts the mobile
 * number and the getMd5Value output of the password through HttpSender. It then branches on the
 * reply's result code to show an error, open another screen, or, on 10000, save the session and go
 * to MainActivity. The back key uses mExitTime to require two presses within 2000 ms before the
 * app exits.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.PullToRefreshView;
import com.galrifen.tools.Constants;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_userName;
	private EditText et_password;
	private Button btn_confirm;
	private TextView tv_find_pwq;
	private Button tv_regist;
	/**
	 * Preference key for the saved-session flag; login() writes the same literal "is_login" on
	 * success, so the two strings must stay equal.
	 */
	public static final String IS_LOGIN = "is_login";

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always falls outside the 2000 ms window.
	 */
	private long mExitTime;
	private PullToRefreshView mPullToRefreshView;
	private boolean fromOthers1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Constants.activitys.add(this);
		initView();
		setListener();
		// May call finish() and start MainActivity, but the remaining onCreate steps still run
		// afterwards.
		judgeIsLogind();
		getIntentFromIntent();
	}

	private void getIntentFromIntent() {
		fromOthers1 = getIntent().getBooleanExtra("fromOthers1", false);
	}

	private void judgeIsLogind() {
		// Reads the flag written by the 10000 branch of login(); the uid stored there becomes
		// GlobalParamers.userId, or an empty string if it is missing.
		boolean isLogined = mLoginSharef.getBoolean(IS_LOGIN, false);
		if (isLogined) {
			startActivity(new Intent(this, MainActivity.class));
			GlobalParamers.userId = mLoginSharef.getString("uid", "");
			finish();
		}
	}

	private void initView() {
		et_userName = (EditText) findViewById(R.id.et_username);
		// Caps the phone field at 11 characters as the user types.
		et_userName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		et_password = (EditText) findViewById(R.id.et_password);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_find_pwq = (TextView) findViewById(R.id.tv_find_pwq);
		tv_regist = (Button) findViewById(R.id.tv_regist);
		tv_find_pwq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_find_pwq.getPaint().setAntiAlias(true);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);
	}

	private void setListener() {
		btn_confirm.setOnClickListener(this);
		tv_find_pwq.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			login();
			break;
		case R.id.tv_find_pwq:
			Intent intent2 = new Intent(LoginActivity.this,
					ForgetActivity.class);
			startActivity(intent2);
			break;
		case R.id.tv_regist:
			Intent intent1 = new Intent(LoginActivity.this,
					RegistActivity.class);
			startActivity(intent1);
			break;
		}

	}
	/**
	 * Checks run in order: empty phone, phone format via isMobileNO, then empty password. Only the
	 * first failure is toasted, and no request is sent. Both fields are trimmed, so input of only
	 * spaces counts as empty.
	 */
	private void login() {
		// baseMap is inherited and reused on every login attempt; clearing it first drops keys
		// left from the previous attempt.
		baseMap.clear();
		final String phone = et_userName.getText().toString().trim();
		boolean isMobile = isMobileNO(phone);
		final String pwd=et_password.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!isMobile) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();

		} else {
			baseMap.put("mobile", phone);
			// The password is sent as the output of StringUtil.getMd5Value, not as typed; the same
			// value is saved locally on success.
			baseMap.put("password", StringUtil.getMd5Value(pwd));

			HttpSender sender = new HttpSender(HttpUrl.login, "登录", baseMap,
					new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {

								try {
									// A reply without "result" throws JSONException here and ends
									// in the catch, so the user sees no message.
									code = data.getString("result");
									// Codes other than 999, 32, 28, 29 and 10000 fall through
									// every branch with no feedback.
									if (code.equals("999")) {
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"账号或密码不正确",

												Toast.LENGTH_SHORT).show();
									} else if (code.equals("32")) {
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"账号未注册",

												Toast.LENGTH_SHORT).show();
									} else if (code.equals("28")) {
										// Codes 28 and 29 set the user id and open another screen.
										// Neither writes is_login nor finishes this activity, so
										// Back returns to this screen.
										GlobalParamers.userId = data
												.getString("userId");
										Intent intent = new Intent();

										intent.setClass(LoginActivity.this,
												TypeActivity.class);

										startActivity(intent);
									} else if (code.equals("29")) {
										GlobalParamers.userId = data
												.getString("userId");
										Intent intent = new Intent();
										intent.setClass(LoginActivity.this,
												MipcaActivityCapture.class);

										startActivity(intent);
									}

									else if (code.equals("10000")) {
										GlobalParamers.userId = data
												.getString("userId");
										Toast.makeText(ActUtil.getInstance()
												.getTopActivity(), "登录成功",
												Toast.LENGTH_SHORT).show();
										// Only this branch saves the session: uid, the transformed
										// password, mobile, and the is_login flag that
										// judgeIsLogind reads on the next start.
										SharedPreferences.Editor editor = mLoginSharef.edit();
										editor.putString("uid", data.getString("userId"));
										editor.putString("password", StringUtil.getMd5Value(pwd));
										editor.putString("mobile", phone);
										editor.putBoolean("is_login", true);

										// commit() writes synchronously, so the flag is stored
										// before MainActivity is started.
										editor.commit();

										Intent intent = new Intent();
										intent.setClass(LoginActivity.this,
												MainActivity.class);

										startActivity(intent);
										// Finishing removes the login screen, so Back from
										// MainActivity does not return here.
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

	/**
	 * 双击退出函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a back press at time T shows the hint and stores T. A second press at
			// T+1500 ms finishes and calls System.exit(0), while one at T+2500 ms only shows the
			// hint again and resets the clock.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
				mExitTime = System.currentTimeMillis();
			} else {

				finish();
				System.exit(0);
			}

		} else {
			// Keys other than Back get the default handling; for Back, returning true consumes the
			// event.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
