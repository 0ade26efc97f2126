/*
 * Shows a paged list of card records and a total amount inside a pull-to-refresh layout. Pulling
 * down resets page to 1 and pulling up increments it; both then call geta, which sends the page
 * number with a GET to oilcard_records. The reply is parsed with GsonUtil into YoukaxiangqingObj.
 * Its amount goes to tv_jine and its records go into bonusList, the list shared with the adapter;
 * page 1 clears the list before adding.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.YoukaxiangqingAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.YoukaxiangqingObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class XSyoukaxiangqingActivity extends BaseActivity
{
	private YoukaxiangqingAdapter adapter;
	private TextView tv_jine;
	private ListView lv_information;
	private CustomRefreshLayout mPtrFrame;
	/**
	 * The same list instance is handed to the adapter, so it is only changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<YoukaxiangqingObj.DataBean.DataListBean> bonusList = new ArrayList<>();
	private int page = 1;// 当前页数
	private int pagesize = 10;// 每页显示数
	private boolean no_dialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsyoukaxiangqing);
		Constants.activitys.add(this);
		initTile("油卡明细");
		init();
		geta();
	}

	private void init()
	{
		mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.disableWhenHorizontalMove(true);
		initFreshPull();
		tv_jine=(TextView)findViewById(R.id.tv_jine);
		lv_information=(ListView)findViewById(R.id.lv_information);
		adapter = new  YoukaxiangqingAdapter(self, bonusList);
		lv_information.setAdapter(adapter);
	}
	private void geta(){
		String timestamp=System.currentTimeMillis()+"";
		HashMap<String, String> map = new HashMap<>();
		map.put("timestamp",timestamp);
		map.put("page",page+"");
		HttpSender sender=new HttpSender(HttpUrl.oilcard_records, "油卡明细", map, new MyOnHttpResListener() {

			@Override
			public void onComplete(JSONObject obj, String status) {
				// Called before any checks, so the refresh indicator stops even when obj is null
				// or parsing fails.
				mPtrFrame.refreshComplete();
				if(obj!=null){
					String res=obj.toString();
					try {
						String code = obj.getString("code");
						if (code != null && code.equals("10000"))
						{
							// A parse failure or a null data object throws here and is caught
							// below, leaving the list and amount as they were.
							YoukaxiangqingObj.DataBean message = GsonUtil.getInstance().json2Bean(res, YoukaxiangqingObj.class).getData();
							tv_jine.setText(""+message.getAmount());
							List<YoukaxiangqingObj.DataBean.DataListBean> information = message.getDataList();
							if (information != null && information.size()>0)
							{
								Log.i("yu", "bonusListobj..."+information.size());
								// Only a refresh replaces the list; later pages append, e.g. page
								// 2 with 10 records grows bonusList from 10 to 20.
								if (page == 1)
								{
									bonusList.clear();
								}
								bonusList.addAll(information);
								adapter.notifyDataSetChanged();

							} else
							{
								// An empty page 1 hides the whole refresh layout, and an empty
								// later page only shows a toast.
								if (page == 1)
								{
									mPtrFrame.setVisibility(View.GONE);
									mPtrFrame.setVisibility(View.GONE);
								} else
								{
									Toast.makeText(XSyoukaxiangqingActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		},true);
		sender.setContext(mActivity);
		sender.sendGet();
	}

	private void initFreshPull()
	{
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2()
		{

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame)
			{
				// 上拉加载
				no_dialog = true;
				// The page is advanced before the request, so an empty or failed load does not
				// undo it; after an empty page 3, the next pull-up asks for page 4.
				page++;
				geta();

			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				// 下拉刷新
				no_dialog = true;
				page = 1;
				geta();

			}
		});

	}


}
