/*
 * Lets the user edit the nickname and save it to the server. It follows the same flow as the name
 * screen. The current value arrives in the "nickname" extra and is shown in a box limited to 11
 * characters. Tapping the button trims the text and refuses empty input with a toast. Otherwise it
 * posts nickname and userId to the update URL. When the response carries a "10000" result, it
 * returns the new nickname under "nickname" with GlobalParamers.MY_RESULT_OK and finishes.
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

public class NicknameActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_nickName;
	private Button btn_nickName;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
		initTile("修改昵称");
		// Null when no extra was passed; setText then leaves the box empty.
		nickname = getIntent().getStringExtra("nickname");
		initView();
		initEvent();
	}

	private void initView() {
		et_nickName = (EditText) findViewById(R.id.et_nickName);
		btn_nickName = (Button) findViewById(R.id.btn_nickName);
		// Because the length filter is installed before setText, a prefilled nickname longer than
		// 11 characters is truncated too.
		et_nickName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		et_nickName.setText(nickname);

	}

	private void initEvent() {
		et_nickName.setOnClickListener(this);
		btn_nickName.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nickName:
			final String nickname = et_nickName.getText().toString().trim();
			updateNickname(nickname);

			break;

		default:
			break;
		}

	}

	private void updateNickname(final String nickname) {
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(NicknameActivity.this, "昵称不能为空",
					Toast.LENGTH_SHORT).show();
		} else {

			// baseMap is not cleared here, so keys put by earlier calls on this activity travel
			// with the request.
			baseMap.put("nickname", nickname);
			baseMap.put("userId", GlobalParamers.userId);
			HttpSender sender = new HttpSender(HttpUrl.update, "用户信息更新",
					baseMap, new MyOnHttpResListener() {
						String code = null;

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {
								try {
									// Every non-null response is logged before its result code is
									// read.
									Log.i("ouyang", "修改昵称1111111" + data);
									code = data.getString("result");
									// A missing "result" key throws JSONException and only prints
									// a trace. Any code other than "10000" keeps the user on this
									// screen without feedback.
									if (code.equals("10000")) {
										Log.i("ouyang", "修改昵称成功" + data);
										Intent intent = new Intent();
										// The captured trimmed value, not the text box, is
										// returned, so PersonalActivity shows exactly what was
										// sent.
										intent.putExtra("nickname", nickname);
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
