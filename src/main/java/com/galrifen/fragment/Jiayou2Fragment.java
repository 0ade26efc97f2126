/*
 * Shows a paged fuel-record list with totals above it. A swipe refreshes it, and scrolling to the
 * bottom loads more. Refresh and load-more both set the shared page field and call getdate, whose
 * callback fills the totals and passes the rows to handleListData to replace or append them. The
 * first load starts in onResume, so only that page-1 reply clears the spinner turned on in
 * onCreateView. Tapping a row that has an order number opens CommentActivity for it.
 */
package com.galrifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrifen.adapter.JifenriqiAdapter;
import com.galrifen.entity.ItemsBean;
import com.galrifen.entity.JiayoujiluObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.ui.CommentActivity;
import com.galrifen.ui.R;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 加油记录
 */
public class Jiayou2Fragment extends BaseFragment implements JifenriqiAdapter
		.OnChooseItemListener, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

	private TextView tv_cumulative
			,tv_huiyuan,tv_pay,tv_integral ,tv_date,tv_kaquan_diyou;
	private ListView lv_information;
	private View view;
	private JifenriqiAdapter adapter;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private List<JiayoujiluObj.OilListBean> recordList = new ArrayList<>();
	/**
	 * The 1-based page index shared by refresh and load-more. It is 1 on refresh and on resume, and
	 * is increased before each load-more request.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Passed to HttpSender as its last argument; it is true until the first onResume sets it false
	 * and is never set back.
	 */
	private boolean no_dialog = true;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.jiayou_fragment, container, false);

		init();

		// onResume runs after onCreateView and sends the first request; the page-1 callback of
		// that request turns this spinner off.
		mSwipeRefreshLayout.setRefreshing(true);
		initEvent();

		return view;
	}
	private void init() {

		mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
		mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R
				.color.main_yellow));

		tv_cumulative = view.findViewById(R.id.tv_cumulative);
		tv_huiyuan = view.findViewById(R.id.tv_huiyuan);
		tv_pay = view.findViewById(R.id.tv_pay);
		tv_integral = view.findViewById(R.id.tv_integral);
		lv_information = view.findViewById(R.id.lv_information);
		tv_date = view.findViewById(R.id.tv_date);
		tv_kaquan_diyou = view.findViewById(R.id.tv_kaquan_diyou);
		mRecyclerView = view.findViewById(R.id.recycleView);


		adapter = new JifenriqiAdapter(recordList,this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);

	}
	/**
	 * Sends a GET to HttpUrl.oil_records with the current page and the current milliseconds as
	 * text; the listener below handles the reply.
	 */
	private void getdate() {

		String timestamp = ""+System.currentTimeMillis();

		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("timestamp", timestamp);
		paramsMap.put("page", ""+page);

		HttpSender httpSender = new HttpSender(HttpUrl.oil_records, "加油记录查询",paramsMap, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject resultobj, String error_msg) {

				// page is read when the reply arrives, so the spinner stop and the load-more
				// re-enable apply to any reply that lands while page is 1.
				if (page == 1){
					mSwipeRefreshLayout.setRefreshing(false);

					adapter.setEnableLoadMore(true);
				}

				if (resultobj != null) {
					String str = resultobj.toString();
					try {
						String str_code = resultobj.getString("code");

						if (str_code.equals("10000")) {
							JiayoujiluObj obj = GsonUtil.getInstance().json2Bean(str, JiayoujiluObj.class);
							JiayoujiluObj.DataBean data = obj.getData();
							JiayoujiluObj.DataBean.StatisticBean statistic = data.getStatistic();
							// Appending "" turns each total, whatever its type, into text for its
							// TextView.
							tv_cumulative.setText(statistic.getActualMoney() + "");
							tv_kaquan_diyou.setText(statistic.getCouponMoney() + "");
							tv_pay.setText(statistic.getMoneyTotal() + "");
							tv_integral.setText(statistic.getBonusMoney() + "");
							tv_huiyuan.setText(statistic.getSaleMoney() + "");

							List<JiayoujiluObj.OilListBean> list = data.getOilList();
							handleListData(list);

						}
					} catch (Exception e) {
						// A missing code key, a null data or statistic, or a Gson failure lands
						// here, and the screen keeps what it already showed.
						e.printStackTrace();

					}
				}

			}
		}, no_dialog);
		httpSender.setContext(getActivity());
		httpSender.sendGet();
	}

	@Override
	public void onResume() {
		super.onResume();
		no_dialog =false;
		// Coming back (e.g. from a record's comment screen) reloads from page 1, which replaces the
		// list, so rows already shown are not appended again.
		page = 1;
		getdate();
	}

	private void handleListData(List<JiayoujiluObj.OilListBean> list) {
		// Page 1 replaces the list and later pages append to it. An empty or null list changes
		// no rows and ends load-more.
		boolean isRefresh = page == 1;
		if (!ListUtils.isEmpty(list)) {
			int size = list.size();
			if (isRefresh) {
				adapter.setNewData(list);
			} else {
				adapter.addData(list);
			}

			// Fewer than 3 rows, for example 2, marks the last page, while 3 or more leaves
			// load-more open. Passing isRefresh hides the end footer when page 1 is already the
			// end.
			if (size < 3) {
				adapter.loadMoreEnd(isRefresh);
			} else {
				adapter.loadMoreComplete();

			}
		} else {
			adapter.loadMoreEnd(isRefresh);
		}

		
	}

	@Override
	public void onChooseItem(ItemsBean bean, int position) {

		String order_number = bean.getOrder_number();
		String gas_id = bean.getGas_id();
		String oil_id = bean.getOil_id();
		String comment = bean.getComment();
		// Rows with a null or empty order number are ignored; the others open CommentActivity with
		// the ids, the current comment and from set to records.
		if (order_number != null && !order_number.equals("")){
			Intent intent = new Intent(activity, CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("gas_id", gas_id);
			bundle.putString("oil_id", oil_id);
			bundle.putString("order_number",order_number);
			bundle.putString("from","records");
			bundle.putString("comment",comment);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		// Load-more stays off while refreshing, so a scroll to the bottom cannot raise page before
		// the page-1 reply comes back; the callback turns it back on.
		adapter.setEnableLoadMore(false);
		getdate();
	}

	private void initEvent() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter.setOnLoadMoreListener(this, mRecyclerView);
	}

	@Override
	public void onLoadMoreRequested() {
		// Raised before the request so that getdate asks for the next page, e.g. 2 after the
		// first. handleListData then appends, because page is no longer 1.
		page++;
		getdate();
	}
}
