/*
 * Shows the violation list. Each onResume, and each pull-down refresh, GETs HttpUrl.weizhang_index
 * and either fills lv_weizhang through a new WeizhangAdapter or shows the ll_wu empty layout. The
 * adapter reports delete taps through OnClickListenerDelete with a row position. That row's wz_id
 * is sent to weizhang_remove, and on success the row is removed from dataobj and the list is
 * redrawn. imageView1 opens CLxinxiActivity with the plate number held in GlobalParamers.chepai.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrifen.adapter.WeizhangAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.WeizhangObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/** 违章列表 */
public class WeizhangActivity extends BaseActivity implements View.OnClickListener,WeizhangAdapter.OnClickListenerEditOrDelete{
    /**
     * Index of the row whose delete request is in flight; the response callback removes this
     * index, so a second delete before the first answer overwrites it.
     */
    int removePosition;
    private WeizhangAdapter adapter;
    /**
     * List from the last successful load; the adapter is built from it, and the delete path
     * removes from it before notifying the adapter.
     */
    private List<WeizhangObj.DataBean> dataobj;
    private ImageView imageView1;
    private  LinearLayout ll_wu;
    private ListView lv_weizhang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weizhang);
        initTile("违章查询");
        init();
    }

    private void init() {
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal swipes inside the list from starting a pull gesture.
        mPtrFrame.disableWhenHorizontalMove(true);
        initFreshPull();
        // REFRESH mode enables only the pull-down gesture, so the load-more callback is not
        // triggered by the layout.
        mPtrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        ll_wu= (LinearLayout) findViewById(R.id.ll_wu);
        lv_weizhang= (ListView) findViewById(R.id.lv_weizhang);
        imageView1= (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
 // Reloading on every resume also refreshes the list after returning from other screens such as
 // CLxinxiActivity.
 weizhang();
    }
    /**违章查询列表 */
    private void weizhang() {
        String ts = "" + System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", ts);
        HttpSender hs = new HttpSender(HttpUrl.weizhang_index, "违章", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                // Ends the refresh animation first, so the spinner stops even for a null response
                // or a parse error.
                mPtrFrame.refreshComplete();
                if (jsonObject != null) {
                    String response=jsonObject.toString();
                    try {

                 String code=jsonObject.getString("code");
                        // A code other than "10000" leaves the previously shown list and empty
                        // view unchanged, with no message.
                        if (code.equals("10000")){
                            dataobj= GsonUtil.getInstance().json2Bean(response,WeizhangObj.class).getData();
                            if (dataobj!=null && dataobj.size()>0){
                                lv_weizhang.setVisibility(View.VISIBLE);
                                ll_wu.setVisibility(View.GONE);
                                // A fresh adapter is created on each load, so the delete listener
                                // must be attached again every time.
                                adapter=new WeizhangAdapter(WeizhangActivity.this,dataobj);
                                lv_weizhang.setAdapter(adapter);
                                adapter.setOnClickListenerEditOrDelete(WeizhangActivity.this);

                            }else{
                                lv_weizhang.setVisibility(View.GONE);
                                ll_wu.setVisibility(View.VISIBLE);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }, true);
        hs.setContext(this.mActivity);
        hs.sendGet();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imageView1:
                 Intent intent1=new Intent(this,CLxinxiActivity.class);
                intent1.putExtra("reg_card_number", GlobalParamers.chepai);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void OnClickListenerDelete(int position) {
        try {
            // A position outside dataobj, or a null dataobj, throws here and is only logged; no
            // request is sent.
            String internalCode=dataobj.get(position).getWz_id();
            weizhangshanchu(internalCode,position);
        }catch (Exception e){
            Log.i("yu","" +e);
        }


    }
    /**
     *  违章删除
     */
    private void weizhangshanchu(String internalCode,int position) {
        // Stored in a field because the asynchronous callback needs the index after this method
        // has returned.
        this.removePosition=position;
        String ts = "" + System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", ts);
        map.put("wz_id", dataobj.get(removePosition).getWz_id());
        HttpSender hs = new HttpSender(HttpUrl.weizhang_remove, "违章删除", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                mPtrFrame.refreshComplete();
                if (jsonObject != null) {
                    try {

                        String code=jsonObject.getString("code");
                        if (code.equals("10000")){
                            // The row is dropped locally by index only after the server reports
                            // success, without reloading the list.
                            dataobj.remove(removePosition);
                            adapter.notifyDataSetChanged();
                            lv_weizhang.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Removing the last row switches to the empty layout, matching what an
                            // empty load shows.
                            if (dataobj==null ||  dataobj.size()<=0){
                                lv_weizhang.setVisibility(View.GONE);
                                ll_wu.setVisibility(View.VISIBLE);
                            }
                        }else{
                            T.ss(""+jsonObject.getString("msg"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }, true);
        hs.setContext(this.mActivity);
        hs.sendGet();
    }
    private boolean no_dialog = true;
    private CustomRefreshLayout mPtrFrame;
    private int page = 1;
    private int pagesize = 10;
    /**
     * Both callbacks set no_dialog and reset or advance page, then reload through weizhang().
     */
    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                page++;
                weizhang();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                page = 1;
                weizhang();
            }
        });
    }




}
