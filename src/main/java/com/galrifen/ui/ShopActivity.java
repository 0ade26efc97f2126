package com.galrifen.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.galrifen.adapter.CarwashAdapter;
import com.galrifen.adapter.ShopAdapter;
import com.galrifen.entity.Shop;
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
 * Shows the car wash store list with pull-down refresh and pull-up load.
 */
public class ShopActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private int page = 1;
	private AbPullToRefreshView pull;  //pullToRefreshView
	private int pagesize = 10;
	private ListView listView;
	private CarwashAdapter oadapter;
	private List<Shop.Store> storeList; //   洗车行集合
	private ShopAdapter sadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		initTile("洗车店铺列表");
		// The request is sent before init() looks up the list view; the response arrives
		// asynchronously and uses listView then.
		getdate();
		init();

	}

	private void init() {
		pull = (AbPullToRefreshView) findViewById(R.id.order_pull);
		listView = (ListView) findViewById(R.id.listView1);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
	}

	//获取洗车店铺列表
	private void getdate() {
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		baseMap.put("page", "" + page);
		HttpSender httpSender = new HttpSender(HttpUrl.store, "洗车店查询", baseMap, new MyOnHttpResListener() {
			String code = null;

			@Override
			public void doSuccess(JSONObject paramObj) {
				if (paramObj != null) {
					String json = paramObj.toString();
					try {
						code = paramObj.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A missing or empty result code shows a failure toast; a non-empty code other
					// than "10000" is ignored silently.
					if (code != null && !code.equals("")) {
						if (code.equals("10000")) {
							//洗车行集合
							try {
								Shop shop = GsonUtil.getInstance().json2Bean(json, Shop.class);
								// Later pages are appended to the shown list; page 1 replaces the
								// adapter with a new one over the returned list.
								if (page > 1) {
									storeList.addAll(shop.getStoreList());
									sadapter.notifyDataSetChanged();
								} else {
									storeList = shop.getStoreList();
									sadapter = new ShopAdapter(ShopActivity.this, storeList);
									listView.setAdapter(sadapter);
								}
							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					} else {
						Toast.makeText(ActUtil.getInstance().getTopActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		httpSender.setContext(this);
		httpSender.sendPost();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Clears the current list before reloading and tells the adapter; the new response then
		// brings a fresh list of its own.
		if (storeList != null) {
			storeList.clear();
			sadapter.notifyDataSetChanged();
		}
		page = 1;
		getdate();
		// Finishing right after sending means the refresh indicator stops before the response
		// arrives.
		pull.onHeaderRefreshFinish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Fewer than page * pagesize (10 a page) items is taken to mean the last page, e.g. 7
		// stores on page 1 give "没有更多数据了"; a null list does the same.
		if (storeList == null || page * pagesize > storeList.size()) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		} else {
			page++;
			getdate();
		}
		pull.onFooterLoadFinish();
	}


}
