/*
 * Lists convenience-store coupons with pull-to-refresh and load-more paging, and opens a detail
 * screen when a coupon is tapped. initdate sends the current page with type "store_coupon" to
 * HttpUrl.coupon_data. The reply's total updates the count line, and its coupon list either
 * replaces cardList (page 1) or is appended to it. onResume and a pull-down both reset page to 1,
 * while a pull-up increments it before loading, so each request reads the shared page field.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.LipinquanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BianlidianActivity extends BaseActivity {
    private CustomRefreshLayout mPtrFrame;
    private ListView lv_jilu;
    private LipinquanAdapter adapter;
    /**
     * Backing list given to LipinquanAdapter. It is cleared and filled in place, never reassigned,
     * and notifyDataSetChanged follows each fill.
     */
    private List<QuanObj.DataBean.CouponListBean> cardList = new ArrayList<>();
    private LinearLayout ll_kongbai;
    private TextView tv_zhangshu;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int page = 1;
    private int pagesize = 10;
    private boolean no_dialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianlidian);

        initTile("便利店券");

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here reloads from the first page each time the screen comes back to the
        // foreground.
        page = 1;
        initdate();
    }

    private void init() {
        ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
        tv_zhangshu = (TextView) findViewById(R.id.tv_zhangshu);
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        initFreshPull();

        //listview
        ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
        lv_jilu = (ListView) findViewById(R.id.lv_jilu);
        adapter = new LipinquanAdapter(this, cardList);
        lv_jilu.setAdapter(adapter);
        // Removes the default press highlight and the dividers between rows.
        lv_jilu.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_jilu.setDividerHeight(0);
        lv_jilu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into cardList.
                String card_id = cardList.get(position).getId();
                String memberCardCode = cardList.get(position).getCid();
                String effect_time = cardList.get(position).getEffect_time();
                String expire_time = cardList.get(position).getExpire_time();
                String title = cardList.get(position).getTitle();
                String url = cardList.get(position).getDetail_url();
                Intent intent = new Intent();
                intent.putExtra("card_id", card_id);
                intent.putExtra("memberCardCode", memberCardCode);
                // "end_date" gets getExpire_time() and "start_date" gets getEffect_time().
                intent.putExtra("end_date", expire_time);
                intent.putExtra("start_date", effect_time);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.setClass(BianlidianActivity.this, KaquanxiangqingActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Load more advances page before the request, so the reply is handled as a later
                // page and appended.
                page++;
                initdate();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                page = 1;
                initdate();
            }
        });
    }

    private void initdate() {
        String currentTimeMillis = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", currentTimeMillis);
        // Besides the timestamp, type picks store coupons and the page number is sent as text.
        params.put("type", "store_coupon");
        params.put("page", "" + page);


        HttpSender sender = new HttpSender(HttpUrl.coupon_data, "加油券", params, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject json, String message) {
                // The refresh or load-more indicator is stopped first, so it ends whether or not
                // the reply is usable.
                mPtrFrame.refreshComplete();
                if (json != null) {
                    try {
                        String code = json.getString("code");
                        String s = json.toString();

                        // Codes other than "10000" leave the list and labels as they were.
                        if (code.equals("10000")) {
                            QuanObj quanObj = GsonUtil.getInstance().json2Bean(s, QuanObj.class);
                            QuanObj.DataBean data = quanObj.getData();
                            int total = data.getTotal();
                            // total comes from the reply rather than from cardList.size(), so it
                            // can exceed the number of rows loaded so far.
                            tv_zhangshu.setText("有" + total + "张便利店券可使用");
                            List<QuanObj.DataBean.CouponListBean> cardList2 = data.getCouponList();

                            if (cardList2 != null && cardList2.size() > 0) {
                                // Page 1 replaces the list and later pages append. A refresh that
                                // returns 10 coupons leaves 10 rows, a following page 2 with 4
                                // makes 14, and an empty page 3 only shows the no-more-data toast
                                // and leaves 14.
                                if (page == 1) {
                                    cardList.clear();
                                }
                                cardList.addAll(cardList2);
                                adapter.notifyDataSetChanged();
                                mPtrFrame.setVisibility(View.VISIBLE);
                                ll_kongbai.setVisibility(View.GONE);
                                tv_zhangshu.setVisibility(View.VISIBLE);
                            } else {
                                if (page == 1) {
                                    // When page 1 is empty, the list is hidden and the empty view
                                    // is shown, until a later reply brings coupons again.
                                    mPtrFrame.setVisibility(View.GONE);
                                    ll_kongbai.setVisibility(View.VISIBLE);
                                    tv_zhangshu.setVisibility(View.GONE);
                                    cardList.clear();
                                } else {
                                    Toast.makeText(BianlidianActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A reply without a "code" key ends here and leaves the views unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }
}
