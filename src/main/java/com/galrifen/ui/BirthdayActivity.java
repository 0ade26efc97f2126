/*
 * Lets the user choose a birthday from a date dialog and posts it to the server. A successful
 * reply sends the date back to the calling screen. The date is kept in the birthday field between
 * the picker callback and the send, so pressing OK without choosing a date only shows a toast.
 */
package com.galrifen.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the birthday. On success it returns the new date (yyyy-M-d) under the extra
 * "birthday", with result code MY_RESULT_OK.
 */
public class BirthdayActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_birthday;
	private String birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_birthday);
		initTile("修改生日");
		tv_birthday = (TextView) findViewById(R.id.new_birthday_date);
		tv_birthday.setOnClickListener(this);
		findViewById(R.id.new_birthday_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_birthday_date:
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months start at zero, hence the +1. Nothing is zero-padded, so
					// picking 5 March 1990 (month 2) gives "1990-3-5".
					birthday = year + "-" + (month + 1) + "-" + day;
					tv_birthday.setText(birthday);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.new_birthday_ok:
			updateBirthday();
			break;
		}
	}

	private void updateBirthday() {
		// Until a date has been picked, birthday is null and no request is sent.
		if (TextUtils.isEmpty(birthday)) {
			Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
			return;
		}
		baseMap.put("birthday", birthday);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.update, "用户信息更新", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							try {
								// The screen closes only when "result" equals "10000". For any
								// other code it stays open with no message, and a reply without
								// "result" throws a JSONException that is only printed.
								if (data.getString("result").equals("10000")) {
									saved();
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

	/** Returns the stored birthday to PersonalActivity. */
	protected void saved() {
		Intent intent = new Intent();
		intent.putExtra("birthday", birthday);
		// The result code is GlobalParamers.MY_RESULT_OK rather than RESULT_OK, so the caller must
		// test for that value.
		setResult(GlobalParamers.MY_RESULT_OK, intent);
		finish();
	}
}
