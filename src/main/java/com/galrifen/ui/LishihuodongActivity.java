/*
 * Shows a paged list of past activities from HttpUrl.activity_special, with pull to refresh and
 * pull to load more. onCreate wires the refresh layout and the list, then jielou loads page 1. The
 * pull handler changes page and calls jielou again. The response callback merges results into
 * specialList, which the adapter reads directly. Tapping any row only opens a dialog.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galrifen.adapter.LishiAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog3;
import com.galrifen.entity.LishiObj;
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

import org.json.JSONObject;

public class LishihuodongActivity extends BaseActivity {
    private ListView ll_lishi;
    private LishiAdapter adapter;
    /**
     * Shared with LishiAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<LishiObj.DataBean.SpecialBean> specialList = new ArrayList<>();
    private CustomRefreshLayout mPtrFrame;
    /**
     * Page number sent with the next request; 1 means a first page, whose results replace the list
     * instead of being appended.
     */
    private int page = 1;
    private boolean no_dialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lishihuodong);
        initTile("历史活动");
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        initFreshPull();
        ll_lishi = (ListView) findViewById(R.id.ll_lishi);
        adapter = new LishiAdapter(this, specialList);
        ll_lishi.setAdapter(adapter);
        // Initial load of page 1 before any pull gesture.
        jielou();
        ll_lishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row gets the same dialog, and its confirm callback does nothing.
                new MyDialog3(LishihuodongActivity.this, "活动已结束，期待车主大大参加下一次活动哦！", "确定", "确定", 1, new MyDialog3.ConfirmListenerq() {
                    @Override
                    public void onConfirmClickq() {

                    }
                }).show();
            }
        });
    }

    /**
     * Requests the page held in page with a millisecond timestamp and applies the result to
     * specialList; called from onCreate and from both pull callbacks.
     */
    private void jielou() {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", page + "");
        map.put("timestamp", timestamp);
        HttpSender sender = new HttpSender(HttpUrl.activity_special, "卡券", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String msg) {

                // Ends the pull animation before any parsing, so it stops even when the response
                // is null or parsing throws.
                mPtrFrame.refreshComplete();
                if (null != jsonObject) {
                    try {
                        String jsonStr = jsonObject.toString();
                        LishiObj lishiObj = GsonUtil.getInstance().json2Bean(jsonStr, LishiObj.class);
                        List<LishiObj.DataBean.SpecialBean> special = lishiObj.getData().getSpecial();
                        // Example: a refresh returning 10 items clears the list and adds 10; a
                        // load more on page 2 returning 5 appends them for 15 rows.
                        if (special != null && special.size() > 0) {
                            if (page == 1) {
                                specialList.clear();
                            }
                            specialList.addAll(special);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page hides the whole refresh layout, list included,
                            // leaving nothing to pull.
                            if (page == 1) {
                                mPtrFrame.setVisibility(View.GONE);
                                specialList.clear();
                                mPtrFrame.setVisibility(View.GONE);
                            } else {
                                // An empty later page keeps the existing rows and only shows a
                                // toast; page keeps its incremented value.
                                Toast.makeText(LishihuodongActivity.this, "无更多数据啦！", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        // Parse failures are only logged, and the list keeps its previous content.
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Load more asks for the next page, and jielou appends its rows.
                page = page + 1;
                jielou();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                no_dialog = true;
                // Refresh restarts at page 1 so the response replaces the list.
                page = 1;
                jielou();
            }
        });
    }
}
