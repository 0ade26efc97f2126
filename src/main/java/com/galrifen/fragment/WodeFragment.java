/*
 * Shows the user's orders as a paged list, loaded by a POST request that carries the stored token
 * and a page number. Every resume and every pull-to-refresh set the page to 1, so the response
 * replaces the list. Pull-up load-more advances the page, so the response is appended. The adapter
 * and the response callback share pushContent. Tapping a row opens the order detail screen with
 * that row's order id and status, and each parsed response passes its order count to the host
 * activity.
 */
package com.galrifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.DingdanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.DingdanObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.ui.DingdanxiangqingActivity;
import com.galrifen.ui.R;
import com.galrifen.ui.YanxuanActivity;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//订单列表
public class WodeFragment extends BaseFragment {
    private View view;
    private LinearLayout ll_meiyou;
    private ImageView app_title_iv_left;
    private TextView app_title;
    /**
     * Page number sent with each request; when it is 1 the response replaces pushContent instead
     * of extending it.
     */
    private int page = 1;
    private DingdanAdapter adapter;
    private ListView ll_shangpin;
    private CustomRefreshLayout mPtrFrame;
    private boolean no_dialog = true;
    /**
     * Same list object the adapter reads, so it is only cleared and appended in place, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<DingdanObj.DataBean.ListBean> pushContent = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.wodefragment, container, false);
        // Views and the adapter are set up here, before onResume calls getdate, because the
        // response callback uses mPtrFrame, adapter and ll_meiyou.
        init();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the order detail screen reloads the list from
        // page 1.
        page = 1;
        getdate();
    }

    private void init() {
        ll_meiyou = (LinearLayout) view.findViewById(R.id.ll_meiyou);
        app_title_iv_left = (ImageView) view.findViewById(R.id.app_title_iv_left);
        app_title = (TextView) view.findViewById(R.id.app_title);
        app_title.setText("订单列表");
        mPtrFrame = (CustomRefreshLayout) view.findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        initFreshPull();
        ll_shangpin = (ListView) view.findViewById(R.id.ll_shangpin);
        // The host activity must be a BaseActivity, otherwise this cast throws when the view is
        // created.
        adapter = new DingdanAdapter((BaseActivity) getActivity(), pushContent);
        ll_shangpin.setAdapter(adapter);
        ll_shangpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The row position indexes pushContent directly because the adapter shows that
                    // same list; an out-of-range index or a null entry is caught and shown as a
                    // toast instead of crashing.
                    String orderid = pushContent.get(position).getOrderid();
                    String status = pushContent.get(position).getStatus();
                    Intent intent = new Intent(getActivity(), DingdanxiangqingActivity.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("status", status);
                    startActivity(intent);

                } catch (Exception e) {
                    toast("shujucuowu");
                }
            }
        });
        app_title_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    private void getdate() {
        Map<String, String> mmap = new HashMap<>();
        // The stored token is what is sent as the userId parameter.
        mmap.put("userId", GlobalParamers.token);
        mmap.put("page", page + "");
        HttpSender httpsender = new HttpSender(HttpUrl.order_orderList, "卡券", mmap, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject object, String msg) {
                // Stops the refresh or load-more indicator first, so it ends even when the
                // response is null or parsing fails.
                mPtrFrame.refreshComplete();
                if (object != null) {
                    String s = object.toString();
                    try {
                        // getString throws if the code key is missing, which jumps to the catch
                        // and leaves the list unchanged.
                        String  code = object.getString("code");
                        DingdanObj dingdanobj = GsonUtil.getInstance().json2Bean(s, DingdanObj.class);
                        DingdanObj.DataBean data = dingdanobj.getData();
                        List<DingdanObj.DataBean.ListBean> list = data.getList();
                        // When rows arrive, page 1 clears first and later pages append. For
                        // example, ten rows on page 1 and then ten on page 2 leave twenty in the
                        // list, and the empty view is hidden.
                        if (list != null && list.size() > 0) {
                            Log.i("yu", "1");
                            if (page == 1) {
                                pushContent.clear();
                            }
                            pushContent.addAll(list);
                            adapter.notifyDataSetChanged();
                            ll_meiyou.setVisibility(View.GONE);
                            mPtrFrame.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("yu", "2");
                            // An empty first page clears the list, hides the refresh layout and
                            // shows ll_meiyou.
                            if (page == 1) {
                                Log.i("yu", "3");
                                pushContent.clear();
                                mPtrFrame.setVisibility(View.GONE);
                                Log.i("yu", "4");
                                if (pushContent != null && pushContent.size() > 0) {
                                    Log.i("yu", "5");
                                    mPtrFrame.setVisibility(View.VISIBLE);
                                    ll_meiyou.setVisibility(View.GONE);
                                } else {
                                    Log.i("yu", "6");
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // An empty later page only shows a no-more-data toast, and the
                                // rows already shown stay.
                                toast("无更多数据啦！");
                            }

                        }
                        // The order count goes to the host through a YanxuanActivity cast; under
                        // another host the cast throws and the catch swallows it, after the list
                        // has already been updated.
                        String order_count = data.getOrder_count();
                        ((YanxuanActivity) getActivity()).yanxuan(order_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        httpsender.setContext(getActivity());
        httpsender.sendPost();
    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Load-more advances the page before fetching, so getdate requests the next page
                // and appends it.
                page = page + 1;
                getdate();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Refresh goes back to page 1, so the response replaces the list.
                page = 1;
                getdate();
            }
        });
    }

}
