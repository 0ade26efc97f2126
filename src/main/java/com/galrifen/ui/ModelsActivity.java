/*
 * Loads car brands from HttpUrl.car_brands into a list and keeps a pinned header above it. The
 * header shows the title of the first row in the topmost row's letter group. loadCarBrands builds
 * the adapter and registers the activity as scroll listener only after a code 10000 response, so
 * onScroll and the section helpers run only once dataobj is set. onScroll uses
 * getSectionForPosition and getPositionForSection, both keyed on each title's uppercased first
 * character, to pick the header text and to push the header up as the next group reaches it.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.QichezhongleiAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ChexingObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ModelsActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ListView sortListView;
    private LinearLayout titleLayout;
    private TextView title;
    /**
     * Set only by a successful response; the section helpers treat rows sharing a first letter as
     * one contiguous group.
     */
    private List<ChexingObj.DataBean> dataobj;
    private QichezhongleiAdapter oadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_models);
        Constants.chexing.add(this);
        initTile("修改车型");
        initView();
        loadCarBrands();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // oadapter stays null until the brand response arrives, so a resume before then throws
            // here and the empty catch absorbs it.
            oadapter.notifyDataSetChanged();

        } catch (Exception e) {

        }
    }

    private void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title_layout_catalog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);

    }

    private void loadCarBrands() {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        HttpSender sender = new HttpSender(HttpUrl.car_brands, "用户信息更新", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                if (null != jsonObject) {
                    String jsonStr = jsonObject.toString();
                    try {
                        String code = jsonObject.getString("code");
                        if (code.equals("10000")) {
                            ChexingObj chexingObj = GsonUtil.getInstance().json2Bean(jsonStr, ChexingObj.class);
                            // Rows keep the server's order; getPositionForSection returns the
                            // first match, so the header logic expects titles grouped by first
                            // letter.
                            dataobj = chexingObj.getData();
                            oadapter = new QichezhongleiAdapter(ModelsActivity.this, dataobj);
                            sortListView.setAdapter(oadapter);
                            // Registered only here, so onScroll never runs before dataobj holds
                            // data.
                            sortListView.setOnScrollListener(ModelsActivity.this);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    //获取Char的assii值
    public int getSectionForPosition(int position) {

        // Returns the character code of the title's uppercased first letter; for "benz" that is
        // 'B', 66.
        return dataobj.get(position).getTitle().toUpperCase().charAt(0);
    }

    //根据ascii值获得首次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Linear scan from the top where the first matching title wins, so with titles "Audi",
        // "Aston", "BMW", section 66 gives 2.
        for (int i = 0; i < dataobj.size(); i++) {
            String sortStr = dataobj.get(i).getTitle();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // No title starts with that letter.
        return -1;
    }

    private int lastFirstVisibleItem = -1;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // An empty list has no top row to read a section from.
        if (totalItemCount == 0) {
            return;
        }
        // Letter group of the topmost visible row.
        int section = getSectionForPosition(firstVisibleItem);
        //最后一项没有下一项
        int nextSecPosition = firstVisibleItem + 1 < totalItemCount ? getPositionForSection(getSectionForPosition(firstVisibleItem + 1)) : -1;
        //如果当前位置不等于上一次的位置就更新title
        if (firstVisibleItem != lastFirstVisibleItem) {
            // A new top row clears any push offset and shows the title of the first row in its
            // group.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            params.topMargin = 0;
            titleLayout.setLayoutParams(params);
            title.setText(dataobj.get(getPositionForSection(section)).getTitle());
        }
        // True only when the row just after the top one starts a new group, so a group boundary is
        // about to reach the header.
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                // Example: a header 40 px tall and a top row whose bottom is at 25 px give
                // topMargin -15, sliding the header up 15 px as the next group pushes in.
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    mlp.topMargin = (int) pushedDistance;
                    titleLayout.setLayoutParams(mlp);
                } else {
                    // Once the row's bottom clears the header height, the offset is removed, and
                    // setLayoutParams is called only if a shift was in place.
                    if (mlp.topMargin != 0) {
                        mlp.topMargin = 0;
                        titleLayout.setLayoutParams(mlp);
                    }
                }
            }
        }
        // Remembered so the header text is rewritten only when the top row changes.
        lastFirstVisibleItem = firstVisibleItem;
    }

    /**
     * Scroll state changes need no handling, since only positions drive the header.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


}
