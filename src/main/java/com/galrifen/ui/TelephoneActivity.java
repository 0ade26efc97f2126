/*
 * Shows one gas station's info for the current user. onCreate binds the views and click handlers,
 * starts the request, and builds a banner over the still-empty picture list. When the response's
 * result is "10000", the same JSON is parsed three times: as TelephoneObj for the banner image
 * paths, as Obtainjyzxx for the station's name, address, phone, service time and wash time, and
 * again as TelephoneObj for the price list shown in the grid. The call button dials the phone
 * number kept from the response after a confirm dialog.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.YoujiaAdapter;
import com.galrifen.entity.Obtainjyzxx;
import com.galrifen.entity.TelephoneObj;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.PullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.zxing.view.RollViewPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油站信息。
 */
public class TelephoneActivity extends BaseActivity {
    private RollViewPage page;
    private RelativeLayout rl_img;
    private List<TelephoneObj.Image> image;

    private LinearLayout app_back_click;

    private TextView iv_headportrait, iv_headportrait1, iv_headportrait2, tv_gxtime,tv_name;
    private GridView gridView1;
    private PullToRefreshView mPullToRefreshView;
    private YoujiaAdapter oadapter;
    /**
     * Holds banner picture paths; entries are only ever appended, never removed, for the life of
     * the screen.
     */
    private List<String> banerPicList = new ArrayList<String>();
    /**
     * Stays null until a successful response sets it.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone);
        inview();
        getdate();
        setViewPager();
    }

    private void inview() {
        iv_headportrait = (TextView) findViewById(R.id.iv_headportrait);
        iv_headportrait1 = (TextView) findViewById(R.id.iv_headportrait1);
        iv_headportrait2 = (TextView) findViewById(R.id.iv_headportrait2);
        app_back_click = (LinearLayout) findViewById(R.id.app_back_click);
        tv_gxtime = (TextView) findViewById(R.id.tv_gxtime);
        tv_name = (TextView) findViewById(R.id.tv_name);
        gridView1 = (GridView) findViewById(R.id.gridView1);
        RelativeLayout ll_call = (RelativeLayout) findViewById(R.id.ll_call);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.order_pull);
        rl_img = (RelativeLayout) findMyViewById(R.id.rl_img);

        app_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backActivity();

            }
        });
        ll_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                call();

            }
        });

    }

    private void call() {
        new AlertDialog.Builder(this).setTitle("确认拨打吗？")
                .setIcon(android.R.drawable.ic_dialog_info)

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 用intent启动拨打电话
                        String prefix = "tel:";
                        String mob = prefix + phone;
                        // ACTION_CALL places the call directly and needs the CALL_PHONE
                        // permission. Before the response arrives, phone is null and the URI
                        // becomes "tel:null".
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(mob));
                        startActivity(intent);

                    }
                })

                .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //轮播设置
    private void setViewPager() {

        // Each call builds a new RollViewPage over the same list object and starts it; from
        // onCreate the list is still empty because the request has not returned.
        page = new RollViewPage(this, rl_img, banerPicList, true);
        page.setClickListion(new RollViewPage.ClikcBack() {
            @Override
            public void clikc(int postion) {
            }
        });
        page.start();
    }

    //获取加油站信息
    private void getdate() {
        // Clearing first means the request carries only userId.
        baseMap.clear();
        baseMap.put("userId", GlobalParamers.userId);
        HttpSender httpSender = new HttpSender(HttpUrl.gasInfo, "获取加油站信息", baseMap, new MyOnHttpResListener() {
            String code = null;

            @Override
            public void doSuccess(JSONObject paramObj) {
                if (paramObj != null) {
                    String json = paramObj.toString();

                    try {
                        code = paramObj.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // getString throws on a missing "result", which leaves code null; a null or
                    // empty code shows the "获取失败" toast, while any other code that is not "10000"
                    // shows nothing.
                    if (code != null && !code.equals("")) {
                        if (code.equals("10000")) {
                            //轮播第一步
                            try {
                                TelephoneObj banerObj = GsonUtil.getInstance().json2Bean(json, TelephoneObj.class);
                                image = banerObj.getImage();
                                // Rebuilds the banner after every added path, so with 3 images a
                                // pager is built when the list holds 1, 2 and then 3 paths, and
                                // the last one holds all of them. A null image list throws here,
                                // and the catch below skips everything after it.
                                for (int i = 0; i < image.size(); i++) {
                                    banerPicList.add(image.get(i).getPath());
                                    setViewPager();
                                }

                                //加油站信息
                                Obtainjyzxx.GasInfo gasInfo = GsonUtil.getInstance().json2Bean(json, Obtainjyzxx.class).getGasInfo();

                                String time = gasInfo.getService_time();
                                phone = gasInfo.getTellphone();
                                String address = gasInfo.getAddress();
                                String name  = gasInfo.getName();
                                String wash_time  = gasInfo.getWash_time();
                                // Read straight from the raw JSON; a missing "updateTime" throws
                                // into the catch below, so none of the text views or the price
                                // grid get filled.
                                String gxtime = paramObj.getString("updateTime");

                                Log.i("debugtag","time+++"+time);
                                Log.i("debugtag","phone+++"+phone);
                                Log.i("debugtag","address+++"+address);
                                Log.i("debugtag","name+++"+name);
                                Log.i("debugtag","wash+++"+wash_time);

                                tv_gxtime.setText("更新时间："+gxtime);
                                iv_headportrait.setText(address);
                                iv_headportrait1.setText(phone);
                                // E.g. a time of "8:00-20:00" and a wash time of "9:00-18:00" show
                                // as "8:00-20:00 (洗车时间: 9:00-18:00 ) ".
                                iv_headportrait2.setText(time + " (洗车时间: " + wash_time + " ) ");
                                tv_name.setText(name);

                                //查询加油站价格
                                List<TelephoneObj.Price> price = GsonUtil.getInstance().json2Bean(json, TelephoneObj.class).getPrice();
                                // Each successful response gives the grid a new adapter, replacing
                                // any earlier one.
                                oadapter = new YoujiaAdapter(TelephoneActivity.this, price);
                                gridView1.setAdapter(oadapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(ActUtil.getInstance().getTopActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        httpSender.setContext(this);
        httpSender.sendPost();
    }
    @Override
    protected void backActivity() {
        // Called from the back click in the title bar; it sets the in_center and out_from_righ
        // animations used when the screen closes.
        overridePendingTransition(R.anim.in_center, R.anim.out_from_righ);
        finish();
    }
}
