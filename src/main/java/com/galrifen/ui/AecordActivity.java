package com.galrifen.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.AecordAdapter;
import com.galrifen.adapter.RiqiAdapter;
import com.galrifen.entity.Record;
import com.galrifen.entity.RecordList;
import com.galrifen.entity.RecordMonthList;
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
 * Pull-to-refresh list of refuelling records. recordList is the one list handed to RiqiAdapter, so
 * it must be cleared and refilled in place, never reassigned, or the adapter keeps showing the old
 * list.
 */
public class AecordActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private AecordAdapter aecord;
	private RiqiAdapter adapter;
	private ListView lv_information;
	private TextView tv_cumulative,tv_integral,tv_pay;
	private TextView tv_date;                               
	private AbPullToRefreshView  pull;
	private List<RecordList> recordList = new ArrayList<RecordList>();
	private List<RecordMonthList> recordMonthList;
	private int page = 1, pagesize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aecord);
		initTile("加油记录");
		init();
		getdate();
	}
	//实例化控件
	private void init() {
		tv_cumulative = (TextView) findViewById(R.id.tv_cumulative);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		lv_information = (ListView) findViewById(R.id.lv_information);
		tv_date = (TextView) findViewById(R.id.tv_date);
		pull = (AbPullToRefreshView) findViewById(R.id.order_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		adapter=new RiqiAdapter(self, recordList);
		lv_information.setAdapter(adapter);
	}
	//请求加油记录数据
	private void getdate(){
		// baseMap is shared by the whole activity, so it is cleared first to drop parameters left
		// from an earlier request.
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		baseMap.put("page", ""+page);
		
		HttpSender hs = new HttpSender(HttpUrl.addRecord, "加油记录查询", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject paramJSONObject) {
				if (paramJSONObject != null) {
					String json=paramJSONObject.toString();
					try {
						code = paramJSONObject.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
                   // Only result "10000" counts as success. Any other result, or a missing one, is
                   // ignored without a message. The failure toast shows only when the response
                   // object is null.
                   if (code != null && !code.equals("") && code.equals("10000")) {
                	   try {
						String addOilSum  = paramJSONObject.getString("addOilSum");//总加油量
						String costTotal  = paramJSONObject.getString("costTotal");//支出成本
						String bonusTotal = paramJSONObject.getString("bonusTotal");//获得积分
				
                        tv_pay.setText(addOilSum+"");//总加油量
                        tv_cumulative.setText(costTotal+"");//支出成本
                        tv_integral.setText(bonusTotal+"");//获得积分			
						// The whole response is parsed again into Record. The three totals come
						// from the same JSON and are shown before the list is parsed.
						Record objrecord = GsonUtil.getInstance().json2Bean(json, Record.class);	
						List<RecordList> objlist = objrecord.getRecordList();
                       
						// Page 1 replaces the rows and later pages append to them. An empty or
						// missing list adds nothing.
						if(objlist != null && objlist.size() > 0){
							if (page == 1) {
								recordList.clear();
							}
							recordList.addAll(objlist);
							adapter.notifyDataSetChanged();
							
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}} else {
					Toast.makeText(ActUtil.getInstance().getTopActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		hs.setContext(this);
		hs.sendPost();
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Fewer rows than page * pagesize (10 a page) means the last page was short. With 7 rows
		// on page 1, 10 > 7, so no request is made.
		if (page * pagesize > recordList.size()) {
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}else{
			page++;
			getdate();
		}
		// This runs right after the request is sent, not when it completes, so the footer closes
		// before any data arrives.
		pull.onFooterLoadFinish();
		
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {


		// The list is cleared before the request and the adapter told at once, so the list view
		// never lays out rows that are gone.
		recordList.clear();
		adapter.notifyDataSetChanged();
		page=1;
		getdate();
		pull.onHeaderRefreshFinish();
		
	}
	
}
