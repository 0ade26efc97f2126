/*
 * Registers a new account by phone number. One button requests an SMS verification code and starts
 * a 60-second countdown on that button. The other validates the inputs and posts the mobile
 * number, hashed password and code to the reg endpoint. On success the returned userId is stored
 * in GlobalParamers and the user moves on to TypeActivity. The activity adds itself to
 * Constants.activitys so that RealTaskActivity can finish it later.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = RegistActivity.class.getSimpleName();
	private TimeCount time;
	private EditText et_userName, et_code, et_passWord;
	private Button btn_code, btn_confirm;
	private PullToRefreshView mPullToRefreshView;
	private CheckBox cb;
	private String mobile, verifyCode, password;
	/**
	 * Holds the result code of the registration response; the code-request listener declares its
	 * own field of the same name.
	 */
	String code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		Constants.activitys.add(this);
		initView();
		initEvent();
		initTile("注册账号");
	}

	private void initView() {
		btn_code = (Button) findViewById(R.id.btn_code);
		// 60000 ms in steps of 1000 ms gives about sixty ticks of the countdown shown on the code
		// button.
		time = new TimeCount(60000, 1000);
		btn_confirm = (Button) findViewById(R.id.btn_login);
		et_code = (EditText) findViewById(R.id.et_code);
		et_userName = (EditText) findViewById(R.id.et_username);
		// 设置输入电话号码长度
		et_userName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		et_passWord = (EditText) findViewById(R.id.et_password);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);
	}

	private void initEvent() {
		btn_code.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			getVerifyCode();
			break;
		case R.id.btn_login:
			regist();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取短信验证码
	 */
	private void getVerifyCode() {
		// 检查手机号格式
		mobile = et_userName.getText().toString().trim();
		boolean isMobile = isMobileNO(mobile);
		// The shared baseMap is cleared so that keys from other requests are not sent with the
		// code request.
		baseMap.clear();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(RegistActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (!isMobile) {
			Toast.makeText(RegistActivity.this, "手机号格式不正确",
					Toast.LENGTH_SHORT).show();
		} else {
			baseMap.put("mobile", mobile);
			HttpSender httpSender = new HttpSender(HttpUrl.sendMcode, "获取验证码",
					baseMap, new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {
								try {
									// A missing VerifyCode key leaves code null, which falls into
									// the else branch below.
									code = data.getString("VerifyCode");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A non-empty VerifyCode means the SMS was sent; an empty or
								// missing one is reported as an already registered number.
								if (code != null && !code.equals("")) {
									View toastRoot = getLayoutInflater()
											.inflate(R.layout.my_toast, null);
									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
									toast.setView(toastRoot);
									TextView tv = (TextView) toastRoot
											.findViewById(R.id.textViewInfo);
									tv.setText("验证码已发到：" + mobile);
									toast.show();
									// 调用计时器
									time.start();
								} else {
									View toastRoot = getLayoutInflater()
											.inflate(R.layout.my_toast, null);
									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
									toast.setView(toastRoot);
									TextView tv = (TextView) toastRoot
											.findViewById(R.id.textViewInfo);
									tv.setText("该手机号码已注册");
									toast.show();
								}
							}
						}
					});
			httpSender.setContext(this);
			httpSender.sendPost();
		}
	}

	/**
	 * 注册
	 */
	private void regist() {
		String dataType = "1";
		// Clearing baseMap first drops the mobile key left by getVerifyCode. It is filled again
		// below only after all checks pass.
		baseMap.clear();
		mobile = et_userName.getText().toString().trim();
		verifyCode = et_code.getText().toString().trim();
		password = et_passWord.getText().toString().trim();
		boolean isPsw = isPasswordValid(password);
		// Checks run in order: mobile present, code present, password present, then password
		// format. Only the first failure is shown.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(RegistActivity.this, "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(RegistActivity.this, "验证码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(RegistActivity.this, "密码不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (!isPsw) {
			Toast.makeText(RegistActivity.this,
					"请输入6-16 数字、字母或下滑线（字母区分大小写）",
					Toast.LENGTH_SHORT).show();
		} else {
			String mobileType = "1";
			baseMap.put("mobileType", mobileType);
			baseMap.put("dataType", dataType);
			baseMap.put("mobile", mobile);
			// The typed password is not sent; only the value returned by StringUtil.getMd5Value
			// goes into the request.
			baseMap.put("password", StringUtil.getMd5Value(password));
			baseMap.put("verifyCode", verifyCode);
			HttpSender httpSender = new HttpSender(HttpUrl.reg, "注册", baseMap,
					new MyOnHttpResListener() {

						@Override
						public void doSuccess(JSONObject data) {
							try {
								code = data.getString("result");
								Log.i("ouyang", "立即注册" + data);
								// Result "21" means a wrong phone or code and shows a toast on the
								// top activity. "10000" stores the new userId and continues. Other
								// codes do nothing visible.
								if (code.equals("21")) {
									Toast.makeText(ActUtil.getInstance()
											.getTopActivity(), "手机号或验证码错误",
											Toast.LENGTH_SHORT).show();
								} else if (code.equals("10000")) {
									Log.i("ouyang", "eeeeee" + data);
									GlobalParamers.userId = data
											.getString("userId");
									Intent intent = new Intent();
									intent.setClass(RegistActivity.this,
											TypeActivity.class);
									RegistActivity.this.startActivity(intent);
									// finish removes the registration screen from the back stack,
									// so Back from TypeActivity does not return here.
									RegistActivity.this.finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			httpSender.setContext(this);
			httpSender.sendPost();
		}
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setText("再次发送验证码");
			// The button becomes clickable again only when the countdown ends, allowing a new code
			// request.
			btn_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The button stays unclickable on every tick. Integer division shows, for example,
			// 59999 ms as "59s".
			btn_code.setClickable(false);
			btn_code.setText(millisUntilFinished / 1000 + "s");
		}
	}

}
