/*
 * Lets the user pick one of five vehicle categories and then opens VehicleActivity. onCreate reads
 * password, mobile and verifyCode from the launching intent, looks up the views and registers this
 * activity as the click listener for the five option views and the button. A tap on an option
 * stores its code in carType and restyles all five options so that only the chosen one is
 * highlighted. The button calls next(), which refuses to continue until a choice exists and
 * otherwise forwards carType with the three received values.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.pull.PullToRefreshView;
import com.galrifen.tools.Constants;

/**
 * 
 * @Classname TypeActivity
 * @Description 选择车型
 * 
 */
public class TypeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These five views act as one single-choice group. onClick gives the tapped view the regist
	 * background and orange text, and resets the other four to a white background and black text.
	 */
	private TextView tv_car;
	private TextView tv_cars;
	private TextView taxi;
	private TextView tv_vehicle;
	private TextView motorcycle;
	private PullToRefreshView mPullToRefreshView;
	private Button bt;

	/**
	 * carType
	 * 
	 * @param 小车1
	 * @param 货车2
	 * @param 客车3
	 * @param 危险品4
	 * @param 摩托车5
	 */
	
	private String carType;
	/**
	 * password, mobile and verifyCode are filled once in onCreate and passed on unchanged by
	 * next(). getStringExtra yields null for an absent extra, and that null is forwarded as is.
	 */
	private String password;
	private String mobile;
	private String verifyCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type);
		// Registers this activity in the shared Constants.activitys collection before any other
		// setup runs.
		Constants.activitys.add(this);
		password = getIntent().getStringExtra("password");
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("verifyCode");
		// findview must run before initEvent, because initEvent calls setOnClickListener on the
		// fields that findview fills. Swapping the two calls would dereference null fields.
		findview();
		initEvent();

	}

	/**
	 * @Description 查找View
	 * @return void 返回类型
	 * @throws
	 */
	private void findview() {
		tv_cars = (TextView) findViewById(R.id.tv_cars);
		tv_car = (TextView) findViewById(R.id.tv_car);
		taxi = (TextView) findViewById(R.id.taxi);
		tv_vehicle = (TextView) findViewById(R.id.tv_vehicle);
		motorcycle = (TextView) findViewById(R.id.motorcycle);
		bt = (Button) findViewById(R.id.bt);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);

	}

	/**
	 * @Description 设置监听事件
	 * @return void 返回类型
	 * @throws
	 */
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
		// Each option case overwrites carType and repaints all five views, so the last tap wins.
		// For example, tapping taxi sets "3" and highlights taxi; tapping motorcycle next sets
		// "5", highlights motorcycle and returns taxi to white and black.
		switch (v.getId()) {
		// The codes do not follow field order: tv_car yields "2", while tv_cars, declared after
		// it, yields "1".
		case R.id.tv_car:
			carType = "2";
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
		// The button only validates and navigates. next() does not call finish(), so this activity
		// and its chosen carType stay in place beneath VehicleActivity.
		case R.id.bt:
			next();
			break;
		}

	}

	/**
	 * @Description 去验证车辆信息
	 * @return void 返回类型
	 * @throws
	 */
	private void next() {
		// carType stays null until an option has been tapped. TextUtils.isEmpty treats null as
		// empty, so navigation is blocked and a toast is shown instead.
		if(TextUtils.isEmpty(carType)){
			Toast.makeText(this, "请选择您的爱车", Toast.LENGTH_SHORT).show();
		}else{
			// The extras are sent under the same keys they arrived with, plus "carType" holding
			// the chosen code "1" to "5".
			Intent intent = new Intent();
			intent.putExtra("carType", carType);
			intent.putExtra("password", password);
			intent.putExtra("mobile", mobile);
			intent.putExtra("verifyCode", verifyCode);
			intent.setClass(this, VehicleActivity.class);
			startActivity(intent);
		}
		
	}


}
