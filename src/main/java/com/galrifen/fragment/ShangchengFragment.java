/*
 * Shows the shop home page: an auto-scrolling banner and a product list, filled by one POST. Its
 * page field is set to 1 by pull-down refresh and raised by one on pull-up load-more. The callback
 * rebuilds the banner whenever banners come back, and it replaces or appends products in
 * pushContent, which both the list adapter and the item-click handler read. Tapping a product
 * opens ShangpinxiangqingActivity with its productid, and the title bar's left icon finishes the
 * host activity.
 */
package com.galrifen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.adapter.ShangchengAdapter;
import com.galrifen.adapter.ShangpinAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ShangchengObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.indicator.AnimatorCircleIndicator;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.ui.R;
import com.galrifen.ui.ShangpinxiangqingActivity;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.viewpager.lib.AutoLoopViewPager;
import com.galrifen.zxing.view.MyListview;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShangchengFragment extends BaseFragment {
	private View view;
	private ImageView app_title_iv_left;
	private TextView app_title;
	private CustomRefreshLayout mPtrFrame;
	private
	ShangpinAdapter adapter;
	private MyListview ll_shangpin;
	private AnimatorCircleIndicator animindicator;
	private AutoLoopViewPager mViewPager;
	private boolean no_dialog = true;
	private int page = 1;
	private int pagesize = 10;
	private List<ShangchengObj.DataBean.ProductBean> pushContent =new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.shangchengfragment, container, false);

		init();

		getdate();

		return view;
	}

	private void init() {
		app_title_iv_left = view.findViewById(R.id.app_title_iv_left);
		app_title = view.findViewById(R.id.app_title);
		app_title.setText("我家严选");

		mPtrFrame = view.findViewById(R.id.refreshLayout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		initFreshPull();

		ll_shangpin = view.findViewById(R.id.ll_shangpin);
		animindicator = view.findViewById(R.id.anim_indicator);
		mViewPager = view.findViewById(R.id.alvp_viewpager);
		// The cast requires the host activity to be a BaseActivity; any other host throws
		// ClassCastException here.
		adapter = new ShangpinAdapter((BaseActivity) getActivity(), pushContent);
		ll_shangpin.setAdapter(adapter);
		ll_shangpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position indexes pushContent directly, so that list must stay in step with the
				// rows the adapter shows.
				String productid = pushContent.get(position).getProductid();
				Intent intent = new Intent(getActivity(), ShangpinxiangqingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productid",productid);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		app_title_iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}

	private void getdate() {

		// Stays null if the package lookup fails, and is then put into the request map as null.
		String local_version = null;
		try {
			local_version = getActivity().getApplicationContext().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userId", GlobalParamers.token);
		paramsMap.put("page", ""+page);
		paramsMap.put("device_type", "android");
		paramsMap.put("version_id", local_version);

		HttpSender httpSender = new HttpSender(HttpUrl.index_index, "商城首页接口",paramsMap, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject resultobj, String error_msg) {

				// Called before any check, so the pull indicator stops even when the reply is null
				// or fails to parse.
				mPtrFrame.refreshComplete();

				if (resultobj != null) {
					String str = resultobj.toString();
					try {
						// getString throws JSONException when the reply has no code key, which
						// jumps to the catch and skips all parsing below.
						resultobj.getString("code");

						ShangchengObj obj = GsonUtil.getInstance().json2Bean(str, ShangchengObj.class);
						ShangchengObj.DataBean data = obj.getData();

						List<ShangchengObj.DataBean.BannerBean> banner = data.getBanner();
						if (banner!=null&&banner.size()>0){
							ShangchengAdapter shangchengAdapter = new ShangchengAdapter(banner, getActivity());
							mViewPager.setAdapter(shangchengAdapter);
							// Banner pages advance every 3000 ms, and a fresh adapter is set on
							// every reply that carries banners, whether from refresh or load-more.
							mViewPager.setInterval(3000);
							mViewPager.startAutoScroll();
							animindicator.setViewPager(mViewPager);
						}

						List<ShangchengObj.DataBean.ProductBean> product = data.getProduct();
						if (product!=null&&product.size()>0){
							// Page 1 clears the list before adding, so a refresh replaces it,
							// while later pages append: 10 rows followed by 10 more gives 20.
							if (page == 1) {
								pushContent.clear();
							}
							pushContent.addAll(product);
							adapter.notifyDataSetChanged();

						}else {
							// An empty first page hides the whole refresh layout, while an empty
							// later page only shows a no-more-data toast.
							if (page == 1) {
								pushContent.clear();
								mPtrFrame.setVisibility(View.GONE);

							}else {
								toast("无更多数据啦！");
							}

						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}, false);
		httpSender.setContext(getActivity());
		httpSender.sendPost();
	}

	private void initFreshPull() {
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				no_dialog = true;
				page = 1;
				getdate();
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				no_dialog = true;
				// Raised before the request so that getdate asks for the next page.
				page ++;
				getdate();
			}
		});
	}

	public static String getLocalVersionName(Context context) {
		// Returns an empty string for any context; getdate reads versionName itself.
		return "";
	}
}
