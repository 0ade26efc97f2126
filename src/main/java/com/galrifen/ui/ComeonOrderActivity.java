/*
 * Runs the checkout screen for one fuel order. It loads the order by number from the server, shows
 * the amount, fuel grade, coupon count and points, and shows or disables each of three payment
 * channels: oil-card balance, WeChat and a UnifyPay channel. Each channel carries its own
 * discount. Coupons and points come back from picker activities through onActivityResult, and
 * jisuan recomputes the payable amount after every change. Paying hands the card channel to
 * MimaYLActivity; the other channels POST the order and then launch UnifyPay or a WeChat mini
 * program. State is shared with other screens through static fields of GlobalParamers and
 * Constants.yinlian, and onResume reacts to flags set before leaving this screen.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrifen.base.BaseActivity;
import com.galrifen.bean.YunzhifuObj;
import com.galrifen.dialog.OneButtonDialog;
import com.galrifen.entity.ComeonOrderObj;
import com.galrifen.entity.GenerateObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.service.XinService;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;

import org.json.JSONObject;

public class ComeonOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView iv_jine, tv_youhao, tv_jiayouquan, tv_shifu_jine, tv_jifen, tv_tishi, tv_quzhifu, tv_yue, tv_youhui, tv_youjia, tv_yiyouhui, tv_yue_buzu;
    private RelativeLayout rl_kaquan, rl_jifeng, rl_zhifubao, rl_weixin, rl_xsyouka, rl_jiangjia;
    private ImageView iv_zhifubao, iv_weixin, iv_youka_xuanzhe;
    /**
     * Amounts stay as server strings and are parsed to float only in jisuan. sale_money is the
     * discount of the selected channel, and kaquanid and jifen hold "0" when no coupon or points
     * are applied.
     */
    private String payType, order_number, real_money, oil_no, zhangshu, gas_id, bonus, sale_money = "0", kaquanid = "0", jifen = "0";
    /**
     * yu_e_bu_zu is a marker read by onClick: "lijikaitong" when the user has no oil-card product,
     * "buzuo" when the balance is below real_money, and null otherwise. oil_card, ali and wx are
     * the per-channel discounts from sale_money_arr.
     */
    private String shiyong_jifen, zuizhong, is_bonus_first, oil_card_pwd, mima, oil_card_canuse, ali, wx, oil_card, kaquanjine, yu_e_bu_zu, yiyouhui,
            banbenhao, chongzhi;
    /**
     * Parsed copies of the three deductions, rewritten on each jisuan call.
     */
    private float float_jifen = 0, float_sale_money = 0, float_kaquanjine = 0;
    /**
     * The amount after the channel discount only, without points or coupon. Once positive, it is
     * sent to the coupon and points pickers as add_money instead of real_money.
     */
    private float shifujine;
    /**
     * Request codes that route picker results in onActivityResult.
     */
    private static final int UPDATE_JIFEN = 100;
    private static final int UPDATE_KAQUAN = 101;
    /**
     * zhifu turns true once a payment SDK call has been issued, so onResume starts XinService.
     * zx_chongzhi marks a detour to open, top up or set a password, so onResume reloads the order.
     * quzhifu locks coupon and points once pay is pressed.
     */
    private boolean zhifu = false, zx_chongzhi = false, quzhifu = false;
    /**
     * Keeps the service intent from onResume so onDestroy can stop the same service.
     */
    Intent ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comeon_order);
        // The order number from the launching intent is the key for every request made by this
        // screen.
        order_number = getIntent().getStringExtra("order_number");
        GlobalParamers.dingdan = order_number;
        zhifu = false;
        initTile("加油订单");
        // dizhi touches no views, so it may run before init; Comeon_order must run after init
        // because its callback writes to the bound views.
        dizhi();
        init();
        Comeon_order();
        // The version name is sent as m_version in both pay paths. If the lookup fails, banbenhao
        // stays null and the string "android:null" is sent.
        PackageManager manager;
        try {
            manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            banbenhao = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and registers this activity as the click handler for the five option rows and
     * the pay button. rl_jiangjia is only shown or hidden and gets no listener.
     */
    private void init() {
        tv_yue_buzu = findViewById(R.id.tv_yue_buzu);
        tv_quzhifu = findViewById(R.id.tv_quzhifu);
        iv_weixin = findViewById(R.id.iv_weixin);
        iv_zhifubao = findViewById(R.id.iv_zhifubao);
        iv_youka_xuanzhe = findViewById(R.id.iv_youka_xuanzhe);
        iv_jine = findViewById(R.id.iv_jine);
        tv_youhao = findViewById(R.id.tv_youhao);
        tv_jiayouquan = findViewById(R.id.tv_jiayouquan);
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_youjia = findViewById(R.id.tv_youjia);
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_yue = findViewById(R.id.tv_yue);
        tv_yiyouhui = findViewById(R.id.tv_yiyouhui);
        tv_shifu_jine = findViewById(R.id.tv_shifu_jine);
        rl_kaquan = findViewById(R.id.rl_kaquan);
        rl_jifeng = findViewById(R.id.rl_jifeng);
        rl_jiangjia = findViewById(R.id.rl_jiangjia);
        rl_zhifubao = findViewById(R.id.rl_zhifubao);
        rl_weixin = findViewById(R.id.rl_weixin);
        rl_xsyouka = findViewById(R.id.rl_xsyouka);
        rl_kaquan.setOnClickListener(this);
        rl_jifeng.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_xsyouka.setOnClickListener(this);
        tv_quzhifu.setOnClickListener(this);
    }

    /**
     * Clears any coupon or points selection and the detour flag, then GETs the order details. This
     * method is also the reload path called from onResume, so a reload starts from a clean
     * selection.
     */
    private void Comeon_order() {
        kaquanjine = "0";
        kaquanid = "0";
        jifen = "0";
        zx_chongzhi = false;
        HashMap<String, String> map = new HashMap<String, String>();
        String timestamp = System.currentTimeMillis() + "";
        map.put("order_number", order_number);
        map.put("timestamp", timestamp);
        HttpSender httpSender = new HttpSender(HttpUrl.jiayouzhifu,
                "扫码加油", map, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject jsonObject, String order) {
                if (jsonObject != null) {
                    String strjson = jsonObject.toString();
                    try {
                        String code = jsonObject.getString("code");
                        // Only code "10000" updates the screen; any other code leaves it as it
                        // was, without a message.
                        if (code != null && code.equals("10000")) {
                            ComeonOrderObj myobj = GsonUtil.getInstance().json2Bean(strjson, ComeonOrderObj.class);
                            ComeonOrderObj.DataBean databean = myobj.getData();
                            oil_card_canuse = databean.getOil_card_canuse();
                            oil_card_pwd = databean.getOil_card_pwd();
                            gas_id = databean.getGas_id();
                            real_money = databean.getReal_money();
                            iv_jine.setText("" + real_money);
                            oil_no = databean.getOil_no();
                            tv_youhao.setText("" + oil_no);
                            String coupons = databean.getCoupons();
                            zhangshu = coupons + "张";
                            tv_jiayouquan.setText("" + zhangshu);
                            bonus = databean.getBonus();
                            shiyong_jifen = bonus + "积分";
                            tv_jifen.setText("" + shiyong_jifen);
                            //sale_money_tips = 优惠文字提示
                            String sale_money_tips = databean.getSale_money_tips();
                            tv_youjia.setText("" + sale_money_tips);

                            // For each row, the "*_state" fields decide visibility ("0" hides the
                            // row) and the "*_status" fields decide whether it is clickable ("0"
                            // disables it).
                            String card_state = databean.getCard_state();
                            if (card_state != null && card_state.equals("0")) {
                                rl_kaquan.setVisibility(View.GONE);

                            }
                            String bonus_state = databean.getBonus_state();
                            if (bonus_state != null && bonus_state.equals("0")) {
                                rl_jifeng.setVisibility(View.GONE);

                            }
                            String oil_card_amount = databean.getOil_card_amount();
                            String cut_price_state = databean.getCut_price_state();
                            String welfare_status = databean.getWelfare_status();
                            // welfare_status "1" disables both the coupon and points rows, so
                            // neither picker can be opened for this order.
                            if (welfare_status != null && welfare_status.equals("1")) {
                                rl_jifeng.setEnabled(false);
                                rl_kaquan.setEnabled(false);
                                tv_jiayouquan.setTextColor(getResources().getColor(R.color.shenghuise));
                                tv_jifen.setTextColor(getResources().getColor(R.color.shenghuise));
                            }

                            String welfare_tips = databean.getWelfare_tips();
                            tv_tishi.setText("" + welfare_tips);
                            is_bonus_first = databean.getIs_bonus_first();
                            String ali_state = databean.getAli_state();
                            if (ali_state != null && ali_state.equals("0")) {
                                rl_zhifubao.setVisibility(View.GONE);

                            }
                            String ali_status = databean.getAli_status();
                            if (ali_status != null && ali_status.equals("0")) {
                                rl_zhifubao.setEnabled(false);

                            }
                            String wx_state = databean.getWx_state();
                            if (wx_state != null && wx_state.equals("0")) {
                                rl_weixin.setVisibility(View.GONE);

                            }
                            String wx_status = databean.getWx_status();
                            if (wx_status != null && wx_status.equals("0")) {
                                rl_weixin.setEnabled(false);

                            }
                            String oil_card_state = databean.getOil_card_state();
                            if (oil_card_state != null && oil_card_state.equals("0")) {
                                rl_xsyouka.setVisibility(View.GONE);

                            }
                            String oil_card_status = databean.getOil_card_status();
                            if (oil_card_status != null && oil_card_status.equals("0")) {
                                rl_xsyouka.setEnabled(false);
                            }

                            String oil_card_tips = databean.getOil_card_tips();
                            // oil_card_tips "0" hides the card row; the same value also gates the
                            // card discount further down.
                            if (oil_card_tips != null && oil_card_tips.equals("0")) {
                                rl_xsyouka.setVisibility(View.GONE);
                                tv_yue.setText("" + oil_card_tips);
                            }
                            if (cut_price_state != null && cut_price_state.equals("0")) {
                                rl_jiangjia.setVisibility(View.GONE);
                                tv_yue.setText("余额¥" + oil_card_amount);
                            }
                            String oil_card_user = databean.getOil_card_user();
                            // A user without the card product gets a "立即开通" prompt in place of the
                            // balance. The marker then sends a tap on the card row to the opening
                            // flow instead of selecting the card.
                            if (oil_card_user != null && oil_card_user.equals("0")) {
                                //oil_card_user=0 用户尚未开通油卡产品
                                tv_yue.setText("立即开通");
                                yu_e_bu_zu = "lijikaitong";
                                tv_yue.setBackgroundResource(R.drawable.shape_rectangle_checkd);
                                iv_youka_xuanzhe.setVisibility(View.GONE);
                            } else {
                                yu_e_bu_zu = null;
                                tv_yue.setText("余额¥" + oil_card_amount);
                                tv_yue.setBackgroundResource(R.color.white);
                                yu_e_bu_zu = null;
                                iv_youka_xuanzhe.setVisibility(View.VISIBLE);
                                iv_youka_xuanzhe.setImageResource(R.mipmap.wu);

                            }
                            // These per-channel discounts are what onClick copies into sale_money
                            // when a channel is tapped.
                            ComeonOrderObj.DataBean.SaleMoneyArrBean sale_money_arr = databean.getSale_money_arr();
                            oil_card = sale_money_arr.getOil_card();
                            ali = sale_money_arr.getAli();
                            wx = sale_money_arr.getWx();
                            // Example: real_money "200" against a balance of "150.5" marks the
                            // card as insufficient, shows the balance in brackets and defaults the
                            // discount to the WeChat value. If either value fails to parse, the
                            // exception is swallowed and the earlier marker stays.
                            try {
                                if (Float.parseFloat("" + real_money)
                                        > Float.parseFloat("" + oil_card_amount)) {
                                    yu_e_bu_zu = "buzuo";
                                    tv_yue.setText("余额不足请充值");
                                    tv_yue_buzu.setText("(余额¥" + oil_card_amount + ")");
                                    iv_youka_xuanzhe.setImageResource(R.mipmap.youjian);
                                    sale_money = wx;
                                    tv_youhui.setText("-" + sale_money + "元");
                                    yiyouhui = wx;
                                    tv_yiyouhui.setText("已优惠¥" + sale_money);
                                } else {
                                    yu_e_bu_zu = null;
                                    iv_youka_xuanzhe.setImageResource(R.mipmap.wu);
                                    tv_yue_buzu.setText("");
                                    tv_yue.setText("余额¥" + oil_card_amount);
                                }
                            } catch (Exception e) {
                            }
                            // This runs after the balance check and replaces its choice of
                            // discount. The card discount applies only when both oil_card_tips and
                            // oil_card_user are non-null and not "0"; every other case falls back
                            // to the WeChat discount.
                            if (oil_card_tips != null && !oil_card_tips.equals("0") && oil_card_user != null && !oil_card_user.equals("0")) {
                                sale_money = oil_card;
                                tv_youhui.setText("-" + sale_money + "元");
                                tv_yiyouhui.setText("已优惠¥" + sale_money);
                            } else {
                                sale_money = wx;
                                tv_youhui.setText("-" + sale_money + "元");
                                tv_yiyouhui.setText("已优惠¥" + sale_money);
                            }

                            // Recomputes the payable amount from the defaults chosen above, before
                            // any channel has been tapped.
                            jisuan();
                        }
                    } catch (Exception e) {
                        T.ss("数据错误");
                        e.printStackTrace();
                    }
                }

            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kaquan:
                // Once pay has been pressed, the coupon selection is frozen; the dialog only
                // informs the user.
                if (quzhifu) {
                    new OneButtonDialog(this, "卡券不可更改", "确定",
                            new OneButtonDialog.DialogConfirmListener() {

                                @Override
                                public void onConfirmClick() {

                                }
                            }).show();
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.setClass(this, JiayouoquanActivity.class);
                mIntent.putExtra("youType", oil_no);
                // The coupon picker receives the amount after the channel discount when one
                // exists, so coupon thresholds are checked against that value.
                if (shifujine > 0) {
                    mIntent.putExtra("add_money", "" + shifujine);
                } else {
                    mIntent.putExtra("add_money", real_money);
                }
                mIntent.putExtra("gas_id", gas_id);
                startActivityForResult(mIntent, UPDATE_KAQUAN);
                break;
            case R.id.rl_jifeng:
                if (quzhifu) {
                    new OneButtonDialog(this, "积分不可更改", "确定",
                            new OneButtonDialog.DialogConfirmListener() {

                                @Override
                                public void onConfirmClick() {

                                }
                            }).show();
                    return;
                }
                // A points balance of "0" blocks the picker outright.
                if (bonus != null && bonus.equals("0")) {
                    T.ss("积分不可使用");
                    return;
                }

                try {
                    // First use needs a minimum balance. For example, bonus "50" with
                    // is_bonus_first "100" shows the toast and returns. A parse failure is only
                    // logged, and the picker still opens.
                    if (is_bonus_first != null && is_bonus_first.length() > 0 && Float.parseFloat(bonus) < Float.parseFloat(is_bonus_first)) {
                        T.ss("首次使用积分需满" + is_bonus_first + "分!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent jf = new Intent();
                jf.setClass(this, KeyongjifenActivity.class);
                jf.putExtra("bonus", bonus);
                if (shifujine > 0) {
                    jf.putExtra("add_money", "" + shifujine);
                } else {
                    jf.putExtra("add_money", real_money);
                }
                startActivityForResult(jf, UPDATE_JIFEN);
                break;
            case R.id.rl_xsyouka:
                // The checks run in this order: no card product leads to the opening flow, a
                // canuse message longer than two characters blocks the row, and an insufficient
                // balance leads to password setup or top-up. Only if none of these applies is the
                // card selected.
                if (yu_e_bu_zu != null && yu_e_bu_zu.equals("lijikaitong")) {
                    GlobalParamers.dingdanchongzhi = "dingdanchongzhi";
                    startActivity(new Intent(this, XSmianzheshengmingActivity.class));
                    // Set so that onResume reloads the order and picks up the new card state when
                    // the user comes back.
                    zx_chongzhi = true;
                    return;
                }
                if (oil_card_canuse != null && !oil_card_canuse.equals("") && oil_card_canuse.length() > 2) {
                    showDialogDialog2(oil_card_canuse);
                    return;
                }
                if (yu_e_bu_zu != null && yu_e_bu_zu.equals("buzuo")) {
                    GlobalParamers.dingdanchongzhi = "dingdanchongzhi";
                    // oil_card_pwd 不为 1 时尚未设置密码
                    if (oil_card_pwd != null && !oil_card_pwd.equals("1")) {
                        showDialogDialog("您还没有设置密码");
                        return;
                    }
                    startActivity(new Intent(this,
                            OilcardActivity.class));
                    iv_youka_xuanzhe.setImageResource(R.mipmap.youjian);
                    zx_chongzhi = true;
                    return;
                }

                sale_money = oil_card;
                tv_youhui.setText("-" + sale_money + "元");
                tv_yiyouhui.setText("已优惠¥" + sale_money);
                payType = "4";
                iv_youka_xuanzhe.setImageResource(R.mipmap.gou);
                iv_zhifubao.setImageResource(R.mipmap.wu);
                iv_weixin.setImageResource(R.mipmap.wu);
                // zuizhong is read before jisuan runs, so it holds the previous total. The pay
                // button rereads it before paying.
                zuizhong = tv_shifu_jine.getText().toString().trim();
                jisuan();
                break;
            case R.id.rl_weixin:
                sale_money = wx;
                tv_youhui.setText("-" + sale_money + "元");
                tv_yiyouhui.setText("已优惠¥" + sale_money);
                payType = "1";
                iv_weixin.setImageResource(R.mipmap.gou);
                // Switching to this channel keeps the card icon showing the insufficient-balance
                // mark when it applies.
                if (yu_e_bu_zu != null && yu_e_bu_zu.equals("buzuo")) {
                    iv_youka_xuanzhe.setImageResource(R.mipmap.youjian);
                } else {
                    iv_youka_xuanzhe.setImageResource(R.mipmap.wu);
                }
                iv_zhifubao.setImageResource(R.mipmap.wu);
                jisuan();
                break;
            case R.id.rl_zhifubao:
                sale_money = ali;
                tv_youhui.setText("-" + sale_money + "元");
                tv_yiyouhui.setText("已优惠¥" + sale_money);
                payType = "5";
                if (yu_e_bu_zu != null && yu_e_bu_zu.equals("buzuo")) {
                    iv_youka_xuanzhe.setImageResource(R.mipmap.youjian);
                } else {
                    iv_youka_xuanzhe.setImageResource(R.mipmap.wu);
                }
                iv_zhifubao.setImageResource(R.mipmap.gou);
                iv_weixin.setImageResource(R.mipmap.wu);
                jisuan();
                break;
            case R.id.tv_quzhifu:
                // The payable amount is taken from the displayed text, so it reflects the last
                // jisuan call. Empty or non-numeric text throws, which is only logged, and no
                // payment starts.
                zuizhong = tv_shifu_jine.getText().toString().trim();
                try {
                    if (Float.parseFloat(zuizhong) < 0) {
                        T.ss("实付金额必须大于0");
                        return;
                    }
                    if (TextUtils.isEmpty(payType)) {
                        Toast.makeText(this, "请选择支付类型", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    quzhifu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without MY_RESULT_OK, such as a back press, leave the current selection
        // unchanged.
        if (resultCode == GlobalParamers.MY_RESULT_OK) {
            switch (requestCode) {
                case UPDATE_JIFEN:
                    // Points and coupon are exclusive: choosing points clears the coupon id and
                    // amount and resets the coupon label to the plain count.
                    kaquanjine = "0";
                    kaquanid = "0";
                    jifen = "0";
                    jifen = data.getStringExtra("jifen");
                    tv_jiayouquan.setText("" + zhangshu);
                    // "bushiyong" from the picker means points were declined, so jifen is reset to
                    // "0" before recomputing.
                    if (jifen != null && jifen.equals("bushiyong")) {
                        tv_jifen.setText(bonus + "分");
                        jifen = "0";
                        jisuan();
                    } else {
                        tv_jifen.setText("-" + jifen + "元");
                        tv_jifen.setTextColor(getResources().getColor(R.color.orange));
                        tv_jiayouquan.setTextColor(getResources().getColor(R.color.text_hint_color));
                        jisuan();
                    }
                    break;
                case UPDATE_KAQUAN:
                    try {
                        // Choosing a coupon clears points. "xiangjia" carries the coupon amount
                        // that jisuan subtracts. An exception, for example from a null result
                        // intent, skips the update without a message.
                        kaquanid = data.getStringExtra("kaquanid");
                        kaquanjine = data.getStringExtra("xiangjia");
                        jifen = "0";
                        tv_jifen.setTextColor(getResources().getColor(R.color.text_hint_color));
                        tv_jiayouquan.setText("-" + kaquanjine + "元");
                        tv_jiayouquan.setTextColor(getResources().getColor(R.color.orange));
                        tv_jifen.setText(bonus + "分");
                        jisuan();
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    }

    /**
     * Computes the payable amount as real_money minus channel discount, points and coupon; an
     * empty field counts as zero. For example, 100 - 3 - 5 - 10 shows "82.0", a discount total of
     * 18.0, and sets shifujine to 97.0.
     */
    private void jisuan() {
        if (TextUtils.isEmpty(real_money)) {
            T.ss("加油金额不能为空");
            return;
        }

        if (TextUtils.isEmpty(sale_money)) {

            float_sale_money = 0;
        } else {
            float_sale_money = Float.parseFloat("" + sale_money);
        }
        float payprice = 0;
        if (TextUtils.isEmpty(jifen)) {
            float_jifen = 0;
        } else {
            // A bad points value leaves float_jifen at its previous value instead of zero.
            try {
                float_jifen = Float.parseFloat("" + jifen);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(kaquanjine)) {
            float_kaquanjine = 0;
        } else {
            float_kaquanjine = Float.parseFloat("" + kaquanjine);
        }
        float syje = Float.parseFloat("" + real_money);

        float yhhe = float_sale_money + float_jifen + float_kaquanjine;

        tv_yiyouhui.setText("已优惠¥" + yhhe);
        // shifujine deliberately leaves out points and coupon, because it is the base the pickers
        // check their thresholds against.
        shifujine = syje - float_sale_money;
        payprice = syje - float_sale_money - float_jifen - float_kaquanjine;

        tv_shifu_jine.setText("" + payprice);
    }

    /**
     * Sets quzhifu first, which freezes coupon and points even if the card path then stops at the
     * password dialog.
     */
    private void quzhifu() {
        GlobalParamers.zaixianzhifu = null;
        quzhifu = true;
        if (payType != null && payType.equals("4")) {
            // The card path needs a set password ("1"). It registers this activity in
            // Constants.yinlian and leaves password entry and submission to MimaYLActivity, using
            // zuizhong as set in onClick.
            if (oil_card_pwd != null && !oil_card_pwd.equals("1")) {
                showDialogDialog("您还没有设置密码");
                return;
            }
            Constants.yinlian.add(this);
            Intent mintent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("gas_id", gas_id);
            bundle.putString("order_number", order_number);
            bundle.putString("zuizhong", zuizhong);
            bundle.putString("jifen", jifen);
            bundle.putString("kaquanid", kaquanid);
            bundle.putString("payType", payType);
            bundle.putString("m_version", "android:" + banbenhao);
            mintent.putExtras(bundle);
            mintent.setClass(this, MimaYLActivity.class);
            startActivity(mintent);
            return;
        }
        // The other channels reread the displayed total and POST it with the points amount, coupon
        // id and channel code.
        zuizhong = tv_shifu_jine.getText().toString().trim();
        String timestamp = (System.currentTimeMillis() + "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gas_id", gas_id);
        map.put("order_number", order_number);
        map.put("money", zuizhong);
        map.put("use_bonus", jifen);
        map.put("use_coupon", kaquanid);
        map.put("pay_type", payType);
        map.put("pay_pwd", mima);
        map.put("timestamp", timestamp);
        map.put("m_version", "android:" + banbenhao);
        HttpSender httpSender = new HttpSender(HttpUrl.pay_payorder, "去支付接口",
                map, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject jsonObject, String order) {
                if (jsonObject != null) {
                    try {
                        String strjson = jsonObject.toString();
                        String code = jsonObject.getString("code");
                        // The callback reads payType when the response arrives, so the branch
                        // follows the channel selected at that moment.
                        if (code.equals("10000")) {
                            if (payType.equals("5")) {
                                YunzhifuObj myobj = GsonUtil.getInstance().json2Bean(strjson, YunzhifuObj.class);
                                YunzhifuObj.DataBean data = myobj.getData();
                                String appPayRequest = data.getAppPayRequest();

                                payAliPay(appPayRequest);
                            }
                            // For WeChat, the server response is not parsed. The mini program
                            // opens at the pay page with the order number as a query parameter,
                            // and zhifu is set before launching so onResume starts the service
                            // afterwards.
                            if (payType.equals("1")) {

                                try {
                                    zhifu = true;
                                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(ComeonOrderActivity.this, "YOUR_WECHAT_APP_ID");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                    req.path = "pages/pay/pay?orderno=" + order_number;// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                    msgApi.sendReq(req);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-success code shows the server's msg text as a toast.
                            String msg = jsonObject.getString("msg");
                            T.ss("" + msg);
                        }
                    } catch (Exception e) {
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }

            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * Sends the server-built appPayRequest string through UnifyPayPlugin on channel "02". zhifu is
     * set only after sendPayRequest returns without an exception.
     */
    private void payAliPay(String sdk) {
        try {
            Log.i("yu", "parms..." + sdk);
            UnifyPayRequest msg = new UnifyPayRequest();
            msg.payChannel = "02";
            msg.payData = sdk;
            UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
            zhifu = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A top-up in between replaces GlobalParamers.dingdan; this screen's order is the one paid.
        GlobalParamers.dingdan = order_number;
        // After a payment was launched, each resume registers this activity in Constants.yinlian
        // and starts XinService with a new intent kept in ins.
        if (zhifu) {
            Constants.yinlian.add(this);
            ins = new Intent(this, XinService.class);
            startService(ins);
        }
        // Reloads the order after a top-up, card opening or password detour. Comeon_order clears
        // zx_chongzhi, so the reload happens once per detour.
        if (zx_chongzhi) {
            Comeon_order();
        }
    }

    // 获取 socket 服务的 ip 和端口
    private void dizhi() {
        // Resets the same selection fields as Comeon_order, then fetches the socket host and port
        // with the user's token.
        kaquanjine = "0";
        kaquanid = "0";
        jifen = "0";
        String timestamp = (System.currentTimeMillis() + "");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("token", GlobalParamers.token);
        HttpSender httpSender = new HttpSender("https://api.fuelpay.example/users/socket/getip",
                "ip地址", map, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject jsonObject, String order) {
                if (jsonObject != null) {
                    try {
                        String strjson = jsonObject.toString();
                        String code = jsonObject.getString("code");
                        // On success, the ip and port go into GlobalParamers.dizhi and
                        // GlobalParamers.duanko; any other code changes nothing.
                        if (code.equals("10000")) {
                            GenerateObj myobj = GsonUtil.getInstance().json2Bean(strjson, GenerateObj.class);
                            GenerateObj.DataBean data = myobj.getData();
                            String ip = data.getIp();
                            int port = data.getPort();
                            GlobalParamers.dizhi = ip;
                            GlobalParamers.duanko = port;

                        }
                    } catch (Exception e) {
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }

            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the service started in onResume; any exception from stopService is ignored.
            stopService(ins);
        } catch (Exception e) {
        }

    }


    /**
     * Confirming sets zx_chongzhi so that, on return from password setup, onResume reloads the
     * order and picks up the new oil_card_pwd.
     */
    public void showDialogDialog(String msg) {
        new OneButtonDialog(this, msg, "去设置",
                new OneButtonDialog.DialogConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        zx_chongzhi = true;
                        startActivity(new Intent(ComeonOrderActivity.this, ZXshezhimimaActivity.class));
                    }
                }).show();
    }

    /**
     * Shows a message only; confirming just closes the dialog.
     */
    public void showDialogDialog2(String msg) {
        new OneButtonDialog(this, msg, "好的",
                new OneButtonDialog.DialogConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                }).show();
    }

}
