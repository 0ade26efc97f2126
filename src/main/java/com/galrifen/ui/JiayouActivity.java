/*
 * Shows the user's oil coupons as a paged list fetched by GET from the coupon endpoint. onResume
 * and the pull handlers set page and call initdate. Its callback merges the returned page into
 * cardList, the same list the adapter draws, and switches between the list and the blank view.
 * Tapping a row opens KaquanxiangqingActivity with that coupon's fields as extras.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.JiayouquanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GsonUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiayouActivity extends BaseActivity {
	private LinearLayout ll_kongbai;
	private ListView lv_jilu;
	private TextView tv_zhangshu;
	private CustomRefreshLayout mPtrFrame;
	private JiayouquanAdapter adapter;
	/**
	 * Backing list owned by this activity and handed to the adapter by reference, so it is changed
	 * in place and followed by notifyDataSetChanged rather than replaced.
	 */
	private List<QuanObj.DataBean.CouponListBean> cardList = new ArrayList<>();
	/**
	 * One-based page number sent with each request; page 1 replaces the list, while higher pages
	 * append to it.
	 */
	private int page = 1;
	private int pagesize = 10;
	private boolean no_dialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiayou);
		initTile("加油券");
		init();
	}

	private void init() {
		tv_zhangshu = (TextView) findViewById(R.id.tv_zhangshu);

		mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
		mPtrFrame.setLastUpdateTimeRelateObject(JiayouActivity.this);
		initFreshPull();

		ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
		lv_jilu = (ListView) findViewById(R.id.lv_jilu);
		adapter = new JiayouquanAdapter(this, cardList);
		lv_jilu.setAdapter(adapter);
		lv_jilu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv_jilu.setDividerHeight(0);
		lv_jilu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes cardList directly, which matches the adapter rows because
				// the adapter was built on this same list.
				String cardId = cardList.get(position).getId();
				String cid = cardList.get(position).getCid();
				String effect_time = cardList.get(position).getEffect_time();
				String expire_time = cardList.get(position).getExpire_time();
				String title = cardList.get(position).getTitle();
				String detail_url = cardList.get(position).getDetail_url();
				Intent intent = new Intent();
				intent.putExtra("card_id", cardId);
				intent.putExtra("memberCardCode", cid);
				intent.putExtra("end_date", expire_time);
				intent.putExtra("start_date", effect_time);
				intent.putExtra("title", title);
				intent.putExtra("url", detail_url);
				intent.setClass(JiayouActivity.this, KaquanxiangqingActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initFreshPull() {
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

			/**
			 * 加载更多时
			 */
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				no_dialog = true;
				// Load more asks for the next page; for example, after pages 1 and 2 are shown,
				// the request carries page=3 and its rows are appended.
				page++;
				initdate();
			}

			/**
			 * 刷新时
			 */
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				no_dialog = true;
				// Refresh returns to page 1, so the callback clears cardList before adding the new
				// rows.
				page = 1;
				initdate();
			}
		});
	}

	private void initdate() {
		String timestamp= System.currentTimeMillis()+ "";
		Map<String,String> valuePairs=new HashMap<>();
		valuePairs.put("timestamp",timestamp);
		valuePairs.put("type","oil_coupon");
		valuePairs.put("page",page+"");
		HttpSender httpSender = new HttpSender(HttpUrl.coupon_data, "加油券", valuePairs, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject response, String error_msg) {
				// Ends the pull animation first, so it stops even when the response is null, the
				// code is not 10000 or parsing fails.
				mPtrFrame.refreshComplete();
				if (response != null) {
					String code;
					try {
						code = response.getString("code");
						String data = response.toString();
						if (code.equals("10000")) {
							QuanObj.DataBean obj=GsonUtil.getInstance().json2Bean(data,QuanObj.class).getData();

							// The count shown comes from the server's total field, not from the
							// number of rows loaded so far.
							tv_zhangshu.setText("有"+obj.getTotal()+"张"+"加油券可使用");
							List<QuanObj.DataBean.CouponListBean> tList =obj.getCouponList();
							if (tList != null && tList.size() > 0) {
								// Clearing only on page 1 lets later pages accumulate below the
								// earlier ones.
								if (page == 1) {
									cardList.clear();

								}
								cardList.addAll(tList);
							adapter.notifyDataSetChanged();
								mPtrFrame.setVisibility(View.VISIBLE);
								ll_kongbai.setVisibility(View.GONE);
								tv_zhangshu.setVisibility(View.VISIBLE);
							}else {

							// An empty first page hides the list and shows the blank view, until
							// later data shows the list again.
							if (page == 1) {
								mPtrFrame.setVisibility(View.GONE);
								ll_kongbai.setVisibility(View.VISIBLE);
								tv_zhangshu.setVisibility(View.GONE);
								//无数据
								cardList.clear();
							} else {
								// An empty later page means the end was reached, and the rows
								// already shown stay.
								Toast.makeText(JiayouActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
							}

						}
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},true);
		httpSender.setContext(mActivity);
		httpSender.sendGet();
	}


	@Override
	public void onResume() {
		super.onResume();
		// onCreate does not fetch, so this is also the first load; returning from the detail
		// screen reloads from page 1.
		page=1;
		initdate();
	}
}
