/*
 * Shows the user's points: the totals go into four header views and the bonus records fill a paged
 * list. onCreate wires the views and then loads page 1 through getdate. Pull-down resets the page
 * to 1 and reloads, and pull-up asks for the next page only after full pages. Each request sends
 * userId and page in the parameter map and updates the screen only when the result is 10000.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.IntegralAdapter;
import com.galrifen.entity.Integral;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.AbPullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

	private TextView tv_current,tv_cumulative,tv_consume,tv_exchange;
	private ListView listView;
	/**
	 * This is null until the first successful load. A page-1 load replaces it with the response's
	 * list, and later pages append to it.
	 */
	private List<Integral.Bonus> bonusList;
	private IntegralAdapter oadapter;
	private AbPullToRefreshView pull;
	private int page = 1; // 页数默认为1
	private int pagesize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		initTile("我的积分");
		init();
		// init runs first so the views and pull listeners exist before the response arrives.
		getdate();
		
	}
	private void init() {
		tv_current=(TextView) findViewById(R.id.tv_current);
		tv_cumulative=(TextView) findViewById(R.id.tv_cumulative);
		tv_consume=(TextView) findViewById(R.id.tv_consume);
		listView=(ListView) findViewById(R.id.mylist);
		tv_exchange=(TextView) findViewById(R.id.tv_exchange);
		pull=(AbPullToRefreshView) findViewById(R.id.order_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
	}
	/**
	 * 检查积分情况
	 **/
	private  void getdate(){
		baseMap.clear();
		baseMap.put("userId",GlobalParamers.userId);
		baseMap.put("page",""+page);
		@SuppressWarnings("unused")
		HttpSender sender = new HttpSender(HttpUrl.integral,"积分查询", baseMap, 
				new MyOnHttpResListener() {
					String code = null;
					@Override
					public void doSuccess(JSONObject data) {
						Log.i("linmo", "我的积分2222222"+data);
						if (data != null) {
							String json = data.toString();
							try {
								code = data.getString("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (code != null && !(code.equals(""))) {
								if (code.equals("10000")){
								try{
								// bonusRate is read as an int, so a non-numeric value throws, and
								// the catch then skips every update below.
								int bonusRate = data.getInt("bonusRate");
								String currentBonusSum = data.getString("currentBonusSum");
								String useBonusTotal = data.getString("useBonusTotal");
								// The value is discarded, but a response without currentMonthBonus
								// still throws here and skips the updates.
								data.getString("currentMonthBonus");
								String getBonusTotal = data.getString("getBonusTotal");
								
								Integral conObj = GsonUtil.getInstance().json2Bean(
										json, Integral.class);
								
								// 根据返回的参数设置页面控件内容显示：
								tv_current.setText(currentBonusSum+"");
								tv_cumulative.setText(getBonusTotal+"");
								tv_consume.setText(useBonusTotal+"");
								tv_exchange.setText("每加油"+bonusRate+"元=1积分");
								// A new adapter is created on each page-1 load, so the list shows
								// only that response's bonusList; later pages are appended to it.
								if (page > 1) {
									bonusList.addAll(conObj.getBonusList());
									oadapter.notifyDataSetChanged();
								} else {
									bonusList = conObj.getBonusList();
									oadapter = new IntegralAdapter(IntegralActivity.this,bonusList);
									listView.setAdapter(oadapter);
								}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							// This branch runs when "result" is missing or empty; a result other
							// than 10000 shows nothing.
							Toast.makeText(ActUtil.getInstance().getTopActivity(), "调用失败", Toast.LENGTH_SHORT).show();
						}
						}
					}
				});
		sender.setContext(this);
		sender.sendPost();
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// bonusList stays null until the first successful load. Until then, and whenever a page
		// brought fewer than 10 entries, pulling up only shows "no more data".
		if (bonusList != null && page * pagesize <= bonusList.size()) {
            page++;
            getdate();
        
        } else {
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
		// The footer is closed immediately, whether or not a new page was requested.
		pull.onFooterLoadFinish();
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A new page-1 load rebuilds the adapter, which discards any pages loaded earlier.
		page = 1;
		getdate();
		pull.onHeaderRefreshFinish();
	}
}
