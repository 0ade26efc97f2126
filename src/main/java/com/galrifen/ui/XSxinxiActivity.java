/*
 * Collects a name, an 18-character ID number and a choice between two options, then posts them to
 * oilcard_reg. Tapping tv_qiyou or tv_caiyou highlights it, greys the other and stores "1" or "2"
 * in youpin. The submit button opens a MyDialog2, and only its confirm callback runs geta, so
 * validation happens after the user confirms. A "10000" reply opens ZXshezhimimaActivity and
 * finishes this screen; any other reply passes msg to T.ss.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog2;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XSxinxiActivity extends BaseActivity implements View.OnClickListener
{
	private Button bt_tijiao;
	/**
	 * Stays null until one of the two options is tapped; geta puts whatever it holds under
	 * oil_type.
	 */
	private String youpin;
	private TextView tv_chepai,tv_qiyou,tv_caiyou;
	private EditText et_shenfenzheng,et_username;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsxinxi);
		Constants.activitys.add(this);
		Constants.qushebei.add(this);
		init();
		initTile("线上油卡");
	}

	private void init()
	{
		tv_chepai=(TextView)findViewById(R.id.tv_chepai);
		bt_tijiao=(Button) findViewById(R.id.bt_tijiao);
		et_shenfenzheng=(EditText)findViewById(R.id.et_shenfenzheng);
		et_username=(EditText)findViewById(R.id.et_username);
		tv_qiyou=(TextView)findViewById(R.id.tv_qiyou);
		tv_caiyou=(TextView)findViewById(R.id.tv_caiyou);

		//设置EditText最大输入长度为18
		et_shenfenzheng.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		tv_qiyou.setOnClickListener(this);
		tv_caiyou.setOnClickListener(this);
		bt_tijiao.setOnClickListener(this);
		// Appending "" turns a null GlobalParamers.chepai into the text "null".
		tv_chepai.setText(GlobalParamers.chepai+"");

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_qiyou:
				// The two drawables are swapped so that only the tapped option is highlighted.
				tv_qiyou.setBackgroundResource(R.drawable.wenbenbiankuanghong);
				tv_caiyou.setBackgroundResource(R.drawable.wenbenbiankuanghui);
				youpin="1";
				break;
			case R.id.tv_caiyou:
				tv_caiyou.setBackgroundResource(R.drawable.wenbenbiankuanghong);
				tv_qiyou.setBackgroundResource(R.drawable.wenbenbiankuanghui);
				youpin="2";
				break;
			case R.id.bt_tijiao:
				MyDialog2 dialog = new MyDialog2(this,"确认信息正确并提交吗！", "重新填写", "确认", 2,new MyDialog2.ConfirmListener()
				{
					@Override
					public void onConfirmClick()
					{
						geta();
					}
				});
				dialog.show();
				break;
		}
	}
	private void geta(){
		String timestamp=System.currentTimeMillis()+"";
		Map<String, String> map = new HashMap<>();
		String username=et_username.getText().toString().trim();
		String shenfenzheng=et_shenfenzheng.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this,"请先填写姓名!",Toast.LENGTH_SHORT).show();
			return;

		}
		// The input filter caps the field at 18 characters, and this check rejects anything
		// shorter, e.g. 17 characters after trimming.
		if (shenfenzheng.length()!=18) {
			Toast.makeText(this, "身份证不正确", Toast.LENGTH_LONG).show();
			return;

		}
		map.put("user_name",username);
		map.put("id_card",shenfenzheng);
		map.put("oil_type",youpin);
		map.put("timestamp",timestamp);



		HttpSender sender=new HttpSender(HttpUrl.oilcard_reg, "开通油卡", map, new MyOnHttpResListener() {

			@Override
			public void onComplete(JSONObject obj, String status) {
				if(obj!=null){
					try {
						// A missing "code" key throws JSONException, which is only printed,
						// leaving the form unchanged.
						if(obj.getString("code").equals("10000")){
							Intent intent = new Intent(XSxinxiActivity.this, ZXshezhimimaActivity.class);
							startActivity(intent);
							finish();
						}else{
							T.ss(""+obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},true);
		sender.setContext(mActivity);
		sender.sendPost();
	}
}
