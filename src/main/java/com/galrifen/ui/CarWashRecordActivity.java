/*
 * Shows the user's car wash history. A header shows total washes, coupons counted and coupons
 * left, and a list of wash records sits below it. All of it is filled from one washRecord request
 * keyed by the global userId. init wires the views and binds XicheriqiAdapter to recordList, and
 * getdate's callback clears and refills that same list and notifies the adapter. Pull-down refresh
 * and footer load both send the same request again.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.XicheriqiAdapter;
import com.galrifen.entity.CarwashRecord;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.AbPullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车记录
 *
 */
public class CarWashRecordActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	
	private TextView tv_cumulative;
	private TextView tv_pay;
	private TextView tv_integral;
	private AbPullToRefreshView pull;
	private ListView lv_information;
	private XicheriqiAdapter adapter;
	/**
	 * Passed to the adapter in init. After that it is only ever cleared and refilled, never
	 * reassigned.
	 */
	private List<CarwashRecord.RecordList> recordList = new ArrayList<CarwashRecord.RecordList>();
	/**
	 * Threshold for footer load: fewer loaded rows than this means there is nothing more to load.
	 */
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carwashrecord);
		init();
		initTile("洗车记录");
		// Fills the header counters and the list from one washRecord response; pull refresh and
		// footer load below fetch it again.
		getdate();
	}
	
	private void init() {
		tv_cumulative = (TextView) findViewById(R.id.tv_cumulative);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		pull = (AbPullToRefreshView) findViewById(R.id.order_pull);
		lv_information = (ListView) findViewById(R.id.lv_information);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		
		adapter = new XicheriqiAdapter(self, recordList);
		lv_information.setAdapter(adapter);
	}
	/**
	 * 洗车记录
	 * 返回数据
	 */
	private void getdate() {
		// Only userId is sent, so every call of getdate asks for the same data.
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.washRecord, "洗车记录查询接口", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				if (null != data) {
					String json = data.toString();
						try {
							code = data.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A missing or empty result key shows the failure toast. A non-empty
						// result other than 10000 changes nothing on screen.
						if (code != null&&!code.equals("")) {
							if (code.equals("10000")) {
									try {
										// All three keys must be present: getString throws if one
										// is missing, and the catch below then skips the list
										// update as well.
										String washTotal = data.getString("washTotal");
										String couponTotal = data.getString("couponTotal");
										String remainCoupon = data.getString("remainCoupon");
										tv_cumulative.setText(washTotal+"次");
										tv_pay.setText(couponTotal+"张");
										tv_integral.setText(remainCoupon+"张");
										
										CarwashRecord recordobj = GsonUtil.getInstance().json2Bean(json, CarwashRecord.class);
										List<CarwashRecord.RecordList> recordListobj = recordobj.getRecordList();
										// An empty or absent record list leaves the rows already
										// shown instead of clearing them.
										if (recordListobj != null && recordListobj.size() > 0) {
											recordList.clear();
											recordList.addAll(recordListobj);
											adapter.notifyDataSetChanged();
										}
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
						}else{
							Toast.makeText(ActUtil.getInstance().getTopActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
						}
				}
			}
		});
		sender.setContext(this);
		sender.sendPost();
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, 4 loaded rows give the toast. With 10 or more, the same userId-only request
		// is sent again and its rows replace the list.
		if (pagesize > recordList.size()) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}else{
			getdate();
		}
		// Runs in both branches, right after the check or after getdate returns.
		pull.onFooterLoadFinish();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		getdate();
		// Marks the header finished as soon as getdate returns, not when doSuccess runs.
		pull.onHeaderRefreshFinish();
	}

}
