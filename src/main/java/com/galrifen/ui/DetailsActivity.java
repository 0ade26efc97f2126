/*
 * Shows the details of one car wash coupon. onCreate reads the coupon_id extra and init binds the
 * seven text views. intxq then posts userId and couponId to the detail endpoint and fills the
 * views from the CouponDetail of a 10000 response.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.entity.Details;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车券详情
 *
 */
public class DetailsActivity extends BaseActivity{
	
	private TextView tv_num;
	private TextView tv_use;
	private TextView tv_gettime;
	private TextView tv_daoqi;
	private TextView tv_fangshi;
	private TextView tv_syshij;
	private TextView tv_syshangjia;
	/**
	 * Read from the launching Intent. getStringExtra gives null when the extra is absent, and the
	 * value is sent as is.
	 */
	private String coupon_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		initTile("洗车券详情");
		coupon_id = getIntent().getStringExtra("coupon_id");
		init();
		intxq();
	}

	private void init() {
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_gettime = (TextView) findViewById(R.id.tv_gettime);
		tv_daoqi = (TextView) findViewById(R.id.tv_daoqi);
		tv_fangshi = (TextView) findViewById(R.id.tv_fangshi);
		tv_syshij = (TextView) findViewById(R.id.tv_syshij);
		tv_syshangjia = (TextView) findViewById(R.id.tv_syshangjia);
	}
	/**
	 * 洗车卷详情
	 */
	private void intxq() {
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		baseMap.put("couponId", coupon_id);
		HttpSender sender = new HttpSender(HttpUrl.detail, "洗车卷详细查询", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				String json = data.toString();
				try {
					code = data.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A missing result key and any code other than 10000 both end in the same 调用失败
				// toast.
				if (code != null&&!code.equals("")) {
					if (code.equals("10000")) {
							try {
								// A null couponDetail, state or expired makes the calls below
								// throw, and the catch then leaves the later views unset.
								Details couponDetailobj = GsonUtil.getInstance().json2Bean(json, Details.class);
								Details.CouponDetail couponDetail = couponDetailobj.getCouponDetail();
								String num = couponDetail.getNum();
								String type = couponDetail.getType();
								String state = couponDetail.getState();
								String startime = couponDetail.getTime();
								String expire = couponDetail.getExpire();
								String usetime = couponDetail.getUsetime();
								String storeName = couponDetail.getStoreName();
								String expired = couponDetail.getExpired();
								tv_num.setText(num+"");
								// Trace: any state other than 0 gives 已使用. State 0 with expired 1
								// gives 已过期. State 0 with any other expired value gives 未使用.
								if (!state.equals("0")) {
									tv_use.setText("已使用");
								}else if (!state.equals("1") && !expired.equals("1")) {
									tv_use.setText("未使用");
								}else if (!state.equals("1") && !expired.equals("0")) {
									tv_use.setText("已过期");
								}
								tv_gettime.setText("获得时间："+startime+"");
								tv_daoqi.setText("到期时间："+expire+"");
								// Only type 1 sets this text; any other type leaves tv_fangshi
								// unchanged.
								if (type.equals("1")) {
									tv_fangshi.setText("获取方式: "+"加油");
								}
								tv_syshij.setText("使用时间："+usetime+"");
								tv_syshangjia.setText("使用商家："+storeName+"");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(ActUtil.getInstance().getTopActivity(), "调用失败", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(ActUtil.getInstance().getTopActivity(), "调用失败", Toast.LENGTH_SHORT).show();
					}
			}
		});
		sender.setContext(this);
		sender.sendPost();
	}
	
	

}
