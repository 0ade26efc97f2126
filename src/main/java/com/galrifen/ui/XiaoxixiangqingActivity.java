/*
 * Shows a paged message list for one message type, which it receives as extras from the category
 * screen. The page field drives every request. A pull-down resets it to 1 and replaces the list,
 * and a pull-up increments it and appends the next page to the same bonusList the adapter holds.
 * Tapping an item splits its go_type at "_" and hands the first part, with the item's title, url,
 * image and intro, to Tiaodaozhidingyemian for navigation.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galrifen.adapter.XiaoxixiangqingAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Tiaodaozhidingyemian;
import com.galrifen.entity.XiaoxiliebiaoObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息详情
 */
public class XiaoxixiangqingActivity extends BaseActivity {
    private CustomRefreshLayout mPtrFrame;
    private ListView lv_liebiao;
    private XiaoxixiangqingAdapter adapter;
    private String type;
    private String biaoti;

    /**
     * One-based page number sent with every request. Only refresh sets it back to 1.
     */
    private int page = 1;
    private int pagesize = 10;
    private boolean no_dialog = true;

    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the list view stops seeing updates.
     */
    private List<XiaoxiliebiaoObj.DataBeanX.DataBean> bonusList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoxixiangqing);
        Bundle bundle = getIntent().getExtras();
        // With no extras the bundle is null and the exception is swallowed, so type stays null and
        // the title reads "null".
        try {
            type = bundle.getString("type");
            biaoti = bundle.getString("biaoti");
            // The current type is also published globally, where other code can read it.
            GlobalParamers.type = type;
        } catch (Exception e) {
        }
        initTile("" + biaoti);
        init();

        xiaoxixiangqing();
    }

    private void init() {
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        initFreshPull();//刷新加载
        lv_liebiao = (ListView) findViewById(R.id.lv_liebiao);
        adapter = new XiaoxixiangqingAdapter(this, bonusList);
        lv_liebiao.setAdapter(adapter);

        lv_liebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bonusList is never null, because it is created at declaration and only cleared
                // or appended to.
                if (bonusList != null && bonusList.size() > 0) {
                    try {


                        String go_type = bonusList.get(position).getGo_type();

                        String url = bonusList.get(position).getUrl();
                        String image = bonusList.get(position).getImage();
                        String title = bonusList.get(position).getTitle();
                        String intro = bonusList.get(position).getIntro();

                        // Only the part before the first underscore picks the destination: "3_12"
                        // gives "3", and a value with no underscore is used whole.
                        String[] split = go_type.split("_");//拆分字符串

                        String go_type_new = split[0];

                        Tiaodaozhidingyemian tiaodao = new Tiaodaozhidingyemian();
                        // A null go_type or a failure inside the navigation throws, and the empty
                        // catch ignores the tap.
                        tiaodao.tiaozhuan(XiaoxixiangqingActivity.this, go_type_new, title, url, image, intro);
                    } catch (Exception e) {


                    }
                }
            }
        });
    }

    private void xiaoxixiangqing() {

        String time = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("page", "" + page);
        map.put("type", type);//消息类型
        HttpSender httpss = new HttpSender(HttpUrl.get_msg_list, "消息列表aa", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String tag) {
                // Called first so that the pull indicator stops for every reply, including failure
                // codes and parse errors.
                mPtrFrame.refreshComplete();

                if (result != null) {
                    String str = result.toString();
                    try {
                        String code = result.getString("code");
                        if (code != null && code.equals("10000")) {

                            XiaoxiliebiaoObj dto = GsonUtil.getInstance().json2Bean(str, XiaoxiliebiaoObj.class);
                            XiaoxiliebiaoObj.DataBeanX data = dto.getData();
                            List<XiaoxiliebiaoObj.DataBeanX.DataBean> data1 = data.getData();

                            if (data1 != null && data1.size() > 0) {
                                // A first-page reply replaces the list, and later pages append.
                                // Page 1 with 10 items shows those 10, and page 2 with 4 more
                                // shows 14.
                                if (page == 1) {
                                    bonusList.clear();
                                }

                                bonusList.addAll(data1);
                                adapter.notifyDataSetChanged();
                            } else if (page == 1) {
                                // An empty first page hides the whole refresh layout, so the user
                                // cannot pull to refresh again on this screen.
                                mPtrFrame.setVisibility(View.GONE);
                                bonusList.clear();
                            } else {// 不是第一页，提示没有加载更多
                                // An empty later page only shows a toast, and the list keeps its
                                // earlier items.
                                Toast.makeText(XiaoxixiangqingActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
                            }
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

    //-------------------------上拉下拉-----------------------------
    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Increments before the request, so the reply is handled as a non-first page and
                // appended.
                page++;
                xiaoxixiangqing();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Resetting to 1 makes the reply clear the old items before the new ones are
                // added.
                page = 1;
                xiaoxixiangqing();
            }
        });
    }
}
