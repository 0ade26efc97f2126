/*
 * Lists the user's expired coupons in pages fetched from coupon_data with type expire_coupon, and
 * opens a tapped coupon in YishixiaoActivity. The field page is the single cursor: onResume and
 * pull-to-refresh reset it to 1, load-more increments it, and each request sends its current
 * value. A reply for page 1 replaces cardList and later pages append to it, followed by
 * notifyDataSetChanged. An empty first page swaps the list for an empty-state text, while an empty
 * later page only shows a toast.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.ShixiaoAdapter;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YishixiaoquanActivity extends BaseActivity {
    private ListView lv_jilu;
    private TextView tv_zhangshu, tv_meiyou;
    private CustomRefreshLayout mPtrFrame;
    private ShixiaoAdapter adapter;
    /**
     * The page number the next request sends; it starts at 1.
     */
    private int page = 1, pagesize = 10;
    private boolean no_dialog = true;
    /**
     * Passed to ShixiaoAdapter in init; replies change it in place before notifyDataSetChanged,
     * and item clicks read from it by position.
     */
    private List<QuanObj.DataBean.CouponListBean> cardList = new ArrayList<>();
    private List<QuanObj.DataBean.CouponListBean> objList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yishixiaoquan);
        initTile("已失效卡券");
        init();
    }

    private void init() {
        tv_zhangshu = (TextView) findViewById(R.id.tv_zhangshu);
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        initFreshPull();

        tv_meiyou = (TextView) findViewById(R.id.tv_meiyou);
        lv_jilu = (ListView) findViewById(R.id.lv_jilu);
        adapter = new ShixiaoAdapter(this, cardList);
        lv_jilu.setAdapter(adapter);
        lv_jilu.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv_jilu.setDividerHeight(0);

        lv_jilu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cardList; the six values go out under the keys
                // YishixiaoActivity reads back, where getCid becomes the barcode content and
                // getDetail_url the page loaded there.
                String card_id = cardList.get(position).getId();
                String memberCardCode = cardList.get(position).getCid();
                String end_date = cardList.get(position).getExpire_time();
                String start_date = cardList.get(position).getEffect_time();
                String title = cardList.get(position).getTitle();
                String url = cardList.get(position).getDetail_url();

                Intent intent = new Intent();
                intent.putExtra("card_id", card_id);
                intent.putExtra("memberCardCode", memberCardCode);
                intent.putExtra("end_date", end_date);
                intent.putExtra("start_date", start_date);
                intent.putExtra("title", title);
                intent.putExtra("url", url);

                intent.setClass(YishixiaoquanActivity.this, YishixiaoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Load-more asks for the page after the last one requested.
                page = page + 1;
                initdate();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // A refresh restarts from page 1, whose reply clears cardList before adding rows.
                page = 1;
                initdate();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so rows added by earlier load-more calls
        // are replaced by the first page.
        page=1;
        initdate();
    }

    private void initdate() {

        String timestamp = System.currentTimeMillis() + "";
        Map param = new HashMap();
        param.put("timestamp", timestamp);
        // The type selects expired coupons; page carries the current cursor, and no page size is
        // sent.
        param.put("type", "expire_coupon");
        param.put("page", page + "");
        HttpSender httpSender = new HttpSender(HttpUrl.coupon_data, "过期券",
                param, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
                // Ends the pull indicator before anything else, so it also stops when the reply is
                // null or fails to parse.
                mPtrFrame.refreshComplete();
                if (null != json) {
                    try {
                        String code = json.getString("code");
                        String response = json.toString();
                        if (code.equals("10000")) {
                            QuanObj quanObj = GsonUtil.getInstance().json2Bean(response, QuanObj.class);
                            QuanObj.DataBean data = quanObj.getData();

                            // The count comes from the server's total, not from the number of rows
                            // loaded so far.
                            tv_zhangshu.setText("有" + data.getTotal() + "张已失效");

                            List<QuanObj.DataBean.CouponListBean> coupon_list = data.getCouponList();
                            if (coupon_list != null && coupon_list.size() >0) {
                                // Clearing only on page 1 is what makes a refresh replace the list
                                // and a load-more extend it.
                                if (page == 1) {
                                    cardList.clear();

                                }
                                cardList.addAll(coupon_list);
                                adapter.notifyDataSetChanged();
                                mPtrFrame.setVisibility(View.VISIBLE);
                                tv_meiyou.setVisibility(View.GONE);
                            }else {
                                if (page == 1) {
                                    // An empty first page hides the refresh layout, and with it
                                    // pulling to refresh, until a later reply (on resume) brings
                                    // coupons again.
                                    mPtrFrame.setVisibility(View.GONE);
                                    tv_meiyou.setVisibility(View.VISIBLE);
                                    cardList.clear();
                                } else {
                                    // A later page with no rows leaves cardList unchanged and only
                                    // shows this message.
                                    Toast.makeText(YishixiaoquanActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
                                }
                            }
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }
}
