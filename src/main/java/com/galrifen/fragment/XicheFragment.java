/*
 * Shows wash records: a statistics header with wash count, total coupons and remaining coupons,
 * above a paged list of month groups. The first page is fetched once when the view is created.
 * Pull-to-refresh resets the page to 1 and load-more advances it, and both go through getdate,
 * which sends a GET with a timestamp and the page. A response with code 10000 refreshes the
 * statistics and replaces or extends recordList, the list XicheriqiAdapter reads. Any other code,
 * or a null response on a later page, moves the page back by one.
 */
package com.galrifen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Xicheobj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.httputil.LogUtil;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.ui.R;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 洗车记录
 */

public class XicheFragment extends BaseFragment {
    private View view;
    private ListView lv_information;
    /**
     * tv_zhanwu is the placeholder made visible when the first page has no records.
     */
    private TextView tv_cumulative, tv_pay, tv_integral, tv_zhanwu;
    /**
     * Shared with XicheriqiAdapter, so it is only cleared and appended in place before
     * notifyDataSetChanged.
     */
    private List<Xicheobj.DataBean.CouponListBean> recordList = new ArrayList<>();
    private XicheriqiAdapter adapter;
    private int page = 1, pagesize = 10;
    private LinearLayout ll_xiche;
    private CustomRefreshLayout mPtrFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.xiche_fragment, container, false);
        init();
        // Loads once per view creation; nothing here reloads on resume.
        getdate();
        return view;
    }

    /**
     * Passed as the last HttpSender argument; it starts true and both pull handlers set it to true
     * again, so every request shown passes true.
     */
    private boolean no_dialog = true;

    private void init() {
        mPtrFrame = (CustomRefreshLayout) view.findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        initFreshPull();
        tv_cumulative = (TextView) view.findViewById(R.id.tv_cumulative);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        lv_information = (ListView) view.findViewById(R.id.lv_information);
        ll_xiche = (LinearLayout) view.findViewById(R.id.ll_xiche);
        // The host must be a BaseActivity for this cast to succeed.
        adapter = new XicheriqiAdapter((BaseActivity) getActivity(), recordList);
        lv_information.setAdapter(adapter);
        tv_zhanwu = (TextView) view.findViewById(R.id.tv_zhanwu);
        //空实现，拦截点击
        ll_xiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // The page is advanced before the request, and the callback steps it back if the
                // load fails.
                page = page + 1;
                getdate();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                page = 1;
                getdate();
            }
        });
    }

    /**
     * 获取洗车记录
     */
    private void getdate() {
        // Current time in milliseconds, sent as a string alongside the page number.
        String time_stamp = System.currentTimeMillis() + "";
        Map<String, String> mparames = new HashMap<>();
        mparames.put("timestamp", time_stamp);
        mparames.put("page", page + "");
        HttpSender httpsender = new HttpSender(HttpUrl.wash_records, "洗车", mparames, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject response, String msg) {
                LogUtil.e("Stopaaa", "data...   " + response);
                // Stops the pull indicator first, whether or not the response can be used.
                mPtrFrame.refreshComplete();
                if (response != null) {
                    String s = response.toString();
                    try {
                        String code = response.getString("code");
                        // Only the string code 10000 counts as success; any other value takes the
                        // error branch.
                        if (code != null && code.equals("10000")) {
                            Xicheobj xicheobj = GsonUtil.getInstance().json2Bean(s, Xicheobj.class);
                            Xicheobj.DataBean data = xicheobj.getData();
                            // The statistics are overwritten on every successful response, later
                            // pages included, so they show the latest server totals.
                            Xicheobj.DataBean.StatisticBean statistic = data.getStatistic();
                            tv_cumulative.setText(statistic.getWash_times() +"次");//洗车次数
                            tv_pay.setText(statistic.getCouponTotal() +"张");//卡券总张数
                            tv_integral.setText(statistic.getRemain_total() +"张");//可用卡券张数
                            List<Xicheobj.DataBean.CouponListBean> couponList = data.getCouponList();//记录列表
                            if (couponList != null && couponList.size() > 0) {
                                // Page 1 replaces the list and later pages append: ten months on
                                // page 1 plus four on page 2 give fourteen rows.
                                if (page == 1) {
                                    recordList.clear();
                                }
                                recordList.addAll(couponList);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    // On an empty first page, the refresh area is hidden and
                                    // tv_zhanwu is shown in its place.
                                    mPtrFrame.setVisibility(View.GONE);
                                    mPtrFrame.setVisibility(View.GONE);
                                    tv_zhanwu.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(getActivity(), "无更多数据啦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A failed load-more gives its page back, so the next one asks again.
                            if (page > 1) {
                                page--;
                            }
                            // Shows the server's msg text. If msg is missing, getString throws and
                            // the catch skips the toast, after the page has already been stepped
                            // back.
                            T.ss("" + response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    // A response with no JSON at all also steps the page back: a failed load of
                    // page 3 returns to 2, so the next pull-up asks for 3 again.
                    page--;
                }
            }
        }, no_dialog);
        httpsender.setContext(getActivity());
        httpsender.sendGet();
    }

}
