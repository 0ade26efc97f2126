/*
 * Shows a paged list of daily activities fetched from the server, where pull-down refresh reloads
 * page 1 and pull-up fetches the next page. The page counter and normalList are shared by the
 * refresh handler and the request callback: the handler sets page, jielou sends it, and the
 * callback either replaces or appends results before notifying the adapter. Tapping a row opens
 * SendActivity with that row's title, url and image.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galrifen.adapter.Richangadapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.RichangObj;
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

import org.json.JSONObject;

public class RichanghuodongActivity extends BaseActivity {

	/**
	 * Pull-to-refresh container whose handler drives paging; every response calls refreshComplete
	 * on it to end the pull animation.
	 */
	private CustomRefreshLayout mPtrFrame;
	private ListView ll_lishi;
	private Richangadapter adapter;
	/**
	 * Backing list shared with the adapter; page 1 results replace its contents, later pages are
	 * appended.
	 */
	private List<RichangObj.DataBean.NormalBean> normalList=new ArrayList<>();
	/**
	 * One-based page number sent as the "page" parameter, incremented by load-more, reset by
	 * refresh and decremented when a request fails.
	 */
	private int page=1;
	private boolean no_dialog=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_richanghuodong);
		initTile("日常活动");
		init();
		// Initial load of page 1, after init so the callback can use mPtrFrame and the adapter.
		jielou();
	}

	private void init() {
		mPtrFrame=(CustomRefreshLayout) findViewById(R.id.refreshLayout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.disableWhenHorizontalMove(true);
		initFreshPull();
		ll_lishi = (ListView) findViewById(R.id.ll_lishi);
		adapter = new Richangadapter(this,normalList);
		ll_lishi.setAdapter(adapter);
		ll_lishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// position indexes normalList directly because the adapter was built on this
					// same list.
					String title = normalList.get(position).getTitle();
					String url = normalList.get(position).getUrl();
					String tupian = normalList.get(position).getImage();

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("url", url);
					bundle.putString("tupian", tupian);
					bundle.putString("name", "日常活动");
					intent.putExtras(bundle);
					intent.setClass(RichanghuodongActivity.this, SendActivity.class);
					startActivity(intent);

				} catch (Exception e) {
				}
			}
		});
	}
	/** 获取日常活动列表 */
	private void jielou() {
		String timestamp =System.currentTimeMillis()+"";
		HashMap<String, String> params=new HashMap<>();
		params.put("page",page+"");
		params.put("timestamp",timestamp);

		HttpSender httpSender=new HttpSender(HttpUrl.activity_normal,"卡券", params, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject json, String message) {
				mPtrFrame.refreshComplete();
				// A failed load-more steps page back so the next pull requests the same page
				// again, e.g. page 3 fails, page returns to 2, and the next pull asks for 3 again;
				// page 1 is never decremented.
				if (json == null && page > 1) {
					page--;//加载失败，下次还加载这一页
				}
				if (json != null) {
					try {
						String result = json.toString();
						RichangObj richangObj= GsonUtil.getInstance().json2Bean(result,RichangObj.class);
						List<RichangObj.DataBean.NormalBean> normal=richangObj.getData().getNormal();
						if (normal!=null&&normal.size()>0){
							// On page 1 the old rows are cleared first, so a refresh replaces the
							// list rather than duplicating it.
							if (page==1){
								normalList.clear();
							}
							normalList.addAll(normal);
							adapter.notifyDataSetChanged();
						}else{
							// An empty first page hides the whole refresh layout, while an empty
							// later page only shows a "no more data" toast.
							if (page==1){
								mPtrFrame.setVisibility(View.GONE);

								normalList.clear();
								mPtrFrame.setVisibility(View.GONE);
							}else{
								Toast.makeText(RichanghuodongActivity.this,"无更多数据啦！",Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse failure on a later page rolls page back, as a null response
						// does.
						if (page > 1) {
							page--;
						}
					}
				}
			}
		},true);
		httpSender.setContext(mActivity);
		httpSender.sendGet();
	}
	private void initFreshPull() {

		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			/**
			 * 上拉加载更多事件
			 * */
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {

				no_dialog = true;
				// page is advanced before the request; a failed request rolls it back, but it is
				// not rolled back when the next page comes back empty.
				page++;
				jielou();

			}
			/**
			 * 下拉刷新事件
			 */
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				no_dialog = true;
				// Resetting to 1 makes the callback clear normalList before adding the fresh rows.
				page = 1;
				jielou();
			}
		});
	}
}
