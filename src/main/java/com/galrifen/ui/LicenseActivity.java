/*
 * Lets the user type a licence plate and save it to the server. The confirm button trims and
 * upper-cases the input, and updateLicense checks it with isCarnumberNO. It then posts the plate
 * with the user id to the car-update endpoint. Only a reply whose result is "10000" hands the
 * plate back to the caller and closes the screen.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the licence plate. On success it returns the plate under the extra
 * "carNumber", with result code MY_RESULT_OK.
 */
public class LicenseActivity extends BaseActivity {
	private EditText et_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_license);
		initTile("修改车牌");
		et_number = (EditText) findViewById(R.id.new_license_number);
		findViewById(R.id.new_license_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Normalising here means the value that is checked, the value that is posted and
				// the value that is returned are one upper-case string.
				updateLicense(et_number.getText().toString().trim().toUpperCase());
			}
		});
	}

	/** The plate is car info, so it goes to updatecar like the vehicle type does. */
	private void updateLicense(final String carNumber) {
		// An invalid plate stops here, before anything is put into baseMap or sent.
		if (!isCarnumberNO(carNumber)) {
			Toast.makeText(this, "请填写正确的车牌号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Repeated taps overwrite the same two keys in baseMap rather than adding new ones.
		baseMap.put("carNumber", carNumber);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.updatecar, "汽车信息更新", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							try {
								// A null reply, a missing "result" key (caught below) or any other
								// result leaves the screen open with no message.
								if (data.getString("result").equals("10000")) {
									Intent intent = new Intent();
									intent.putExtra("carNumber", carNumber);
									setResult(GlobalParamers.MY_RESULT_OK, intent);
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
