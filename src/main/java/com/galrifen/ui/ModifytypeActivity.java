/*
 * Shows five vehicle-type options and sends the chosen one to the server. Each tap in onClick
 * stores a code from "1" to "5" in carType and restyles all five options so only the tapped one is
 * highlighted. The bt button then passes carType to updateCarType. That method posts carType and
 * GlobalParamers.userId to HttpUrl.updatecar. On result 10000 it returns carType to the caller as
 * an extra with GlobalParamers.MY_RESULT_OK, then finishes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifytypeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_cars, tv_car, taxi, tv_vehicle, motorcycle;
	/**
	 * Stays null until an option is tapped and holds only the latest choice, so a second tap
	 * replaces the first.
	 */
	private String carType;
	private Button bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifytype);
		findview();
		initTile("请选择您的爱车种类");
		initEvent();

	}

	private void findview() {
		tv_cars = (TextView) findViewById(R.id.tv_cars);
		tv_car = (TextView) findViewById(R.id.tv_car);
		taxi = (TextView) findViewById(R.id.taxi);
		tv_vehicle = (TextView) findViewById(R.id.tv_vehicle);
		motorcycle = (TextView) findViewById(R.id.motorcycle);
		bt = (Button) findViewById(R.id.bt);

	}

	private void initEvent() {
		tv_cars.setOnClickListener(this);
		tv_car.setOnClickListener(this);
		taxi.setOnClickListener(this);
		tv_vehicle.setOnClickListener(this);
		motorcycle.setOnClickListener(this);
		bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Mapping: tv_cars is "1", tv_car "2", taxi "3", tv_vehicle "4", motorcycle "5". Example:
		// tapping taxi then motorcycle leaves carType as "5". Only motorcycle then has the regist
		// background and orange text, and the other four are white with black text.
		switch (v.getId()) {
		case R.id.tv_car:
			carType = "2";
			// Every case repaints all five views instead of just the old and new ones, so the
			// previous selection never needs to be tracked.
			tv_car.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_cars.setBackgroundColor(getResources().getColor(R.color.white));
			taxi.setBackgroundColor(getResources().getColor(R.color.white));
			tv_vehicle.setBackgroundColor(getResources().getColor(R.color.white));
			motorcycle.setBackgroundColor(getResources().getColor(R.color.white));

			tv_car.setTextColor(getResources().getColor(R.color.orange));
			tv_cars.setTextColor(getResources().getColor(R.color.black));
			taxi.setTextColor(getResources().getColor(R.color.black));
			tv_vehicle.setTextColor(getResources().getColor(R.color.black));
			motorcycle.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.tv_cars:
			carType = "1";
			tv_cars.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_car.setBackgroundColor(getResources().getColor(R.color.white));
			taxi.setBackgroundColor(getResources().getColor(R.color.white));
			tv_vehicle.setBackgroundColor(getResources().getColor(R.color.white));
			motorcycle.setBackgroundColor(getResources().getColor(R.color.white));

			tv_cars.setTextColor(getResources().getColor(R.color.orange));
			tv_car.setTextColor(getResources().getColor(R.color.black));
			taxi.setTextColor(getResources().getColor(R.color.black));
			tv_vehicle.setTextColor(getResources().getColor(R.color.black));
			motorcycle.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.taxi:
			carType = "3";
			taxi.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_car.setBackgroundColor(getResources().getColor(R.color.white));
			tv_cars.setBackgroundColor(getResources().getColor(R.color.white));
			tv_vehicle.setBackgroundColor(getResources().getColor(R.color.white));
			motorcycle.setBackgroundColor(getResources().getColor(R.color.white));

			taxi.setTextColor(getResources().getColor(R.color.orange));
			tv_car.setTextColor(getResources().getColor(R.color.black));
			tv_cars.setTextColor(getResources().getColor(R.color.black));
			tv_vehicle.setTextColor(getResources().getColor(R.color.black));
			motorcycle.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.tv_vehicle:
			carType = "4";
			tv_vehicle.setBackgroundColor(getResources().getColor(R.color.regist));
			taxi.setBackgroundColor(getResources().getColor(R.color.white));
			tv_car.setBackgroundColor(getResources().getColor(R.color.white));
			tv_cars.setBackgroundColor(getResources().getColor(R.color.white));
			motorcycle.setBackgroundColor(getResources().getColor(R.color.white));

			tv_vehicle.setTextColor(getResources().getColor(R.color.orange));
			taxi.setTextColor(getResources().getColor(R.color.black));
			tv_car.setTextColor(getResources().getColor(R.color.black));
			tv_cars.setTextColor(getResources().getColor(R.color.black));
			motorcycle.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.motorcycle:
			carType = "5";
			motorcycle.setBackgroundColor(getResources().getColor(R.color.regist));
			tv_vehicle.setBackgroundColor(getResources().getColor(R.color.white));
			taxi.setBackgroundColor(getResources().getColor(R.color.white));
			tv_car.setBackgroundColor(getResources().getColor(R.color.white));
			tv_cars.setBackgroundColor(getResources().getColor(R.color.white));

			motorcycle.setTextColor(getResources().getColor(R.color.orange));
			tv_vehicle.setTextColor(getResources().getColor(R.color.black));
			taxi.setTextColor(getResources().getColor(R.color.black));
			tv_car.setTextColor(getResources().getColor(R.color.black));
			tv_cars.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.bt:
			// Passes the field; if nothing was tapped it is still null, and updateCarType shows a
			// prompt instead of sending.
			updateCarType(carType);
			break;
		}

	}

	/**
	 * The parameter shadows the field and is final so the anonymous listener can put it into the
	 * result intent.
	 */
	private void updateCarType(final String carType) {
		baseMap.clear();

		// TextUtils.isEmpty treats null and an empty string alike, which covers the case where no
		// option was chosen.
		if (TextUtils.isEmpty(carType)) {
			Toast.makeText(this, "请选择您的爱车种类!", Toast.LENGTH_SHORT).show();
		} else {

			baseMap.put("carType", carType);

			baseMap.put("userId", GlobalParamers.userId);

			HttpSender sender = new HttpSender(HttpUrl.updatecar, "汽车信息更新",
					baseMap, new MyOnHttpResListener() {

						@Override
						public void doSuccess(JSONObject data) {
							if (data != null) {

								try {
									// A reply without result throws JSONException and is only
									// logged; any code other than 10000 leaves the screen open
									// with no message.
									String code = data.getString("result");
									Log.i("ouyang", "立即注册" + data);

									if (code.equals("10000")) {
										Log.i("ouyang", "eeeeee" + data);
										Log.i("ouyang", "修改汽车122222" + data);
										if (data.getString("result")
												.equals("10000")) {

											Log.i("ouyang", "修手汽车称成功" + data);
											Intent intent = new Intent();

											// The chosen code goes back under the "carType" extra,
											// with GlobalParamers.MY_RESULT_OK as the result code.
											intent.putExtra("carType",carType);
											ModifytypeActivity.this.setResult(GlobalParamers.MY_RESULT_OK, intent);
											// finish() is what hands the result set above back to
											// a caller that started this screen for a result.
											finish();

										}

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
