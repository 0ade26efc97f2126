/*
 * Shows the user's online oil card and its recharge plans, and starts payment for a chosen plan.
 * onCreate sets up the RecyclerView over mList and calls oilcard, which fetches card data with the
 * stored token. The response fills mList through handleListData and adds either a card panel or a
 * prompt panel to ll_youka. The adapter reports selections to onChooseItem, which stores the
 * plan's fields. onClick reads those fields and weikaitong to decide whether btn_confirm may start
 * XSzhifuActivity, and it also routes the links on the inflated panels.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.adapter.Qiyouadapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ListBean;
import com.galrifen.entity.MealsBean;
import com.galrifen.entity.OilcardObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click handler for btn_confirm and the inflated panels, and as the adapter's
 * selection callback.
 */
public class OilcardActivity extends BaseActivity implements View.OnClickListener, Qiyouadapter.OnChooseItemListener {
    private RecyclerView mRecyclerView;
    private Button btn_confirm;
    private Qiyouadapter mAdapter;
    private LinearLayout ll_youka;
    /**
     * Guards the card panel so it is added to ll_youka at most once per activity instance.
     */
    private boolean addll = true;
    /**
     * Holds every panel added to ll_youka; the shown code only appends to it.
     */
    private ArrayList<View> youjiaViews = new ArrayList<View>();
    /**
     * Set to "weikaitong" when the response has no card account. While it is set, btn_confirm
     * refuses to proceed and a selection leaves the button's styling unchanged.
     */
    private String weikaitong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilcard);
        initTile("我的油卡");
        // Adds this activity to the shared lists Constants.qushebei and Constants.activitys, so
        // code iterating them can reach it.
        Constants.qushebei.add(this);
        Constants.activitys.add(this);
        init();
        oilcard();
    }

    private void init() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // mList is a field initialised at construction, so it already exists here although it is
        // declared further down; the adapter keeps this same list, which handleListData refills in
        // place.
        mAdapter = new Qiyouadapter(mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ll_youka = (LinearLayout) findViewById(R.id.ll_youka);
        btn_confirm.setOnClickListener(this);
    }

    /**
     * 传递的数据
     */
    private String zeng, oil_combo_id, pay_amount, intro, send_desc;

    /**
     * Loads card data once per onCreate; the result drives both the plan list and which panel
     * appears in ll_youka.
     */
    private void oilcard() {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        // Card data is per user, so the stored GlobalParamers.token is sent along with the
        // timestamp.
        map.put("token", GlobalParamers.token);
        HttpSender sender = new HttpSender(HttpUrl.oilcard, "油卡", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                if (null != jsonObject) {
                    try {
                        String jsonStr = jsonObject.toString();
                        String code = jsonObject.getString("code");
                        // Other codes are ignored without a message, leaving the screen with no
                        // plans and no panel.
                        if (code.equals("10000")) {
                            OilcardObj oilcardObj = GsonUtil.getInstance().json2Bean(jsonStr, OilcardObj.class);
                            OilcardObj.DataBean dataBean = oilcardObj.getData();
                            String headimg = dataBean.getHeadimg();
                            OilcardObj.DataBean.PaywayBean payway = dataBean.getPayway();
                            // These steps dereference without null checks, so a response lacking
                            // payway or pay_button lands in the catch below.
                            OilcardObj.DataBean.PaywayBean.PayButtonBean pay_button = payway.getPay_button();
                            String oil_card_amount = pay_button.getOil_card_amount();
                            String oil_card_account = pay_button.getOil_card_account();
                            String oil_card_type = pay_button.getOil_card_type();
                            List<MealsBean> mealsBeen = dataBean.getMeals();
                            // Plans are applied before either panel is built; an empty or missing
                            // meals list keeps the previous plans.
                            handleListData(mealsBeen);
                            // An account of at least two characters counts as an opened card;
                            // null, empty or one-character values show the prompt instead.
                            if (oil_card_account != null && oil_card_account.length() > 1) {
                                if (addll) {
                                    addll = false;
                                    // MATCH_PARENT in both directions makes the card panel fill
                                    // ll_youka.
                                    View views = LayoutInflater.from(OilcardActivity.this).inflate(R.layout.layout_oilcard, null);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    TextView tv_kahao = (TextView) views.findViewById(R.id.tv_kahao);
                                    TextView tv_yue = (TextView) views.findViewById(R.id.tv_yue);
                                    TextView tv_xiugaimima = (TextView) views.findViewById(R.id.tv_xiugaimima);
                                    TextView tv_wangjimima = (TextView) views.findViewById(R.id.tv_wangjimima);
                                    TextView tv_mingxi = (TextView) views.findViewById(R.id.tv_mingxi);
                                    ImageView iv_head = (ImageView) views.findViewById(R.id.iv_head);
                                    ImageView iv_youka = (ImageView) views.findViewById(R.id.iv_youka);
                                    // The card image comes only from the placeholder chosen by
                                    // oil_card_type. "1" and "2" pick different mipmaps, and any
                                    // other value leaves iv_youka as inflated.
                                    if (oil_card_type != null && oil_card_type.equals("1")) {
                                        Glide.with(OilcardActivity.this).load("").placeholder(R.mipmap.cardqiyou).into(iv_youka);
                                    } else if (oil_card_type != null && oil_card_type.equals("2")) {
                                        Glide.with(OilcardActivity.this).load("").placeholder(R.mipmap.cardchaiyou).into(iv_youka);
                                    }
                                    // Shows the yuanyou mipmap until the headimg avatar loads.
                                    Glide.with(OilcardActivity.this).load(headimg).placeholder(R.mipmap.yuanyou).into(iv_head);
                                    tv_xiugaimima.setOnClickListener(OilcardActivity.this);
                                    tv_wangjimima.setOnClickListener(OilcardActivity.this);
                                    tv_mingxi.setOnClickListener(OilcardActivity.this);
                                    tv_xiugaimima.setOnClickListener(OilcardActivity.this);
                                    tv_kahao.setText("" + oil_card_account);
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    views.setLayoutParams(layoutParams);
                                    ll_youka.addView(views, layoutParams);
                                    youjiaViews.add(views);
                                    tv_yue.setText("" + oil_card_amount);
                                    // The balance is also published globally in
                                    // GlobalParamers.YU_E.
                                    GlobalParamers.YU_E = oil_card_amount;
                                }

                            } else {
                                // No card: a prompt panel of wrapped height is added, and its
                                // textView7 link opens XSmianzheshengmingActivity through onClick.
                                View views = LayoutInflater.from(OilcardActivity.this).inflate(R.layout.hongbao, null);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextView textView = (TextView) views.findViewById(R.id.textView);
                                TextView textView2 = (TextView) views.findViewById(R.id.textView5);
                                TextView textView3 = (TextView) views.findViewById(R.id.textView7);
                                textView.setText("开通“线上油卡”");
                                textView.setTextColor(Color.BLACK);
                                textView2.setText("充值有好礼");
                                textView2.setTextColor(Color.BLACK);
                                textView3.setOnClickListener(OilcardActivity.this);
                                layoutParams.setMargins(0, 0, 0, 0);
                                views.setLayoutParams(layoutParams);
                                ll_youka.addView(views, layoutParams);
                                youjiaViews.add(views);
                                // Marks the unopened state checked by onClick and onChooseItem.
                                weikaitong = "weikaitong";
                            }

                        }
                    } catch (Exception e) {
                        // Any parse error, including a missing field, shows a toast and leaves the
                        // screen as it was.
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendGet();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The ids come from btn_confirm and from whichever panel oilcard
        // inflated, so the links present depend on the card state.
        switch (v.getId()) {
            case R.id.tv_wangjimima:
                startActivity(new Intent(OilcardActivity.this, XSWJmimaActivity.class));
                break;
            case R.id.btn_confirm:
                // Checks run in order: an unopened card blocks first, then a missing plan. With a
                // card opened and no item chosen, pay_amount is null and the second toast shows.
                if (weikaitong != null && weikaitong.equals("weikaitong")) {
                    T.ss("请先开通油卡");
                } else if (TextUtils.isEmpty(pay_amount)) {
                    T.ss("请选择充值套餐");
                } else {
                    // Passes the five fields stored by onChooseItem; they stay null until a plan
                    // is chosen, which the pay_amount check guards.
                    Intent intent1 = new Intent(OilcardActivity.this, XSzhifuActivity.class);
                    intent1.putExtra("oil_combo_id", oil_combo_id);
                    intent1.putExtra("pay_amount", pay_amount);
                    intent1.putExtra("intro", intro);
                    intent1.putExtra("send_desc", send_desc);
                    intent1.putExtra("zeng", zeng);
                    startActivity(intent1);

                }
                break;
            // textView7 exists only on the unopened-card prompt.
            case R.id.textView7:
                startActivity(new Intent(OilcardActivity.this, XSmianzheshengmingActivity.class));
                break;
            // tv_mingxi, and tv_xiugaimima below, exist only on the card panel.
            case R.id.tv_mingxi:
                startActivity(new Intent(OilcardActivity.this, XSyoukaxiangqingActivity.class));
                break;
            case R.id.tv_xiugaimima:
                startActivity(new Intent(OilcardActivity.this, XSXGmimaActivity.class));
                break;
        }
    }

    /**
     * Backing list shared with mAdapter. Each entry is a plan group whose getList holds the
     * selectable items.
     */
    private List<MealsBean> mList = new ArrayList<>();

    /**
     * Replaces mList's contents in place so mAdapter sees the change; null or empty input is
     * ignored rather than clearing the list.
     */
    private void handleListData(List<MealsBean> mListData) {
        if (null != mListData && mListData.size() > 0) {
            mList.clear();
            mList.addAll(mListData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChooseItem(ListBean mealsBean, int position) {
        // Copies the chosen item's fields for onClick to pass on; a later choice overwrites them.
        zeng = mealsBean.getZeng();
        oil_combo_id = mealsBean.getMeal_id();
        pay_amount = mealsBean.getPay_amount();
        intro = mealsBean.getIntro();
        send_desc = mealsBean.getSend_desc();
        // Example: an item with pay_amount "100" makes the button read "充值¥100".
        btn_confirm.setText("充值¥" + mealsBean.getPay_amount());
        // With no card, the label changes but the button keeps its default colours.
        if (weikaitong != null && weikaitong.equals("weikaitong")) {

        } else {
            btn_confirm.setTextColor(mContext.getResources().getColor(R.color.white));
            btn_confirm.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
        }
        // Clears the check flag on every item in each group whose index differs from position; the
        // group at position is left unchanged here.
        for (int i = 0; i < mList.size(); i++) {
            if (i != position) {
                List<ListBean> mList2 = mList.get(i).getList();//循环中的List
                for (ListBean mealsBean1 : mList2) {
                    mealsBean1.setCheck(false);
                }
            }
        }
        // One full refresh redraws both the new selection and the cleared groups.
        mAdapter.notifyDataSetChanged();
    }


}
