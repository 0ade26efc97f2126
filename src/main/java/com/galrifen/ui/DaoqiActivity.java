/*
 * Lets the user pick an insurance expiry date and sends it to the server. Tapping tv_shijian opens
 * a date picker. Its callback writes the date into tv_shijian for display and into the static
 * shijian as "year-month-day" for sending. Tapping tv_queding routes on the "tishi" extra:
 * "shezhi" calls baoxian, and any other value calls baoxianxiugai. Both methods refuse to send
 * until a date exists and close the screen when the server answers code "10000".
 */
package com.galrifen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保险到期提醒
 */
public class DaoqiActivity extends BaseActivity implements View.OnClickListener{

	private String tishi;
	private String safeid;
	private TextView tv_shijian;
	private TextView tv_queding;
	/**
	 * Static, so it belongs to the class and not to one screen: a date picked in an earlier
	 * instance stays set for later instances until another date is picked.
	 */
	private static String shijian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daoqi);
		initTile("保险到期提醒");

		tishi = getIntent().getStringExtra("tishi");
		safeid = getIntent().getStringExtra("safeid");
		
		tv_shijian = (TextView)findViewById(R.id.tv_shijian);
		tv_queding = (TextView)findViewById(R.id.tv_queding);
		
	
		tv_shijian.setOnClickListener(this);
		tv_queding.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_shijian:
			// 弹出日期信息，并按照选择的日期修改状态
			showDatePickerDialog(this,AlertDialog.THEME_HOLO_LIGHT,tv_shijian,Calendar.getInstance());
			break;
		case R.id.tv_queding:
			// tishi is taken as-is from the starting Intent, and only the exact string "shezhi"
			// selects the first request.
			if(tishi.equals("shezhi")){
				baoxian();
			}else{
				baoxianxiugai();
			}
			break;
		}
	}
	//弹出日期
	public static void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        // The dialog opens on the year, month and day of the Calendar passed in; onClick passes
        // the current time.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,themeResId,new DatePickerDialog.OnDateSetListener() {
           @Override
           public void onDateSet(DatePicker datePicker, int year, int month, int day) {
               // 保存选择的日期并显示在文本框中
			   shijian = year+"-"+(month+1)+"-"+day;
               tv.setText(year+"年"+(month+1)+"月"+day+"日");
               // Turns the text black once a real date replaces the placeholder.
               tv.setTextColor(Color.parseColor("#000000"));
           }
       }
        , calendar.get(Calendar.YEAR)
        , calendar.get(Calendar.MONTH)
        , calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
	
	//车辆保险请求
		private void baoxian(){
			HashMap<String, String> map = new HashMap<String, String>();
			// Stops before any request if no date has been picked, here or in an earlier instance,
			// since shijian is static.
			if (TextUtils.isEmpty(shijian)) {
				Toast.makeText(this, "请选择时间!", Toast.LENGTH_SHORT).show();
				return;
			}
			map.put("date",shijian);
			map.put("timestamp", System.currentTimeMillis() + "");
		
			HttpSender httpSender = new HttpSender(HttpUrl.secure_add,"保险到期设置",map,new MyOnHttpResListener(){
				@Override
				public void onComplete(JSONObject result, String resultStr) {
					if (result != null) {
						try {
							// Only code "10000" counts as success; any other code shows the
							// server's msg, and a missing key is caught and only printed.
							if (result.getString("code").equals("10000")) {
								Toast.makeText(DaoqiActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
								DaoqiActivity.this.finish();
							} else{
							    Toast.makeText(DaoqiActivity.this, result.getString("msg")+"", Toast.LENGTH_SHORT).show();
							} 
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			},true);
			
			httpSender.setContext(mActivity);
			httpSender.sendPost();
		}
	
		//修改
				private void baoxianxiugai(){
					HashMap<String, String> map = new HashMap<String, String>();
					if (TextUtils.isEmpty(shijian)) {
						Toast.makeText(this, "请选择时间!", Toast.LENGTH_SHORT).show();
						return;
					}
					map.put("date",shijian);
					map.put("timestamp", System.currentTimeMillis() + "");
					// Posts the same fields to the same HttpUrl.secure_add endpoint as baoxian;
					// only the label and the success toast differ.
					HttpSender httpSender = new HttpSender(HttpUrl.secure_add,"保险到气编辑",map,new MyOnHttpResListener(){
						@Override
						public void onComplete(JSONObject result, String resultStr) {
							if (result != null) {
								try {
									if (result.getString("code").equals("10000")) {
										Toast.makeText(DaoqiActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
										DaoqiActivity.this.finish();
									} else{
									    Toast.makeText(DaoqiActivity.this, result.getString("msg")+"", Toast.LENGTH_SHORT).show();
									} 
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					},true);
					
					httpSender.setContext(mActivity);
					httpSender.sendPost();
				}
}
