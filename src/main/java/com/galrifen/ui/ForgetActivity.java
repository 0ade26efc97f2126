/*
 * Lets a user reset a forgotten password by phone number in two steps. The code button sends the
 * number to HttpUrl.sendMcode and, on a successful reply, starts a 60-second TimeCount that locks
 * the button. The confirm button posts number, code and hashed new password to HttpUrl.forget.
 * Both requests build their body in the inherited baseMap, cleared first so fields from the other
 * request are not carried along. Input is checked locally before any request, with one toast for
 * the first failing check, and a successful reset opens LoginActivity.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.galrifen.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = ForgetActivity.class.getSimpleName();
	private Button btn_confirm;
	private EditText et_userName;
	private EditText et_passWord;
	private String mobile;
	private String password;
	
	private EditText et_code;
	private String verifyCode;
	private CheckBox cb;
	String code = null;
	private Button btn_code;
	private TimeCount time;
	private PullToRefreshView mPullToRefreshView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		initView();
		initEvent();
		initTile("重设密码");
	}
		
	private void initView(){
		btn_code = (Button) findViewById(R.id.btn_code);
		// 60000 ms in total with a tick every 1000 ms; built once here and restarted after each
		// successful code request.
		time = new TimeCount(60000, 1000);
		btn_confirm = (Button) findViewById(R.id.btn_login);
		
		et_code = (EditText) findViewById(R.id.et_code);
		
		et_userName = (EditText) findViewById(R.id.et_username);
		//当是手机号时要限制为11位数字
		et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		et_passWord = (EditText) findViewById(R.id.et_password);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);
	}
	
	private void initEvent(){
		btn_code.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			getVerifyCode();
			break;
		case  R.id.btn_login:
			resetPassword();
			break;
		default:
			break;
		}
	}
	
	//重设密码
	private void resetPassword(){
		baseMap.clear();
		mobile = et_userName.getText().toString().trim();
		verifyCode = et_code.getText().toString().trim();
		password = et_passWord.getText().toString().trim();
		// The format check runs up front, but its result only matters once mobile, code and
		// password are all non-empty, because the else-if chain stops at the first failing check.
		boolean isPsw= isPasswordValid(password);
		//判断账号是否为空
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}
		//判断验证码是否为空
		else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} 
		//判断密码是否为空
		else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
		} 
	  //判断新密码格式
		else if (!isPsw) {
			Toast.makeText(this, "请输入6-16 数字、字母或下滑线（字母区分大小写）",
					Toast.LENGTH_SHORT).show();
		} 
		else {
			baseMap.put("mobile", mobile);
			// The password goes through StringUtil.getMd5Value first, so the raw text is not put
			// in the map.
			baseMap.put("newpwd", StringUtil.getMd5Value(password));
			baseMap.put("verifyCode", verifyCode);

			HttpSender sender = new HttpSender(HttpUrl.forget, "注册",
					baseMap, new MyOnHttpResListener() {
						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {
								try {
									// getString throws JSONException if "result" is missing; that
									// is caught below with no toast. Codes "21" and "32" show
									// their toasts, "10000" opens LoginActivity without finishing
									// this one, and any other value does nothing.
									code = data.getString("result");
									if (code.equals("21")) {
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"手机号或验证码错误", Toast.LENGTH_SHORT)
												.show();
									} else if (code.equals("32")) {
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"账号未注册", Toast.LENGTH_SHORT)
												.show();
									} else if (code.equals("10000")) {
										Intent intent = new Intent();
										intent.setClass(ForgetActivity.this, LoginActivity.class);
										startActivity(intent);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			sender.setContext(self);
			sender.sendPost();
		}
	}
	
	private void getVerifyCode() {
		
		mobile = et_userName.getText().toString().trim();
		// Decided by the inherited isMobileNO; emptiness is tested first so an empty field gets
		// its own message.
		boolean isMobile = isMobileNO(mobile);
		
		baseMap.clear();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
		} else if(!isMobile){
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			baseMap.put("dataType", "1");
			baseMap.put("mobile",mobile);
			HttpSender sender = new HttpSender(HttpUrl.sendMcode, "获取验证码", baseMap, new MyOnHttpResListener() {
				// This listener's own code hides the activity field and starts null for each
				// request, since a new listener is built per click.
				String code = null;

				@Override
				public void doSuccess(JSONObject data) {
					if (data != null) {
						try {
							// If "VerifyCode" is missing, the exception leaves code null and the
							// reply falls through to the send-failure toast below; an empty string
							// takes the same path.
							code = data.getString("VerifyCode");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (code != null && !code.equals("")) {
							if (code.equals("32")) {
								Toast.makeText(ActUtil
										.getInstance().getTopActivity(),
										"账号未注册", Toast.LENGTH_SHORT).show();
							} else {
								// Any other non-empty value counts as success: a custom-layout
								// toast pinned to the top across the full width names the number,
								// then the countdown starts.
								View toastRoot = getLayoutInflater()
										.inflate(R.layout.my_toast, null);
								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
								toast.setView(toastRoot);
								TextView tv = (TextView) toastRoot
										.findViewById(R.id.textViewInfo);
								tv.setText("验证码已发到：" + mobile);
								toast.show();
								
								time.start();					
								
							}
						} else {
							Toast.makeText(ActUtil.getInstance()
									.getTopActivity(), "短信发送失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			sender.setContext(this);
			sender.sendPost();
		}			
	}
	
	// 计时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {// 计时完毕时触发
			btn_code.setText("再次发送验证码");
			// Only here does the button become clickable again, so a second request has to wait
			// the full 60 s.
			btn_code.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_code.setClickable(false);
			// Integer division drops the fraction, so 59400 ms left shows "59s".
			btn_code.setText(millisUntilFinished/1000+"s");
		}
	}
}
