/*
 * Lets a logged-in user change the password. modifyPassword() reads the old, new and confirm
 * fields and validates them locally. It then posts both passwords, passed through
 * StringUtil.getMd5Value, with GlobalParamers.userId to HttpUrl.updateUser. The reply's result
 * code picks the outcome: 2 reports a wrong old password, and 10000 reports success and closes the
 * screen.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifypswActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_modifypsw;
	private EditText et_password, et_password1, et_psw;
	/**
	 * Hold the trimmed values of the last attempt; every button press overwrites them.
	 */
	private String newpwd, password1, oldpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypsw);
		init();
		initTile("修改密码");
		initEvent();
	}

	private void init() {

		et_psw = (EditText) findViewById(R.id.et_psw);

		et_password = (EditText) findViewById(R.id.et_password);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		btn_modifypsw = (Button) findViewById(R.id.btn_modifypsw);

	}

	private void initEvent() {
		btn_modifypsw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifypsw:

			modifyPassword();
			break;

		}
	}

	private void modifyPassword() {
		baseMap.clear();

		oldpwd = et_psw.getText().toString().trim();

		newpwd = et_password.getText().toString().trim();

		password1 = et_password1.getText().toString().trim();
		// Computed before the checks but consulted only after the emptiness, match and difference
		// checks pass, so users see those messages first.
		boolean isPsw = isPasswordValid(newpwd);
		if (TextUtils.isEmpty(oldpwd)) {
			Toast.makeText(this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
		}

		else if (!newpwd.equals(password1)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else if (newpwd.equals(oldpwd)) {
			Toast.makeText(this, "原密码与新密码不能一致", Toast.LENGTH_SHORT).show();
		} else if (!isPsw) {
			Toast.makeText(this, "请输入6-16 数字、字母或下滑线（字母区分大小写）",
					Toast.LENGTH_SHORT).show();
		} else {

			baseMap.put("oldpwd", StringUtil.getMd5Value(oldpwd));

			baseMap.put("newpwd", StringUtil.getMd5Value(newpwd));
			// Relies on GlobalParamers.userId having been set by the login flow.
			baseMap.put("userId", GlobalParamers.userId);

			Log.i("ouyang", "GlobalParamers1111111111111" + GlobalParamers.userId);

			HttpSender sender = new HttpSender(HttpUrl.updateUser, "用户密码修改",
					baseMap, new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {

								try {
									// A missing result field throws and is caught here; any code
									// other than 2 or 10000 gives no feedback and leaves the
									// screen open.
									code = data.getString("result");

									if (code.equals("2")) {
										Log.i("ouyang", "eeeeee" + data);
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"原密码错误", Toast.LENGTH_SHORT)
												.show();

									} else if (code.equals("10000")) {
										Log.i("ouyang", "eeeeee" + data);
										Toast.makeText(
												ActUtil.getInstance()
														.getTopActivity(),
												"修改成功", Toast.LENGTH_SHORT)
												.show();

										// Closes only after the server confirms the change.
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
