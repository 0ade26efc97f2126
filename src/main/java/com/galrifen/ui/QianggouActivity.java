/*
 * Shows one coupon's details and lets the user buy copies of it with points. onCreate reads the
 * card_id extra and binds the views. init then fetches the details, fills the views and stores
 * remain_total and user_bonus. It enables the buy button only when stock remains, and loads
 * detail_url into the WebView. The button opens a quantity dialog. Confirming it stores the count
 * in zhangshu and calls qianggou, which posts the purchase. On success, qianggou lowers the shown
 * stock and balance locally from those stored strings and offers to open a screen chosen by the
 * returned coupon type.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog2;
import com.galrifen.dialog.MyDialog8;
import com.galrifen.entity.ADInfo;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.QianggouObj;
import com.galrifen.entity.TiaozhuanObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.viewpager.lib.CycleViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QianggouActivity extends BaseActivity {
    private ImageView iv_tu;
    private TextView tv_qianggou, tv_daiquan, tv_jifen, tv_yuanjia, tv_shengyu, tv_youxiaoqi, tv_kaquanSM, tv_wodejifen;
    private ImageView iv_fanhui;
   public  final String IS_LOGIN = "is_loginga"; private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
   private CycleViewPager cycleViewPager;

    /**
     * Coupon id from the launching Intent; if the extra is absent it is null and goes into both
     * request maps as null.
     */
    private String card_id;
    private String detail_url;
    /**
     * Quantity text copied from the dialog on confirm; qianggou sends it as num and also parses it
     * as a number for the local update.
     */
    private String zhangshu;
    private WebView webView;
    /**
     * Remaining stock as a string, first taken from the detail response, then rewritten by
     * qianggou after each successful purchase; null, empty or "0" counts as sold out in
     * anniukedianji.
     */
    private String remain_total;
    /**
     * Points balance as a string; after a purchase it holds a float's text such as "700.0", which
     * Float.parseFloat still reads on the next purchase.
     */
    private String user_bonus;
    /**
     * Coupon type from the last purchase response; the success dialog's ConfirmListener reads it
     * to choose the next screen.
     */
    String bonus_type;
    private String[] array;
    /**
     * Last purchased count, set only inside the success branch of qianggou.
     */
    int intzhangshi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianggou);
        card_id = getIntent().getStringExtra("card_id");
        // Views must be bound before init, because its response callback writes straight into
        // them.
        inifid();
        init();
    }

    private void inifid() {
        iv_tu = (ImageView) findViewById(R.id.iv_tu);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_qianggou = (TextView) findViewById(R.id.tv_qianggou);
        tv_daiquan = (TextView) findViewById(R.id.tv_daiquan);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
        tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
        tv_kaquanSM = (TextView) findViewById(R.id.tv_kaquanSM);
        tv_wodejifen = (TextView) findViewById(R.id.tv_wodejifen);
        webView = (WebView) findViewById(R.id.wb_webView);
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posts the purchase for card_id and zhangshu and handles the reply by its code. "10000"
     * updates the screen, "800" to "802" show fixed messages and "803" shows the server's
     * popContent. Any other code falls through to the server's msg.
     */
    private void qianggou() {
        // Current epoch milliseconds as text, sent with every request from this screen.
        String timestamp = "" + System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("coupon_id", card_id);
        params.put("num", zhangshu);
        HttpSender httpSender = new HttpSender(HttpUrl.mall_buy, "积分抢购", params,
                new MyOnHttpResListener() {
                    @Override
                    public void onComplete(JSONObject resObj, String retMsg) {
                        // A null response shows nothing at all.
                        if (resObj != null) {
                            String code = null;
                            try {
                                // A missing code throws JSONException; the outer catch prints it
                                // and returns, so no dialog appears.
                                code = resObj.getString("code");

                                if (code.equals("10000")) {

                                    // The local update runs only when both stored strings are
                                    // non-null and not "0". Otherwise the purchase succeeds
                                    // without any dialog, and the return below still ends the
                                    // handler.
                                    if (remain_total != null && user_bonus != null && user_bonus != null && !remain_total.equals("0") && !user_bonus.equals("0")) {
                                        // Cost is the count times the per-card price shown in
                                        // tv_jifen. Example: count "2", price "150", balance
                                        // "1000" and stock "10" give cost 300.0, a new balance of
                                        // 700.0 and 8 left. A non-numeric value throws
                                        // NumberFormatException into the outer catch after the
                                        // server has already accepted the purchase.
                                        float fzhangshi = Float.parseFloat(zhangshu) * Float.parseFloat(tv_jifen.getText().toString());
                                        float fuser_bonus = Float.parseFloat(user_bonus);
                                        int intremain_total = Integer.parseInt(remain_total);
                                        intzhangshi = Integer.parseInt(zhangshu);

                                        float jifen = fuser_bonus - fzhangshi;
                                        int intshengyu = intremain_total - intzhangshi;

                                        //设置剩余张数
                                        tv_shengyu.setText("仅剩" + intshengyu + "张");
                                        //设置我的积分
                                        DecimalFormat df = new DecimalFormat(".0");//格式化小数，不足的补0
                                        // The ".0" pattern always keeps one decimal and needs no
                                        // integer digit, so 700 prints as "700.0" and 0.5 as ".5".
                                        String wodejifen = df.format(jifen);//返回的是String类型
                                        tv_wodejifen.setText(wodejifen + "分");
                                        // Writing the new values back lets a second purchase in
                                        // the same visit subtract from the updated numbers rather
                                        // than the ones first loaded.
                                        remain_total = intshengyu + "";
                                        user_bonus = jifen + "";
                                        String json = resObj.toString();
                                        // Re-reads the same response as TiaozhuanObj only for its
                                        // coupon_type; a missing data object throws into the outer
                                        // catch before any dialog is shown.
                                        TiaozhuanObj mResult = GsonUtil.getInstance().json2Bean(json, TiaozhuanObj.class);
                                        TiaozhuanObj.DataBean data = mResult.getData();
                                        bonus_type = data.getCoupon_type();
                                        // The ConfirmListener routes by bonus_type: "1", "2", "3"
                                        // and "4" each open their own screen, and any other value
                                        // leaves the user here.
                                        new MyDialog8(QianggouActivity.this, "您已成功换购此卡券，请在待使用卡券中查看", "继续换购", "查看卡券", 2, new MyDialog8.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {
                                                if (bonus_type != null && bonus_type.equals("1")) {
                                                    Intent intent = new Intent(QianggouActivity.this, JiayouActivity.class);
                                                    startActivity(intent);
                                                } else if (bonus_type != null && bonus_type.equals("3")) {
                                                    Intent intent = new Intent(QianggouActivity.this, HezuoshanghuActivity.class);
                                                    startActivity(intent);

                                                } else if (bonus_type != null && bonus_type.equals("2")) {
                                                    Intent intent = new Intent(QianggouActivity.this, BianlidianActivity.class);
                                                    startActivity(intent);

                                                } else if (bonus_type != null && bonus_type.equals("4")) {
                                                    Intent intent = new Intent(QianggouActivity.this, CarwashActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }).show();
                                    }
                                    // Returning here keeps the generic msg dialog at the end from
                                    // also appearing after a success.
                                    return;

                                } else if (code.equals("800")) {
                                    // Codes 800 to 802 each show a fixed message with a
                                    // ConfirmListener that does nothing, then return.
                                    new MyDialog2(QianggouActivity.this, "您的积分不足!请加油获得积分", "继续换购", "确定", 1, new MyDialog2.ConfirmListener() {

                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    }).show();
                                    return;
                                } else if (code.equals("801")) {
                                    new MyDialog2(QianggouActivity.this, "次卡券已过期!", "确定", "确定", 1, new MyDialog2.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    }).show();
                                    return;
                                } else if (code.equals("802")) {
                                    new MyDialog2(QianggouActivity.this, "此卡券已售完!", "确定", "确定", 1, new MyDialog2.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    }).show();
                                    return;

                                } else if (code.equals("803")) {
                                    try {

                                        // Code 803 takes its message from popContent; if that key
                                        // is missing, the exception is printed and nothing is
                                        // shown.
                                        String error = resObj.getString("popContent");
                                        new MyDialog2(QianggouActivity.this, error, "确定", "确定", 1, new MyDialog2.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {

                                            }
                                        }).show();
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // Reached only when code matched none of the branches above; the
                            // server's msg is shown, and a missing msg is swallowed with no
                            // output.
                            try {
                                String error = resObj.getString("msg");
                                new MyDialog2(QianggouActivity.this, error, "确定", "确定", 1, new MyDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {

                                    }
                                }).show();

                            } catch (Exception e) {

                            }
                        }
                    }
                }, true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * Fetches the coupon details with a GET and fills every view from QianggouObj, but only on
     * code "10000". Any other code, a null response or a parse failure leaves the layout as
     * inflated with no message.
     */
    private void init() {
        String timestamp = "" + System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("coupon_id", card_id);
        HttpSender httpSender = new HttpSender(HttpUrl.mall_detail, "卡券抢购", params,
                new MyOnHttpResListener() {
                    @Override
                    public void onComplete(JSONObject resObj, String retMsg) {
                        if (resObj != null) {

                            String json = resObj.toString();
                            try {
                                String code = resObj.getString("code");
                                if (code != null && !code.equals("") && code.equals("10000")) {

                                    try {
                                        QianggouObj mResult = GsonUtil.getInstance().json2Bean(json, QianggouObj.class);
                                        QianggouObj.DataBean data = mResult.getData();

                                        //图片
                                        String logo = data.getImage();
                                        // Glide shows the wangge placeholder until the image has
                                        // loaded.
                                        Glide.with(QianggouActivity.this).load(logo).placeholder(R.mipmap.wangge).into(iv_tu);
                                        //代券名称
                                        String setname = data.getTitle();
                                        tv_daiquan.setText(setname);
                                        //设置积分
                                        String jifen = data.getBonus();
                                        tv_jifen.setText(jifen);
                                        //设置原价
                                        String zongjia = data.getActual_bonus();
                                        tv_yuanjia.setText("¥" + zongjia);
                                        //设置剩余张数
                                        remain_total = data.getRemain_total();
                                        // An empty or missing stock shows as 0 left, and
                                        // anniukedianji then treats it as sold out.
                                        if (remain_total != null && !remain_total.equals("")) {
                                            tv_shengyu.setText("仅剩" + remain_total + "张");
                                        } else {
                                            tv_shengyu.setText("仅剩0张");
                                        }
                                        //是否还有剩余，有才实行点击事件
                                        anniukedianji();
                                        //设置有效期tv_youxiaoqi
                                        String youxiaoqi = data.getEffect_tips();
                                        tv_youxiaoqi.setText(youxiaoqi);
                                        //设置我的积分
                                        user_bonus = data.getUser_bonus();
                                        // Stored for qianggou's local balance update; a null value
                                        // is shown here as "null分" by string concatenation.
                                        tv_wodejifen.setText(user_bonus + "分");
                                        //设置卡券由哪发放
                                        String sfname = data.getGas_name();
                                        tv_kaquanSM.setText("卡券由" + sfname + "发放");

                                        //设置内容
                                        detail_url = data.getDetail_url();
                                        // The WebView is set up only after a successful detail
                                        // load, because detail_url comes from this response.
                                        showWebView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true);
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    /**
     * Decides once per detail load. With no stock, the button is greyed and left without a click
     * listener; otherwise a click opens the quantity dialog. It is not called again after a
     * purchase, so the state set here stays even when the local count reaches 0.
     */
    private void anniukedianji() {
        if (remain_total == null || remain_total.equals("0") || remain_total.equals("")) {
            tv_qianggou.setBackgroundResource(R.drawable.huituoyuan);
            tv_qianggou.setText("卡券已售完");
        } else {
            tv_qianggou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tankuang();
                }
            });
        }

    }

    /**
     * Builds the quantity dialog from R.layout.dialog. The minus and plus buttons edit the number
     * in tv_shuliang, and only the confirm button copies it to zhangshu and starts the purchase.
     */
    private void tankuang() {
//创建对话框布局
        View layout = getLayoutInflater().inflate(R.layout.dialog, (ViewGroup) findViewById(R.id.dialog));
        final TextView tv_shuliang = (TextView) layout.findViewById(R.id.tv_shuliang);
        TextView tvJian = (TextView) layout.findViewById(R.id.tv_jian);
        TextView tvJia = (TextView) layout.findViewById(R.id.tv_jia);
        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = tv_shuliang.getText().toString();
                // Integer.valueOf throws NumberFormatException if the text is not a whole number.
                // The floor is 0: from "0", i becomes -1 and the text stays "0", so a count of 0
                // can still be confirmed.
                int i = Integer.valueOf(num) - 1;
                if (i >= 0)
                    tv_shuliang.setText(String.valueOf(i));
            }
        });
        tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = tv_shuliang.getText().toString();
                // No upper bound is applied against remain_total or the balance.
                int i = Integer.valueOf(num) + 1;
                tv_shuliang.setText(String.valueOf(i));
            }
        });


//创建对话框
        AlertDialog dialog = new AlertDialog.Builder(QianggouActivity.this)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String num = tv_shuliang.getText().toString();
                        // The negative button has a null listener, so cancelling only dismisses
                        // and leaves zhangshu unchanged.
                        zhangshu = "" + num;
                        qianggou();
                    }
                })
                .setNegativeButton("取消", null).show();
        // getButton returns the button only once the dialog has been shown, so this call has to
        // come after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E74E00"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Enables JavaScript, zoom and the wide-viewport single-column layout, and turns off caching
     * so each load fetches detail_url again. Then exposes an AndroidJavaScript object to the page
     * as Android and sets the client that passes the login token.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(detail_url);

        webView.addJavascriptInterface(new AndroidJavaScript(QianggouActivity.this, ""), "Android");
        webView.setWebViewClient(webViewClient);

    }

    /**
     * Created as a field initializer, so it already exists when showWebView attaches it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only a page that StringUtil.sameOrigin matches to detail_url gets the token; any
            // other finished page returns here.
            if (!StringUtil.sameOrigin(url, detail_url)) {
                return;
            }
            // A missing token is sent to getUserInfos as an empty string.
            String token = mLoginSharef.getString("token", "");
            //调用webview里面的JS代码
            webView.loadUrl("javascript:getUserInfos('" + token + "')");

        }


        // Load errors are ignored: no message or fallback page is shown.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so StatService can pair them over the time this
        // screen is visible.
        StatService.onPageStart(this, "QianggouActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "QianggouActivity");
    }
}
