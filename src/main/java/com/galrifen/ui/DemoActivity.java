/*
 * Demo screen with one button that sends a GET to HttpUrl.open_app carrying only a "timestamp"
 * field. The JSON reply is written to the log under the tag "yu", and no response changes the UI.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;

import java.util.HashMap;

import org.json.JSONObject;

public class DemoActivity extends BaseActivity{
	private TextView tv;
	private Button btn_confirm;
	private Button bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		initTile("demo");
		
		tv = (TextView)findViewById(R.id.tv);
		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				guanggao();
			}
		});
	}
	
	private void guanggao(){
		// Milliseconds since the epoch as a decimal string.
		String timestamp =  System.currentTimeMillis() + "";
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("timestamp", timestamp);
		
		HttpSender httpSender = new HttpSender(HttpUrl.open_app,"广告",map,new MyOnHttpResListener(){
			@Override
			public void onComplete(JSONObject result, String resultStr) {
				// Concatenation turns a null result into the text "null", so a failed request
				// still leaves a log line.
				Log.i("yu", ""+result);
				if (result != null) {
					try {
						String status = result.getString("code");
						if (status.equals("10000")) {
							
						}
					} catch (Exception e) {
					}
				}
			}
		},true);
		
		httpSender.setContext(mActivity);
		httpSender.sendGet();
	}
}
