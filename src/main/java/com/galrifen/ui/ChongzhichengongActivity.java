/*
 * Shows the outcome of an oil-card top-up. It asks the server for the paid amount, bonus amount,
 * new card balance and gifted coupons of the order held in GlobalParamers.dingdan, and fills the
 * screen with them. The screen registers itself in both Constants.qushebei and
 * Constants.activitys. The confirm button finishes everything in one of those lists, chosen by
 * GlobalParamers.dingdanchongzhi. Destroying the screen sweeps one list again, this time chosen by
 * GlobalParamers.dingdan.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrifen.adapter.ChongzhiokAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ChongzhiokObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhichengongActivity extends BaseActivity {

    private TextView tv_youka_yue;
    private TextView tv_zengsong;
    private TextView tv_chongzhi;
    private Button btn_confirm;
    /**
     * Read from the launching intent, but the request in chongzhi takes its order number from
     * GlobalParamers.dingdan instead.
     */
    private String order_number;
    private RecyclerView recycleView;
    ChongzhiokAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhichengong);
        order_number = getIntent().getStringExtra("order_number");
        // Clears GlobalParamers.zaixianzhifu as soon as this screen is created.
        GlobalParamers.zaixianzhifu = null;
        // Because the screen is in both lists, either sweep finishes it too, including the one run
        // by its own button.
        Constants.qushebei.add(this);
        Constants.activitys.add(this);
        initTile("充值成功");

        init();
        chongzhi();
    }

    private void init() {
        btn_confirm = findViewById(R.id.btn_confirm);
        Log.i("JIAYOYZHAN", "ChongzhichengongActivity... " + " " + GlobalParamers.dingdanchongzhi);
        // Only the exact string "dingdanchongzhi" selects the continue-paying label; null or any
        // other value gives the return-home label. The click handler below tests the same
        // condition, so the label and the action stay paired.
        if (GlobalParamers.dingdanchongzhi != null && GlobalParamers.dingdanchongzhi.equals("dingdanchongzhi")) {
            btn_confirm.setText("继续支付");
        } else {
            btn_confirm.setText("返回首页");
        }
        tv_youka_yue = findViewById(R.id.tv_youka_yue);
        tv_zengsong = findViewById(R.id.tv_zengsong);
        tv_chongzhi = findViewById(R.id.tv_chongzhi);
        recycleView = findViewById(R.id.recycleView);
        adapter = new ChongzhiokAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(adapter);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue paying: finish every non-null entry of qushebei, this screen among
                // them.
                if (GlobalParamers.dingdanchongzhi != null && GlobalParamers.dingdanchongzhi.equals("dingdanchongzhi")) {
                    for (int i = 0; i < Constants.qushebei.size(); i++) {
                        if (Constants.qushebei.get(i) != null) {
                            Constants.qushebei.get(i).finish();
                        }
                    }

                } else {
                    // Return home: finish every non-null entry of activitys, this screen among
                    // them.
                    for (int i = 0; i < Constants.activitys.size(); i++) {
                        if (Constants.activitys.get(i) != null) {
                            Constants.activitys.get(i).finish();
                        }
                    }
                }

            }
        });
    }

    /**
     * Sends a GET keyed by GlobalParamers.dingdan and the current time in milliseconds. The
     * response fills the three amount fields and the coupon list.
     */
    private void chongzhi() {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", GlobalParamers.dingdan);
        params.put("timestamp", timestamp);
        HttpSender sender = new HttpSender(HttpUrl.oilcard_successPage, "充值成功", params, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String resDesc) {
                if (json != null) {
                    try {
                        // Cleared on any non-null response before the code is read, so even a
                        // failing code leaves no order number behind.
                        GlobalParamers.dingdan = null;
                        String s = json.toString();
                        // Only code "10000" fills the screen; other codes leave the fields as the
                        // layout set them.
                        if (json.getString("code").equals("10000")) {

                            ChongzhiokObj chongzhiokObj = GsonUtil.getInstance().json2Bean(s, ChongzhiokObj.class);
                            ChongzhiokObj.DataBean data = chongzhiokObj.getData();
                            tv_chongzhi.setText("" + data.getPay_amount());
                            tv_zengsong.setText("" + data.getSend_amount());
                            tv_youka_yue.setText("" + data.getOil_card_amount());

                            // The gift coupon strings are handed to the adapter that backs the
                            // RecyclerView.
                            List<String> couponZeng = data.getCouponZeng();

                            adapter.addData(couponZeng);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown by the finish sweep is swallowed, so destroying this screen
            // never fails because of it.
            if (GlobalParamers.dingdan != null && GlobalParamers.dingdan.equals("dingdan")) {
                // The list to sweep depends on whether GlobalParamers.dingdan holds the literal
                // "dingdan": qushebei if it does, activitys otherwise. Once a response has set
                // dingdan to null, the activitys branch is the one taken.
                for (int i = 0; i < Constants.qushebei.size(); i++) {
                    if (Constants.qushebei.get(i) != null) {
                        Constants.qushebei.get(i).finish();
                    }
                }

            } else {
                for (int i = 0; i < Constants.activitys.size(); i++) {
                    if (Constants.activitys.get(i) != null) {
                        Constants.activitys.get(i).finish();
                    }
                }
            }

        } catch (Exception e) {

        }

    }
}
