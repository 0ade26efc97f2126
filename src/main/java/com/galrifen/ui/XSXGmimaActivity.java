/*
 * Lets the user change a password using an SMS verification code. The code button posts the mobile
 * number saved in mLoginSharef and, on a "10000" reply, shows a top toast and starts the shared
 * TimeCount, which keeps that button unclickable and shows the seconds left. The confirm button
 * posts the old, new and confirmation passwords as StringUtil.getMd5Value hashes together with the
 * typed code. A "10000" reply finishes the activity; any other reply passes the server's msg to
 * T.ss.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.T;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class XSXGmimaActivity extends BaseActivity implements View.OnClickListener
{
	private Button bt_ok,bt_yanzhengma;
	private EditText et_yanzhengma,et_yuanmima,et_xinmima,et_okmima;
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsxgmima);
		Constants.activitys.add(this);
		initTile("修改密码");

		init();
	}

	private void init()
	{
		et_yanzhengma=(EditText)findViewById(R.id.et_yanzhengma);
		bt_yanzhengma=(Button)findViewById(R.id.bt_yanzhengma);
		et_yuanmima=(EditText)findViewById(R.id.et_yuanmima);
		et_xinmima=(EditText)findViewById(R.id.et_xinmima);
		et_okmima=(EditText)findViewById(R.id.et_okmima);
		bt_ok=(Button)findViewById(R.id.bt_ok);

		//设置EditText最大输入长度为6
		et_yuanmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		et_xinmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		et_okmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

		bt_ok.setOnClickListener(this);
		bt_yanzhengma.setOnClickListener(this);
		// One timer is built here and reused by every successful code request: 60000 ms in total,
		// ticking every 1000 ms.
		time = new TimeCount(60000, 1000);//60s
	}
	private void updatePwd()
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		String timestamp=System.currentTimeMillis()+"";
		String oldPwd =  et_yuanmima.getText().toString().trim()   ; //原密码
		String newPwd = et_xinmima.getText().toString().trim()  ;//新密码
		String confirmPwd = et_okmima.getText().toString().trim() ; // 确认密码
		String verifyCode = et_yanzhengma.getText().toString().trim(); // 验证码

		isPasswordValid(newPwd);

		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(this, "原密码不能为空!",Toast.LENGTH_SHORT).show();
			return;
		}

		// The new password and its confirmation must match exactly after trimming, or nothing is
		// sent.
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, "原密码与新密码不能一致",Toast.LENGTH_SHORT).show();
			return;
		}

		// The timestamp is in milliseconds; LinkedHashMap keeps these keys in insertion order when
		// iterated.
		map.put("timestamp", timestamp);
		// Only the three password fields are hashed; verify_code is sent as typed.
		map.put("old_pwd", StringUtil.getMd5Value(oldPwd));
		map.put("pwd", StringUtil.getMd5Value(newPwd));
		map.put("confirm_pwd", StringUtil.getMd5Value(confirmPwd));
		map.put("scene", "updatePwd");
		map.put("verify_code", verifyCode);


		HttpSender sender=new HttpSender(HttpUrl.oilcard_editpwd, "修改密码", map, new MyOnHttpResListener() {

			@Override
			public void onComplete(JSONObject obj, String status) {
				if(obj!=null){
					try {
						// getString throws if "code" or "msg" is absent; the catch only prints it,
						// so the screen stays open with no message.
						if(obj.getString("code").equals("10000")){
							T.ss("修改成功");
							finish();
						}else{
							T.ss(""+obj.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		},true);
		sender.setContext(mActivity);
		sender.sendPost();

	}
	private void  getVerifyCode(){

		Map<String, String> map = new LinkedHashMap<String, String>();
		String timestamp=System.currentTimeMillis()+"";
		// Falls back to an empty string when no "mobile" entry is stored.
		map.put("mobile", mLoginSharef.getString("mobile", ""));
		map.put("timestamp", timestamp);

		HttpSender sender = new HttpSender("https://api.fuelservice.example/users/sms/send", "登录", map,
				new MyOnHttpResListener()
				{

					@Override
					public void onComplete(JSONObject obj, String status)
					{
						if (obj != null)
						{
							try
							{
								String code = obj.getString("code");
								if (code != null && code.equals("10000"))
								{
									//出现吐司
									LayoutInflater inflater = XSXGmimaActivity.this.getLayoutInflater();
									// Both branches inflate the same my_toast layout, shown at the
									// top across the full width, and differ only in the text.
									View layout = inflater.inflate(R.layout.my_toast, null);
									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
									toast.setView(layout);
									TextView tv_trips = (TextView) layout.findViewById(R.id.textViewInfo);
									tv_trips.setText("验证码已发送到您的手机上！");
									toast.show();
									// The countdown starts only after a "10000" reply, so a failed
									// request leaves the button clickable.
									time.start();
								}else{
									//出现吐司
									LayoutInflater inflater = XSXGmimaActivity.this.getLayoutInflater();
									View layout = inflater.inflate(R.layout.my_toast, null);
									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
									toast.setView(layout);
									TextView tv_trips = (TextView) layout.findViewById(R.id.textViewInfo);
									tv_trips.setText(obj.getString("msg"));
									toast.show();
								}
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

				}, false);
		sender.setContext(mActivity);
		sender.sendPost();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_yanzhengma:
				getVerifyCode();
				break;
			case R.id.bt_ok:
			updatePwd();
				break;
			default:
				break;
		}
	}
	/**
	 *验证码
	 *
	 */
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish()
		{ // 计时完毕时触发
			// When the countdown ends, the button gets a resend label and becomes clickable again.
			bt_yanzhengma.setText("再次发送验证码");
			bt_yanzhengma.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Clickability is set again on every tick, and the label shows whole seconds, e.g.
			// 45200 ms left gives "45s".
			bt_yanzhengma.setClickable(false);
			bt_yanzhengma.setText(millisUntilFinished / 1000 + "s");
			// 设置倒计时时间
		}
	}
}
