/*
 * Lists the user's car wash coupons page by page, with the number of expired coupons shown above
 * the list, plus buttons to use a coupon or open the shop screen. Each onResume resets page to 1
 * and sends two requests. The coupon query replaces or extends couponList and its CarwashAdapter.
 * The useCoupon query's result code picks a dialog showing used and remaining coupon counts. Pull
 * refresh restarts at page 1, footer load moves to the next page when the current one was full,
 * and a tapped row opens DetailsActivity with that coupon's id.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.CarwashAdapter;
import com.galrifen.entity.Carwash;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.AbPullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车券
 *
 */
public class CarwashActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	
	private TextView tv_expire;
	private TextView tv_exchange;
	private Button bt_use;
	private TextView tv_shop;
	private ListView listView;
	/**
	 * 1-based page number. getdate reads it both to build the request and, in its callback, to
	 * choose between replacing and appending the list.
	 */
	private int page = 1;
	private int pagesize = 10;
	private CarwashAdapter oadapter;
	/**
	 * Null until the first page-1 response arrives. After that it is the list object the current
	 * adapter was built with.
	 */
	private List<Carwash.Coupon> couponList;
	private AbPullToRefreshView pull;
	/**
	 * Filled by getdateqq from the useCoupon response and shown only in its dialogs.
	 */
	private String costCoupon;
	private String remainCoupon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carwash);
		initTile("洗车券");
		init();
		// Both requests are sent by onResume, which also runs on first start.
	}

	private void init() {
		tv_expire = (TextView) findViewById(R.id.tv_expire);
		tv_exchange = (TextView) findViewById(R.id.tv_exchange);
		bt_use = (Button) findViewById(R.id.bt_use);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		//加下划线
		tv_exchange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );  
		tv_exchange.getPaint().setAntiAlias(true);//抗锯齿  
		listView = (ListView) findViewById(R.id.listView);
		
		tv_shop.setOnClickListener(this);
		pull = (AbPullToRefreshView) findViewById(R.id.order_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		//手动触发使用优惠券
		bt_use.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes couponList directly. The id goes to DetailsActivity as the
				// coupon_id extra, which that screen sends as couponId.
				String coupon_id=couponList.get(position).getMember_coupon_id();
				Intent intent = new Intent();
				intent.putExtra("coupon_id", coupon_id);
				intent.setClass(CarwashActivity.this,DetailsActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 查洗车卷
	 * 返回数据
	 */
	private void getdate() {
		// baseMap is shared with getdateqq, and each method clears it before adding its own keys.
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		baseMap.put("page", ""+page);
		HttpSender sender = new HttpSender(HttpUrl.coupon, "洗车卷查询", baseMap, new MyOnHttpResListener() {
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
						// A missing or empty result shows the failure toast. A non-empty code
						// other than 10000 leaves the list as it is.
						if (code != null&&!code.equals("")) {
							if (code.equals("10000")) {
									try {
										// A missing expireCouponSum throws here, and the catch
										// then skips the list update for this response too.
										String expireCouponSum = data.getString("expireCouponSum");
										tv_expire.setText(expireCouponSum+"");
										
										Carwash couponobj = GsonUtil.getInstance().json2Bean(json, Carwash.class);
										// Later pages are appended to the shown list; page 1
										// replaces couponList and a new adapter is built around it.
										if (page > 1) {
											couponList.addAll(couponobj.getCouponList());
											oadapter.notifyDataSetChanged();
										} else {
											couponList = couponobj.getCouponList();
											oadapter = new CarwashAdapter(CarwashActivity.this, couponList);
											listView.setAdapter(oadapter);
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

	/**
	 * 点击效果
	 * 手动触发使用优惠券
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_use:
			// The xiche extra set to 1 is handed to GenerateActivity.
			Intent inten = new Intent(this,GenerateActivity.class);
			inten.putExtra("xiche", "1");
			startActivity(inten);
			break;
		case R.id.tv_shop:
			Intent intent  = new Intent(this,ShopActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Fewer rows than page * pagesize (10 a page) means the last page was reached; for example
		// 7 rows on page 1 give the "no more data" toast, as does a list not loaded yet.
		if(couponList == null || page*pagesize>couponList.size()){
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}else{
			page=page+1;
			getdate();
		}
		// Runs in both branches, right after the check or after getdate returns.
		pull.onFooterLoadFinish();
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clears the list the current adapter holds, if one has loaded, and the new response then
		// replaces it.
		if (couponList != null) {
			couponList.clear();
			oadapter.notifyDataSetChanged();
		}
		page=1;
		getdate();
		// Marks the refresh finished as soon as getdate returns, not when its response is handled.
		pull.onHeaderRefreshFinish();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from page 1, which replaces the list.
		page = 1;
		getdate();
		// Sent right after the coupon query. If the result code is 10000 or 37, one of its dialogs
		// appears each time this screen resumes.
		getdateqq();
	}
	
	
	//获取二维码
	private void getdateqq(){
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.useCoupon, "获取二维码", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				if (data != null&&!data.equals("")) {
					try {
						// A missing result leaves code null and leads to the 调用失败 toast below.
						code = data.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (code != null&&!code.equals("")) {
						try {
							// If a key is missing, the catch keeps the value from an earlier
							// response, or null the first time, and the dialog below is still
							// shown.
							costCoupon = data.getString("costCoupon");
							remainCoupon = data.getString("remainCoupon");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only codes 10000 and 37 show a dialog. Other non-empty codes change
						// nothing on screen.
						if (code.equals("10000")) {
							// The remaining count goes in the first text slot and the used count
							// in the second.
							AlertHelper3.showTips(CarwashActivity.this, remainCoupon + "张", costCoupon+"张", true, true, "确定");
						}
						if (code.equals("37")) {
							// Code 37 shows the used count together with the 洗车券不足 text instead of
							// a remaining count.
							AlertHelper4.showTips(CarwashActivity.this, costCoupon+"张", "洗车券不足", true, true, "确定");
						}
					}else{
						Toast.makeText(ActUtil.getInstance().getTopActivity(), "调用失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		sender.setContext(this);
		sender.sendPost();
	}
}
