/*
 * Lists coupons from the partner merchants, with a row of merchant buttons that filters the list.
 * onResume fetches the first page of the full list with a GET; that response also carries the
 * merchants, which are drawn as labels two to a row. Tapping a label switches to one-merchant mode
 * (shuaxin false) and pages that merchant's coupons with a POST, while the tv_quanbu label
 * switches back. Pull-to-refresh and load-more call whichever loader the current mode selects, and
 * each mode keeps its own page counter. Both loaders write into the same listobj and adapter.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.XianjinquanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**合作商户
 */

public class HezuoshanghuActivity extends BaseActivity  {
	private ListView lv_jilu;
	private LinearLayout ll_kongbai;
	private LinearLayout ll_shanghu,ll_dianpu;
	private TextView tv_quanbu;
	/**
	 * Backing list of the adapter, shared by both loaders: a first-page response replaces its
	 * contents and later pages append. Item clicks index into it by list position.
	 */
	List<QuanObj.DataBean.CouponListBean> listobj=new ArrayList<QuanObj.DataBean.CouponListBean>();
	/**
	 * Merchants from the latest full-list response. The second label of each row reads from it at
	 * click time, so the list must still hold the index that the label captured.
	 */
	List<QuanObj.DataBean.MerchantsBean> merchants;
	private CustomRefreshLayout mPtrFrame;
	private XianjinquanAdapter adapter;
	/**
	 * page counts pages of the full list and page1 counts pages of the selected merchant. Each is
	 * reset to 1 on refresh or when its mode is entered.
	 */
	private int page=1,page1=1;
	private int pagesize=10;
	private boolean no_dialog=true;
	/**
	 * True while the full list is shown and false once a merchant is selected. The pull handler
	 * uses it to choose between hezuoshanghu and initdate.
	 */
	private boolean shuaxin=true;
	/**
	 * Holds the inflated merchant rows. It is cleared together with ll_shanghu before each
	 * rebuild.
	 */
	private ArrayList<View> youjiaViews = new ArrayList<View>();
	/**
	 * Sid of the selected merchant, sent by initdate as merchant_list_id.
	 */
	String merchant;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hezuoshanghu);
		initTile("合作商户");
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen fetches the first page of the full list again. That replaces
		// listobj and rebuilds the merchant labels.
		page=1;
			hezuoshanghu();
	}
	private void init() {
		ll_dianpu = (LinearLayout)findViewById(R.id.ll_dianpu);
		ll_shanghu = (LinearLayout)findViewById(R.id.ll_shanghu);
		mPtrFrame = (com.galrifen.refeshview.CustomRefreshLayout) findViewById(R.id.refreshLayout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		tv_quanbu = (TextView)findViewById(R.id.tv_quanbu);
// Must run after mPtrFrame is looked up, because it installs the handler on that view.
initFreshPull();
		ll_kongbai = (LinearLayout)findViewById(R.id.ll_kongbai);
		lv_jilu = (ListView)findViewById(R.id.lv_jilu);
		lv_jilu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv_jilu.setDividerHeight(0);
		lv_jilu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into listobj because the adapter was built on the
				// same list. The coupon's cid travels under the key memberCardCode.
				String card_id = listobj.get(position).getId();
				String cid = listobj.get(position).getCid();
				String start_date = listobj.get(position).getEffect_time();
				String end_date = listobj.get(position).getExpire_time();
				String title = listobj.get(position).getTitle();
				String detail_url = listobj.get(position).getDetail_url();
				Intent intent = new Intent();
				intent.putExtra("card_id", card_id);
				intent.putExtra("memberCardCode", cid);
				intent.putExtra("end_date", end_date);
				intent.putExtra("start_date", start_date);
				intent.putExtra("title", title);
				intent.setClass(HezuoshanghuActivity.this,KaquanxiangqingActivity.class);
				startActivity(intent);
			}
		});
		tv_quanbu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the full list: the last highlighted merchant label is cleared and
				// page 1 is reloaded.
				shuaxin=true;
				if(preTv!=null){
					preTv.setSelected(false);
				}
				page=1;
				hezuoshanghu();
			}
		});
		adapter = new XianjinquanAdapter(this, listobj);
		lv_jilu.setAdapter(adapter);
	}
	private void initFreshPull()
	{
		// PtrDefaultHandler2 handles both gestures. Load-more advances the counter of the current
		// mode, and refresh resets it to 1.
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				no_dialog=true;
			if (shuaxin) {
				page++;
				hezuoshanghu();	
			}else {
				page1++;
				initdate();
			}
				
				
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				no_dialog=true;
			if (shuaxin) {
				page=1;
				hezuoshanghu();
			}else {
				page1=1;
				initdate();
			}

			}
		});
	}
	private void hezuoshanghu() {
		String timestamp = System.currentTimeMillis()+"";
		HashMap<String, String> param=new HashMap<String, String>();
		param.put("timestamp", timestamp);
		param.put("type", "merchant_coupon");
		param.put("page", "" + page);
		HttpSender sender = new HttpSender(HttpUrl.coupon_data, "合作商户卷", param,new MyOnHttpResListener(){
			@Override
			public void onComplete(JSONObject jo,String msg) {
				// Stops the refresh spinner first, so it also stops when the response is null or
				// fails to parse.
				mPtrFrame.refreshComplete();
				if (jo != null) {
					try {
						String code = jo.getString("code");
						String json = jo.toString();
						// Only a code of "10000" is parsed; any other code leaves the list and the
						// labels as they were.
						if (code.equals("10000")) {
							QuanObj obj = GsonUtil.getInstance().json2Bean(json,QuanObj.class);
							 QuanObj.DataBean data = obj.getData();
							 merchants = data.getMerchants();
							if(merchants!=null&&merchants.size()>0){
								 ll_dianpu.setVisibility(View.VISIBLE);
								// The merchant rows are rebuilt from scratch on every successful
								// response, including later pages.
								ll_shanghu.removeAllViews();
								youjiaViews.clear();
							// each inflated row shows two merchants, so the index advances twice per pass
							for (int i = 0; i < merchants.size(); i++) {
								final QuanObj.DataBean.MerchantsBean cl = merchants.get(i);
								View dongjie = LayoutInflater.from(HezuoshanghuActivity.this).inflate(
										R.layout.shanghumingcheng, null);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								TextView tv_sh1 = (TextView) dongjie
										.findViewById(R.id.tv_sh1);
								TextView tv_sh2 = (TextView) dongjie
										.findViewById(R.id.tv_sh2);
								tv_sh1.setTag(i);
								// Label format is name, then the count in parentheses, then 张. For
								// example, a name plus a count of "3" gives name(3)张.
								tv_sh1.setText(merchants.get(i).getName()+"("+merchants.get(i).getCount()+")"+"张");
								i++;
								// With 5 merchants the rows are (0,1), (2,3) and (4, blank). On
								// the last pass i becomes 5, which equals size, so tv_sh2 shows
								// only spaces.
								if(i==merchants.size()){
									tv_sh2.setText("    ");
									ll_shanghu.addView(dongjie, lp);
									youjiaViews.add(dongjie);
								}else{
									tv_sh2.setText(merchants.get(i).getName()+"("+merchants.get(i).getCount()+")"+"张");
									ll_shanghu.addView(dongjie, lp);
									youjiaViews.add(dongjie);
								}
								tv_sh1.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Selecting a merchant switches to merchant mode and
										// restarts its paging at 1 before toggling the tapped
										// label's highlight.
										shuaxin=false;
										page1=1;
										if(v.isSelected()){
											v.setSelected(false);
										} else {
											v.setSelected(true);
										}

										// preTv follows the last tapped label across all rows, so
										// at most one label from different taps stays highlighted.
										if(preTv!=null&&preTv!=v){
											preTv.setSelected(false);
										}
										preTv=(TextView) v;
										try {
											// cl is captured for each row, so it is the first
											// merchant of that row. A count of "0" shows a toast
											// and sends no request, so the list keeps what it
											// showed before.
											merchant = cl.getSid();
											if(!cl.getCount().equals("0")){
												initdate();
											}else {
												T.ss("您没有此类卡券");
											}
											
										} catch (Exception e) {
										}
									}
								});
								// Copied after the increment, so index points to the second
								// merchant of the row. It is final so the listener can capture it.
								final int index=i;
								tv_sh2.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										shuaxin=false;
										page1=1;
										if(v.isSelected()){
											v.setSelected(false);
										} else {
											v.setSelected(true);
										}

										if(preTv!=null&&preTv!=v){
											preTv.setSelected(false);
										}
										preTv=(TextView) v;
										try {
											// Skips the blank slot of the last row, whose index
											// equals size when the count is odd.
											if(index<merchants.size()){
											merchant = merchants.get(index).getSid();
											initdate();
											}
										} catch (Exception e) {
										}
									}
								});
							}
							}else {
								 ll_dianpu.setVisibility(View.GONE);
							}
							 List<QuanObj.DataBean.CouponListBean> coupon_list = data.getCouponList();
							
							if (coupon_list != null && coupon_list.size() > 0) {

								// Page 1 replaces the list and later pages append to it.
								if (page == 1)
									listobj.clear();
								listobj.addAll(coupon_list);
								adapter.notifyDataSetChanged();
								mPtrFrame.setVisibility(View.VISIBLE);
								ll_kongbai.setVisibility(View.GONE);
							} else {

								// An empty first page hides the list and shows the empty
								// placeholder. An empty later page only shows a toast and keeps
								// the rows already loaded.
								if (page == 1) {
									mPtrFrame.setVisibility(View.GONE);
									ll_kongbai.setVisibility(View.VISIBLE);
									listobj.clear();
								} else
									Toast.makeText(HezuoshanghuActivity.this, "无更多数据啦！",
											Toast.LENGTH_SHORT).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		},true);
		sender.setContext(mActivity);
		sender.sendGet();
	}
	/**
	 * Last tapped merchant label, or null before any tap.
	 */
	private TextView preTv;
	private void initdate() {
		HashMap<String, String> param=new HashMap<String, String>();
		// Sends page1, the global userId and the selected merchant's sid. Only the coupon list of
		// the response is used; its merchants are ignored.
		param.put("page", ""+page1);
		param.put("userId", GlobalParamers.userId);
		param.put("merchant_list_id", merchant);
		HttpSender sender=new HttpSender(HttpUrl.coupon_data, "卡券",param, new MyOnHttpResListener(){
			@Override
			public void onComplete(org.json.JSONObject jo, String msg) {
				mPtrFrame.refreshComplete();
				try {
					if (jo != null && jo.getString("code").equals("10000")) {
						List<QuanObj.DataBean.CouponListBean> coupon_list = GsonUtil.getInstance().json2Bean(jo.toString(), QuanObj.class).getData().getCouponList();
						// First page replaces the list and later pages append. Unlike
						// hezuoshanghu, this loader has no empty-state handling.
						if (page1 == 1)
							listobj.clear();
						listobj.addAll(coupon_list);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		},true);
		sender.setContext(mActivity);
		sender.sendPost();
	}

}
