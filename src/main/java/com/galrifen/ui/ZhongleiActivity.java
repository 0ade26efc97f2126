/*
 * Lists the car models of one brand and saves the tapped model as the user's car type. onCreate
 * reads the brand id from the "aid" extra. getXinghao then fetches that brand's models with a GET
 * and fills the list through Zhonglei2Adapter. Tapping a row sends that row's title to the
 * car-edit endpoint in tijiao, and on success every screen held in Constants.chexing, this one
 * included, is finished and removed from that list.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.Zhonglei2Adapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.XinghaoObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongleiActivity extends BaseActivity implements View.OnClickListener{
    private String aid;
    private TextView tv_a;
    private TextView tv_b;
    private ListView lv_zhonglei;
    private Zhonglei2Adapter adapter;
    /**
     * Model rows from the last successful load, null until then. Rows appear only once the adapter
     * is built from this list, so item clicks come after it is set.
     */
    private List<XinghaoObj.DataBean> dataobj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhonglei);
        // Registered in the shared chexing list, so a successful save in tijiao closes it together
        // with the other screens in that list.
        Constants.chexing.add(this);
        Intent intent=getIntent();
        aid=intent.getStringExtra("aid");
        init();
        getXinghao();
    }
    private void init() {
        tv_a=(TextView)findViewById(R.id.tv_a);
        tv_b=(TextView)findViewById(R.id.tv_b);
        lv_zhonglei=(ListView)findViewById(R.id.lv_zhonglei);

        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);

        lv_zhonglei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was handed to the adapter, so the tapped
                // row's title is sent as the car type.
                String title=dataobj.get(position).getTitle();
                tijiao(title);

            }
        });
    }
    private void getXinghao() {
        String timestamp = System.currentTimeMillis() + "";
        Map<String,String>nmap=new HashMap<>();
        nmap.put("timestamp",timestamp);
        nmap.put("brand_id",aid);
        HttpSender nsender=new HttpSender(HttpUrl.car_details, "汽车品牌详情接口", nmap, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject response, String msg) {
                if (response!=null){
                    String json=response.toString();
                    try {
                        String code = response.getString("code");
                        // Any code other than "10000" leaves the list empty and shows no message.
                        if (code.equals("10000")){
                            GsonUtil gson_info = GsonUtil.getInstance();
                            XinghaoObj xinghaoObj = gson_info.json2Bean(json, XinghaoObj.class);
                            dataobj = xinghaoObj.getData();
                            adapter = new Zhonglei2Adapter(ZhongleiActivity.this, dataobj);
                            lv_zhonglei.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        },true);
        nsender.setContext(mActivity);
        nsender.sendGet();
    }

    private void tijiao(String carType) {
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> lmap = new HashMap<>();

        lmap.put("timestamp", timestamp);
        lmap.put("car_type", carType);
        HttpSender lsender = new HttpSender(HttpUrl.car_edit, "修改汽车类型", lmap, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject response, String msg) {
                try {

                    if (response != null) {
                        String code = response.getString("code");
                        if (code.equals("10000")) {

                            // Finishes the current screen, then walks the shared list from the
                            // front, finishing and removing each non-null entry. The i-- keeps the
                            // index on the element that shifted into the removed slot. Example:
                            // [A, B] finishes A, becomes [B], stays at index 0, finishes B, and
                            // ends empty. A null entry is skipped and stays in the list.
                            if (Constants.chexing != null && Constants.chexing.size() > 0) {
                                finish();
                                for (int i = 0; i < Constants.chexing.size(); i++) {
                                    if (Constants.chexing.get(i) != null) {
                                        Constants.chexing.get(i).finish();
                                        Constants.chexing.remove(i);
                                        i--;
                                    }
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, true);
        lsender.setContext(mActivity);
        lsender.sendPost();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_a:
                finish();
                break;
            case R.id.tv_b:
                finish();
                break;
            default:
                break;
        }
    }
}
