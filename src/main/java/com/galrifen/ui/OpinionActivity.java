/*
 * Collects free-text feedback and posts it with the user id to the suggestion URL. The activity
 * adds itself to Constants.activitys when created. Tapping the save text view sends the trimmed
 * text, and a "10000" result pops a tips dialog while the screen stays open.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionActivity extends BaseActivity {
	private EditText et_yijian;
	private TextView tv_baocun;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		Constants.activitys.add(this);
		initTile("意见反馈");
		init();
	}

	private void init() {
		et_yijian = (EditText) findViewById(R.id.et_yijian);
		tv_baocun = (TextView) findViewById(R.id.tv_baocun);
		tv_baocun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inopinion();

			}

		});
	}

	private void inopinion() {
		// The text is trimmed but not checked for emptiness, so an empty string is still sent.
		String content = et_yijian.getText().toString().trim();
		// Clearing first means only content and userId are posted, whatever baseMap held before.
		baseMap.clear();
		baseMap.put("content", content);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.sugges, "意见反馈", baseMap,
				new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							try {
								Log.i("ouyang", "yyyyyyy" + data);

								code = data.getString("result");
								// Other result codes and JSON errors give the user no feedback.
								if (code.equals("10000")) {
									AlertHelper1.showTips(OpinionActivity.this,
											"我们会继续努力完善我们的产品", "感谢您的建议与支持", true, true,
											"确认", "关闭");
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
