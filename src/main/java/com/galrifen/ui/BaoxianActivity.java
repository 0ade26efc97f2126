/*
 * Shows the insurance expiry reminder for a car and opens DaoqiActivity from two text buttons.
 * Each time the screen resumes, baoxian requests HttpUrl.secure_index. On code "10000" it fills
 * the day count, expiry time and plate from the reply, then compares today with the expiry date to
 * choose between the in-force and expired labels. A reply that cannot be read into a BaoxianObj
 * switches to the layout shown when no reminder exists. Each button passes a "tishi" extra telling
 * DaoqiActivity which one was used.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.BaoxianObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.DateUtils;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class BaoxianActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_baodan;
    private LinearLayout ll_meitianjia;
    private TextView tv_chepai;
    private TextView tv_shezhi;
    private TextView tv_guoqi;
    private LinearLayout ll_tianjia;
    private TextView tv_wchepai;
    private TextView tv_tian;
    private TextView tv_shijian;
    private TextView tv_xiugai;
    /**
     * Passed to DaoqiActivity as "safeid" only from the edit button.
     */
    private String safeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxian);

        initTile("保险到期提醒");

        init();
    }

    private void init() {
        tv_baodan = (TextView) findViewById(R.id.tv_baodan);
        ll_meitianjia = (LinearLayout) findViewById(R.id.ll_meitianjia);
        tv_chepai = (TextView) findViewById(R.id.tv_chepai);
        tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
        tv_guoqi = (TextView) findViewById(R.id.tv_guoqi);
        ll_tianjia = (LinearLayout) findViewById(R.id.ll_tianjia);
        tv_wchepai = (TextView) findViewById(R.id.tv_wchepai);
        tv_tian = (TextView) findViewById(R.id.tv_tian);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tv_xiugai = (TextView) findViewById(R.id.tv_xiugai);

        // The plate from GlobalParamers fills both layouts before any reply arrives. A successful
        // reply later overwrites tv_chepai with car_no.
        tv_chepai.setText(""+GlobalParamers.chepai);
        tv_wchepai.setText(""+GlobalParamers.chepai);

        tv_shezhi.setOnClickListener(this);
        tv_xiugai.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the data each time the screen returns,
        // for example from DaoqiActivity.
        baoxian();

    }

    private void baoxian() {
        // The only request parameter is the current time in milliseconds, as text.
        String currentTimeMillis = System.currentTimeMillis() + "";
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", currentTimeMillis);

        HttpSender sender = new HttpSender(HttpUrl.secure_index, "保险到期提醒接口", params, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject json, String message) {
                if (json != null) {
                    try {
                        String code = json.getString("code");
                        String s = json.toString();

                        // Any other code, or a null json, leaves the views as they were.
                        if (code.equals("10000")) {
                            try {
                                BaoxianObj bao = GsonUtil.getInstance().json2Bean(s, BaoxianObj.class);
                                BaoxianObj.DataBean data = bao.getData();
                                String car_no = data.getCar_no();
                                String day = data.getDay();
                                String expire_time = data.getExpire_time();

                                tv_shijian.setText("保单到期时间  " + expire_time);
                                tv_tian.setText("" + day);
                                // Today is formatted as "yyyy-MM-dd" text before it goes to
                                // DateUtils.isDate2Bigger together with expire_time.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String today = formatter.format(new Date(System
                                        .currentTimeMillis()));
                                boolean date2Bigger = DateUtils.isDate2Bigger(today, expire_time);
                                // Both branches show ll_tianjia with car_no and hide
                                // ll_meitianjia. They differ only in which of tv_baodan and
                                // tv_guoqi is visible.
                                if (date2Bigger) {//没过期
                                    tv_baodan.setVisibility(View.VISIBLE);
                                    tv_guoqi.setVisibility(View.GONE);
                                    ll_tianjia.setVisibility(View.VISIBLE);
                                    tv_chepai.setText("" + car_no);
                                    ll_meitianjia.setVisibility(View.GONE);
                                } else {
                                    tv_guoqi.setVisibility(View.VISIBLE);
                                    tv_baodan.setVisibility(View.GONE);
                                    ll_tianjia.setVisibility(View.VISIBLE);
                                    tv_chepai.setText("" + car_no);
                                    ll_meitianjia.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any exception while mapping or reading the data, such as a null
                                // data object, is handled as having no saved reminder. The expired
                                // label and ll_meitianjia are shown and ll_tianjia is hidden.
                                Log.i("baoxian", "bbbbbbbb");
                                tv_guoqi.setVisibility(View.VISIBLE);
                                tv_baodan.setVisibility(View.GONE);
                                ll_meitianjia.setVisibility(View.VISIBLE);
                                ll_tianjia.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the json has no "code" key, because getString throws then.
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();

    }


    @Override
    public void onClick(View v) {
        // Both buttons open DaoqiActivity. The "tishi" extra is "shezhi" or "xiugai" depending on
        // the button, and only the "xiugai" path adds safeid.
        switch (v.getId()) {
            case R.id.tv_shezhi:
                Intent intent = new Intent(BaoxianActivity.this, DaoqiActivity.class);
                intent.putExtra("tishi", "shezhi");
                startActivity(intent);
                break;
            case R.id.tv_xiugai:
                Intent intent2 = new Intent(BaoxianActivity.this, DaoqiActivity.class);
                intent2.putExtra("tishi", "xiugai");
                intent2.putExtra("safeid", safeid);
                startActivity(intent2);
                break;

        }

    }
}
