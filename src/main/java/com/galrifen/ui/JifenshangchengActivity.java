/*
 * Shows a paged grid of point-mall coupons under an image banner, inside a pull-to-refresh layout.
 * jieko() requests the current page. Its callback rebuilds the banner on every accepted reply,
 * then either replaces cardList (page 1) or appends to it. The grid's adapter and its click
 * listener share cardList. The refresh handler resets page to 1 and the load-more handler raises
 * it before calling jieko(), so page is the shared state that decides whether a reply replaces or
 * extends the list. Tapping a card opens QianggouActivity with the card's coupon_id under
 * "card_id".
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galrifen.adapter.KaquanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Cardimg;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.refeshview.CustomRefreshLayout;
import com.galrifen.utils.GlideImageLoader;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public class JifenshangchengActivity extends BaseActivity {
    private KaquanAdapter adapter;
    private LinearLayout ll_meihuo, ll_dibu;
    private GridView gridview5;
    Banner bannerTel;
    /**
     * Page number sent with each request. It starts at 1, is reset to 1 on refresh and goes up by
     * one on each load-more.
     */
    private int page = 1;
    /**
     * This value is not sent to the server. It is only compared with a reply's card count to
     * decide whether to show the footer.
     */
    private int pagesize = 10;
    private CustomRefreshLayout mPtrFrame;
    private boolean no_dialog = false;//是否显示加载框
    /**
     * Banner image paths, cleared and refilled from every accepted reply.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Backing list shared with KaquanAdapter and the item click listener, so a tapped position
     * indexes the same row the grid shows.
     */
    private java.util.List<Cardimg.DataBean.DataListBean> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifenshangcheng);
        initTile("积分商城");//创建标题栏
        init();//初始化id
        jieko();//积分商城接口
    }

/**
 * 初始化id
 */
    private void init() {
        mPtrFrame = (CustomRefreshLayout) findViewById(R.id.refreshLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // This needs mPtrFrame, which is found just above. The views its handlers touch are looked
        // up below, before any pull can start.
        initFreshPull();//刷新
        bannerTel = (Banner) findViewById(R.id.banner_tel);
        gridview5 = (GridView) findViewById(R.id.gridview5);
        ll_meihuo = (LinearLayout) findViewById(R.id.ll_meihuo);
        ll_dibu = (LinearLayout) findViewById(R.id.ll_dibu);
        // The adapter is given cardList itself, so a later clear or addAll followed by
        // notifyDataSetChanged updates the grid without creating a new adapter.
        adapter = new KaquanAdapter(JifenshangchengActivity.this, cardList);//优惠券适配器
        gridview5.setAdapter(adapter);//适配器

        //点击卡券跳转到单独显示页面
        gridview5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The position indexes cardList because that is the list this grid's adapter
                // displays.
                String coupon_id = cardList.get(position).getCoupon_id();
                Intent mIntent = new Intent();
                mIntent.putExtra("card_id", coupon_id);
                mIntent.setClass(JifenshangchengActivity.this, QianggouActivity.class);
                startActivity(mIntent);
            }
        });

        // A transparent selector stops the grid from drawing a highlight on pressed items.
        gridview5.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    //卡券接口
    private void jieko() {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap();
        map.put("timestamp", timestamp);
        // The page number is sent as a string. For example, after a refresh and one load-more it
        // is "2".
        map.put("page", page + "");
        HttpSender httpSender = new HttpSender(HttpUrl.mall_bonus, "卡券", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsobj, final String message) {
                // The refresh or load indicator is ended on every reply, a null one (a failed
                // request) included.
                mPtrFrame.refreshComplete();
                if (jsobj != null) {
                    String json = jsobj.toString();
                    try {
                        String code = jsobj.getString("code");
                        if (code != null && code.equals("10000")) {
                            try {
                                Cardimg cardimg = GsonUtil.getInstance().json2Bean(json, Cardimg.class);//json转gson
                                Cardimg.DataBean data = cardimg.getData();//提取data
                                //提取图片
                                List<Cardimg.DataBean.HeadImgBean> headImg = data.getHeadImg();
                                // The list is cleared first so the banner shows only this reply's
                                // images, not those of earlier pages.
                                list.clear();
                                // A missing headImg list throws here and is caught below, which
                                // also skips the card update for that reply.
                                for (int i = 0; i < headImg.size(); i++) {
                                    list.add(headImg.get(i).getPath());
                                }
                                bannerTel.setImageLoader(new GlideImageLoader());//设置图片加载器
                                bannerTel.setImages(list);//轮播图片集合
                                bannerTel.start();//开始轮播
                                //提取卡券信息
                                List<Cardimg.DataBean.DataListBean> dataList = data.getDataList();
                                // A full page of exactly 10 cards shows the footer. A shorter page
                                // leaves the footer's visibility unchanged, and a refresh hides it
                                // again before asking for page 1.
                                if (dataList != null && dataList.size() == pagesize) {
                                    ll_dibu.setVisibility(View.VISIBLE);
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    // Page 1 replaces the list and later pages append to it. For
                                    // example, 10 cards from page 1 and then 4 from page 2 leave
                                    // 14 rows.
                                    if (page == 1) {
                                        cardList.clear();
                                    }
                                    cardList.addAll(dataList);
                                    adapter.notifyDataSetChanged();
                                    gridview5.setVisibility(View.VISIBLE);
                                    ll_meihuo.setVisibility(View.GONE);
                                } else {
                                    // An empty first page switches the grid to the empty view (until
                                    // a later reply brings cards). An
                                    // empty later page keeps the cards and just shows a
                                    // no-more-data message.
                                    if (page == 1) {
                                        gridview5.setVisibility(View.GONE);
                                        ll_meihuo.setVisibility(View.VISIBLE);
                                        ll_dibu.setVisibility(View.GONE);
                                        cardList.clear();
                                    } else {
                                        // page is not stepped back here, so the next load-more
                                        // asks for the following page number.
                                        T.ss("无更多数据啦");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    private void initFreshPull() {
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//刷新
                try {
                    no_dialog = true;
                    // Resetting page to 1 makes the reply clear cardList instead of appending to
                    // it.
                    page = 1;
                    ll_dibu.setVisibility(View.GONE);
                    jieko();//卡券接口
                } catch (Exception e) {
                }

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {//加载更多
                try {
                    no_dialog = true;
                    // page is raised before the request so that jieko() sends the next page
                    // number, for example going from 1 to 2.
                    page++;
                    jieko();//卡券接口
                } catch (Exception e) {
                }
            }
        });
    }
}
