/*
 * Shows the violation records of one vehicle. Summary values arrive as intent extras from the
 * caller and are shown as they are, while the list of records is fetched by a GET request keyed by
 * wz_id as soon as the screen opens and again on each pull-down refresh. Each successful reply
 * replaces datalist and the adapter together. Tapping a row passes that record's six fields to
 * WeizhangxinxiActivity. A reply message other than "success" is also shown in a dialog.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.WZjiluAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog3;
import com.galrifen.entity.waizhangjlObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class WZjiluActivity extends BaseActivity {

    private CustomRefreshLayout mPtrFrame;
    private TextView tv_weichuli,tv_chepai,tv_fakuan,tv_koufen,tv_weizhang;
    private ListView lv_weizhang;
    private WZjiluAdapter adapter;
    List<waizhangjlObj.DataBean> datalist;

    private boolean no_dialog=true;
    /**
     * Starts at 1, is reset to 1 on refresh and grows by one on each load-more.
     */
    private int page=1;
    private int pagesize=10;
    private String wz_id,chepai,kofen,fakuan,weizhang,weichuli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzjilu);
        // Any missing extra stays null and, through the string concatenations in init(), shows as
        // the text "null".
        wz_id=getIntent().getStringExtra("wz_id");
        chepai=getIntent().getStringExtra("chepai");
        kofen=getIntent().getStringExtra("kofen");
        fakuan=getIntent().getStringExtra("fakuan");
        weizhang=getIntent().getStringExtra("weizhang");
        weichuli=getIntent().getStringExtra("weichuli");
        Log.i("yu","wz_id...  "+wz_id+"   ...chepai...  "+chepai+"   ...kofen...aaaa   "+kofen);
        initTile("违章记录");
        init();
        // The first fetch starts here, after init(), because the callback uses mPtrFrame and
        // lv_weizhang, which must already be bound.
        weizhangjilu();
    }

    private void init() {
        mPtrFrame=(CustomRefreshLayout)findViewById(R.id.refreshLayout);
        // Ties the header's stored last-update time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Stops horizontal swipes from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        initFreshPull();
        // Mode.REFRESH turns on only the pull-down gesture, whose handler is onRefreshBegin.
        mPtrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        tv_fakuan=(TextView)findViewById(R.id.tv_fakuan);
        tv_koufen=(TextView)findViewById(R.id.tv_koufen);
        tv_weichuli=(TextView)findViewById(R.id.tv_weichuli);
        tv_chepai=(TextView)findViewById(R.id.tv_chepai);
        tv_weizhang=(TextView)findViewById(R.id.tv_weizhang);
        lv_weizhang=(ListView)findViewById(R.id.lv_weizhang);
        lv_weizhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // datalist is only set once a successful response arrives, and the adapter is only
                // attached while the list is non-empty, so clicks always point at the current data.
                String date = datalist.get(position).getWz_time();
                String area = datalist.get(position).getAddress();
                String act=datalist.get(position).getWz_cause();
                String fen=datalist.get(position).getScore();
                String money=datalist.get(position).getMoney();
                String handled=datalist.get(position).getState();
                // The bundle keys are the names WeizhangxinxiActivity uses to read the record.
                Intent intent=new Intent(WZjiluActivity.this,WeizhangxinxiActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("date",date);
                bundle.putString("area",area);
                bundle.putString("act",act);
                bundle.putString("fen",fen);
                bundle.putString("money",money);
                bundle.putString("handled",handled);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Only the exact string "0" gets the grey oval; any other value, null included, gets the
        // normal one, e.g. "3" shows "新违章3次" on the normal background.
        if (weizhang!=null && weizhang.equals("0")){
            tv_weizhang.setBackgroundResource(R.drawable.huisetuoyuan);
            tv_weizhang.setText("新违章"+weizhang+"次");
        }else {
            tv_weizhang.setText("新违章"+weizhang+"次");
            tv_weizhang.setBackgroundResource(R.drawable.tuoyuan);
        }
        tv_chepai.setText(""+chepai);
        tv_weichuli.setText(""+weichuli);
        tv_koufen.setText(""+kofen);
        // The fine is shown after a yen sign with no formatting, e.g. "200" becomes "¥200".
        tv_fakuan.setText("¥"+fakuan);
    }

    private void weizhangjilu() {
        String timestamp = System.currentTimeMillis()+"";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        // wz_id is the only key for the query, so every call, first load or refresh, fetches the
        // same record set.
        params.put("wz_id", wz_id);
        HttpSender sender = new HttpSender(HttpUrl.weizhang_details, "违章记录", params,new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String msg) {
                // The refresh header is closed first, so it stops even when the result is null or
                // parsing throws.
                mPtrFrame.refreshComplete();
                if (result != null) {
                    String json = result.toString();
                    try {
                        String code = result.getString("code");
                        if (code.equals("10000")) {
                            waizhangjlObj wzjlObj = GsonUtil.getInstance().json2Bean(json, waizhangjlObj.class);

                            // An empty or null data list removes the previous adapter, so no old
                            // row is left to tap.
                            datalist = wzjlObj.getData();
                            if (datalist != null && datalist.size() > 0) {
                                adapter = new WZjiluAdapter(WZjiluActivity.this,datalist);
                                lv_weizhang.setAdapter(adapter);
                            } else {
                                lv_weizhang.setAdapter(null);
                            }
                            String message = result.getString("msg");
                            // Messages of one character or fewer and the exact word "success" are
                            // not shown; for example "success" shows nothing, while a longer
                            // notice opens the dialog.
                            if (message!=null && message.length()>1 && !message.equals("success")){
                                // The confirm listener has no action of its own.
                                new MyDialog3(WZjiluActivity.this,message,"确定","确定",1, new MyDialog3.ConfirmListenerq() {
                                    @Override
                                    public void onConfirmClickq() {

                                    }
                                }).show();
                            }
                        }else{
                            // A non-success code shows the server's message as a toast and leaves
                            // the list as it was.
                            T.ss(""+result.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        },true);
        sender.setContext(mActivity);
        sender.sendGet();
    }
    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more and refresh both call the same request; they differ only in how page
                // is changed.
                no_dialog = true;
                page++;
                weizhangjilu();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                page = 1;
                weizhangjilu();
            }
        });
    }
}
