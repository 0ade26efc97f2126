/*
 * Shows the user's message categories and keeps a total-message count in the "login_properties"
 * preferences. The list is fetched again on every onResume. Tapping a category opens
 * XiaoxixiangqingActivity with its type and title. The tap also stores that category's total under
 * its type key and then writes the sum of the stored totals for all listed types as "msg_count".
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrifen.adapter.WodexiaoxiAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.WodexiaoxiObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//我的消息
public class XiaoxiActivity extends BaseActivity {
    private LinearLayout ll_kongbai;
    private ListView lv_wodexiaoxi;
    private WodexiaoxiAdapter adapter;
    /**
     * Filled only by the server reply and replaced on each resume. The item indexes from the click
     * listener refer to this list.
     */
    private List<WodexiaoxiObj.DataBean> dataobj;
    private String msg_total;

    String type2, type3;
    int xiang;
    /**
     * Running sum used only during one tap, and reset to zero once it has been saved.
     */
    int jia = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxi);
        initTile("我的消息");

        init();
    }

    private void init() {
        ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
        lv_wodexiaoxi = (ListView) findViewById(R.id.lv_wodexiaoxi);
        lv_wodexiaoxi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataobj.size() > 0) {
                    try {
                        String type = dataobj.get(position).getType();
                        String type_zh = dataobj.get(position).getType_zh();

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("biaoti", type_zh);
                        intent.putExtras(bundle);
                        intent.setClass(XiaoxiActivity.this, XiaoxixiangqingActivity.class);
                        startActivity(intent);

                        // The total is stored under the category's own type, for example type "2"
                        // with total "5" stores the key "2" as "5".
                        msg_total = dataobj.get(position).getTotal();
                        SharedPreferences.Editor editor1 = getSharedPreferences("login_properties", MODE_PRIVATE).edit();
                        editor1.putString(type, msg_total);
                        editor1.commit();

                        // Sums the stored totals for the types in the current list only. With
                        // stored "5" and "3" and one type never tapped, jia becomes 8.
                        for (int i = 0; i < dataobj.size(); i++) {
                            String itemType = dataobj.get(i).getType();
                            String stored = mLoginSharef.getString(itemType, "");
                            if (stored != null && !stored.equals("")) {
                                // A stored value that is not an integer makes parseInt throw, and
                                // the empty catch then skips the rest, including the msg_count
                                // write.
                                xiang = Integer.parseInt(stored);
                                jia = jia + xiang;
                            }
                        }

                        SharedPreferences.Editor editor4 = getSharedPreferences("login_properties", MODE_PRIVATE).edit();
                        editor4.putString("msg_count", "" + jia);
                        editor4.commit();
                        // Reset so that the next tap sums from zero instead of adding to this
                        // total.
                        jia = 0;
                    } catch (Exception e) {


                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on resume refreshes the list after the user returns from the detail screen.
        jifenshuoming();
    }

    private void jifenshuoming() {
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        HttpSender httpss = new HttpSender(HttpUrl.get_msg_home, "我的消息", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String tag) {
                if (result != null) {
                    try {
                        String str = result.toString();

                        if (result.getString("code").equals("10000")) {
                            WodexiaoxiObj wodexiaoxiObj = GsonUtil.getInstance().json2Bean(str, WodexiaoxiObj.class);

                            dataobj = wodexiaoxiObj.getData();
                            if (dataobj != null && dataobj.size() > 0) {
                                lv_wodexiaoxi.setVisibility(View.VISIBLE);
                                // A new adapter is built over each fresh list, instead of updating
                                // the old one.
                                adapter = new WodexiaoxiAdapter(XiaoxiActivity.this, dataobj);
                                lv_wodexiaoxi.setAdapter(adapter);
                                ll_kongbai.setVisibility(View.GONE);

                            } else {
                                ll_kongbai.setVisibility(View.VISIBLE);
                            }
                        } else {
                            T.ss("" + result.getString("msg"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        httpss.setContext(mActivity);
        httpss.sendGet();
    }
}
