/*
 * Shows the user's QR code and, below it, an oil-card area, and starts XinService with an address
 * fetched from the server. onCreate clears shared GlobalParamers values, records a creation
 * timestamp and draws the QR code once from it and the stored login token. Every onResume sends
 * two independent requests: dizhi stores an IP and port in GlobalParamers and then starts the
 * service, and getdate builds or refreshes the card area. The service intent kept in ins is
 * stopped in onStop and whenever a panel link opens another screen. The pay button instead
 * requests an order and hands its number to ComeonOrderActivity.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.GenerateObj;
import com.galrifen.entity.OilcardObj;
import com.galrifen.entity.Quzhifuobj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.service.XinService;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.galrifen.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for the pay button and for the links inside whichever panel getdate
 * inflates, so all their ids are handled in onClick.
 */
public class YinlianActivity extends BaseActivity implements View.OnClickListener {
    private TextView app_title, tv_kahao, tv_yue;
    private ImageView app_title_iv_left, iv_qr_image;
    private LinearLayout ll_app_title, ll_youka;
    private Button bt_quzhifu;
    private String userId, jiayouyuan;
    private ArrayList<View> youjiaViews = new ArrayList<>();
    private boolean no_dialog = true;
    /**
     * Creation time in milliseconds, taken once in onCreate; erweima builds the QR content from
     * it, so the code shown stays the same across later resumes.
     */
    private long shijianchuo;
    /**
     * Intent of the most recent XinService start; it is null until the first successful dizhi
     * reply and is replaced on each later one.
     */
    Intent ins;
    /**
     * Set to false after the first card panel is built; nothing in this class sets it back to
     * true.
     */
    private boolean addll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinlian);
        Constants.yinlian.add(this);
        // Clears YU_E and dingdan in GlobalParamers so no value from an earlier visit remains;
        // YU_E is set again only when getdate finds an opened card.
        GlobalParamers.YU_E = null;
        GlobalParamers.dingdan = null;
        initTile("我的二维码");
        // Must be taken before init, because init calls erweima, which reads this value.
        shijianchuo = System.currentTimeMillis();
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void init() {
        app_title_iv_left = (ImageView) findViewById(R.id.app_title_iv_left);
        bt_quzhifu = (Button) findViewById(R.id.bt_quzhifu);
        app_title = (TextView) findViewById(R.id.app_title);
        app_title.setTextColor(Color.WHITE);
        Glide.with(this).load("").placeholder(R.mipmap.jiantou).into(app_title_iv_left);
        ll_app_title = (LinearLayout) findViewById(R.id.ll_app_title);
        ll_app_title.setBackgroundColor(Color.parseColor("#30333D"));
        ll_youka = (LinearLayout) findViewById(R.id.ll_youka);
        iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
        bt_quzhifu.setOnClickListener(this);
        // The QR code is drawn here, once per creation, and not again in onResume.
        erweima();
    }

    private void getdate() {
        String timestamp = System.currentTimeMillis() + "";
        Map param = new HashMap();
        // Only a timestamp is sent with this request, while dizhi also sends GlobalParamers.token.
        param.put("timestamp", timestamp);
        HttpSender httpSender = new HttpSender(HttpUrl.oilcard_index, "油卡", param, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
                if (null != json) {
                    String string = json.toString();

                    try {
                        String code = json.getString("code");
                        // Only code 10000 leads to parsing the payload; code -10002 hides the card
                        // area, and any other code leaves the views as they were.
                        if (code.equals("10000")) {
                            OilcardObj bean = GsonUtil.getInstance().json2Bean(string, OilcardObj.class);
                            OilcardObj.DataBean data = bean.getData();
                            String headimg = data.getHeadimg();
                            OilcardObj.DataBean.PaywayBean payway = data.getPayway();
                            // The flags that decide the panel sit under data, then payway, then
                            // pay_button; a missing level throws inside the try, the trace is
                            // printed and the panel stays unchanged.
                            OilcardObj.DataBean.PaywayBean.PayButtonBean pay_button = payway.getPay_button();
                            String ali_state = pay_button.getAli_state();
                            String wx_state = pay_button.getWx_state();
                            String oil_card_state = pay_button.getOil_card_state();
                            String oil_card_tips = pay_button.getOil_card_tips();
                            String oil_card_user = pay_button.getOil_card_user();
                            String oil_card_amount = pay_button.getOil_card_amount();
                            String oil_card_account = pay_button.getOil_card_account();
                            String oil_card_type = pay_button.getOil_card_type();

                            // A value of 0 hides the area and 1 shows a card or a promotion; any
                            // other value changes nothing. Calling equals on the field means a
                            // null value throws and is caught below.
                            if (oil_card_user.equals("0")) {
                                ll_youka.setVisibility(View.GONE);
                            } else if (oil_card_user.equals("1")) {
                                // An account longer than one character counts as an opened card:
                                // null or a single character such as "7" leads to the promotion
                                // branch, while "12" shows the card panel.
                                if (oil_card_account != null && oil_card_account.length() > 1) {
                                    // addll lets the card panel be inflated only once, since this
                                    // callback runs on every resume; later calls only update the
                                    // balance. It replaces the promotion view shown before a
                                    // card was opened.
                                    if (addll) {
                                        addll = false;
                                        ll_youka.removeAllViews();
                                        View view = LayoutInflater.from(YinlianActivity.this).inflate(R.layout.yinlianyouyouka, null);
                                        // The card panel fills the parent in both directions,
                                        // unlike the WRAP_CONTENT height used for the promotion
                                        // view.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        tv_kahao = (TextView) view.findViewById(R.id.tv_kahao);
                                        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
                                        TextView tv_xiugaimima = (TextView) view.findViewById(R.id.tv_xiugaimima);
                                        TextView tv_wangjimima = (TextView) view.findViewById(R.id.tv_wangjimima);
                                        TextView tv_zaixianchongzhi = (TextView) view.findViewById(R.id.tv_zaixianchongzhi);
                                        TextView tv_mingxi = (TextView) view.findViewById(R.id.tv_mingxi);
                                        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);

                                        // Each link in the card panel is routed to this activity's
                                        // onClick, which picks the target screen by view id.
                                        tv_xiugaimima.setOnClickListener(YinlianActivity.this);
                                        tv_wangjimima.setOnClickListener(YinlianActivity.this);
                                        tv_zaixianchongzhi.setOnClickListener(YinlianActivity.this);
                                        tv_mingxi.setOnClickListener(YinlianActivity.this);
                                        tv_xiugaimima.setOnClickListener(YinlianActivity.this);

                                        tv_kahao.setText(oil_card_account + "");
                                        params.setMargins(0, 0, 0, 0);
                                        view.setLayoutParams(params);
                                        ll_youka.addView(view, params);
                                        youjiaViews.add(view);
                                    }
                                    // Runs on every reply with an opened card, writing into the
                                    // tv_yue found when the panel was first built.
                                    tv_yue.setText(oil_card_amount + "");
                                    // The balance is also published in GlobalParamers.YU_E, the
                                    // value onCreate clears.
                                    GlobalParamers.YU_E = oil_card_amount;
                                } else {
                                    // This branch runs on every resume, so the promotion view
                                    // replaces the one shown before instead of adding a copy.
                                    ll_youka.removeAllViews();
                                    View view = LayoutInflater.from(YinlianActivity.this).inflate(R.layout.hongbao, null);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    TextView textView = (TextView) view.findViewById(R.id.textView);
                                    TextView textView5 = (TextView) view.findViewById(R.id.textView5);
                                    TextView textView7 = (TextView) view.findViewById(R.id.textView7);
                                    textView.setText("开通“线上油卡”");
                                    textView5.setText("充值有好礼");
                                    // Only textView7 is clickable in the promotion view; its case
                                    // in onClick opens XSmianzheshengmingActivity.
                                    textView7.setOnClickListener(YinlianActivity.this);
                                    params.setMargins(0, 0, 0, 0);
                                    view.setLayoutParams(params);
                                    ll_youka.addView(view, params);
                                    youjiaViews.add(view);
                                }
                            }
                        } else if (code.equals("-10002")) {
                            ll_youka.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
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
        // Each navigation case opens its screen first and then stops the service; any exception
        // from stopService is swallowed so the navigation still goes ahead.
        switch (v.getId()) {
            // The pay button does not stop the service itself; dingdan finishes the activity on
            // success, and onStop stops the service then.
            case R.id.bt_quzhifu:
                dingdan();
                break;
            case R.id.textView7:
                startActivity(new Intent(YinlianActivity.this, XSmianzheshengmingActivity.class));
                try {
                    stopService(ins);
                } catch (Exception e) {

                }
                break;
            case R.id.tv_zaixianchongzhi:
                startActivity(new Intent(YinlianActivity.this, OilcardActivity.class));
                try {
                    stopService(ins);
                } catch (Exception e) {

                }
                break;
            case R.id.tv_xiugaimima:// 修改密码
                startActivity(new Intent(YinlianActivity.this, XSXGmimaActivity.class));
                try {
                    stopService(ins);
                } catch (Exception e) {

                }
                break;
            case R.id.tv_wangjimima:
                startActivity(new Intent(YinlianActivity.this, XSWJmimaActivity.class));
                try {
                    stopService(ins);
                } catch (Exception e) {

                }
                break;
            case R.id.tv_mingxi:
                startActivity(new Intent(YinlianActivity.this, XSyoukaxiangqingActivity.class));
                try {
                    stopService(ins);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Posts a timestamp to pay_gopay; on code 10000 the returned order_number is passed under the
     * key order_number to ComeonOrderActivity.
     */
    private void dingdan() {
        Map param = new HashMap();
        param.put("timestamp", System.currentTimeMillis() + "");
        HttpSender httpSender = new HttpSender(HttpUrl.pay_gopay, "去支付", param, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
                if (json != null) {
                    String string = json.toString();

                    try {
                        String code = json.getString("code");
                        if (code.equals("10000")) {
                            Quzhifuobj quzhifuobj = GsonUtil.getInstance().json2Bean(string, Quzhifuobj.class);
                            Quzhifuobj.DataBean data = quzhifuobj.getData();
                            String order_number = data.getOrder_number();
                            Intent intent = new Intent(YinlianActivity.this, ComeonOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_number", order_number);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing removes this screen from the back stack, so going back
                            // from the order screen does not return to the QR code.
                            finish();
                        } else {
                            // Other codes pass the reply's msg text to T.ss; a reply without msg
                            // throws and is caught below.
                            T.ss(json.getString("msg") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    /**
     * The content is the numeric sum of the creation time and 600, a dot, then the stored token.
     * The addition happens before concatenation because the leftmost operands are numbers: with
     * shijianchuo 1000 and token abc the text is "1600.abc".
     */
    private void erweima() {
        try {
            Bitmap qrCodeBitmap = EncodingHandler
                    .createQRCode(shijianchuo + 600 + "." + mLoginSharef.getString("token", ""), 350);
            iv_qr_image.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are independent and their replies can arrive in either order; neither
        // reads what the other stores.
        dizhi();
        getdate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Stops the service started from dizhi when the screen leaves view; the next onResume
            // starts it again once dizhi succeeds.
            stopService(ins);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a socket address with the shared GlobalParamers.token and then starts XinService;
     * replies with codes other than 10000 are ignored.
     */
    private void dizhi() {
        String timestamp = System.currentTimeMillis() + "";
        Map param = new HashMap();
        param.put("timestamp", timestamp);
        param.put("token", GlobalParamers.token);
        HttpSender httpSender = new HttpSender("https://api.fuelapp.example/users/socket/getip", "ip地址aaaaaaaaaaaaaaaaaaaaaaaaaaa",
                param, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
                if (null != json) {
                    String string = json.toString();

                    try {
                        String code = json.getString("code");
                        if (code.equals("10000")) {
                            GenerateObj generateObj = GsonUtil.getInstance().json2Bean(string, GenerateObj.class);
                            GenerateObj.DataBean data = generateObj.getData();
                            String ip = data.getIp();
                            int port = data.getPort();
                            // The ip and port are written to GlobalParamers before startService,
                            // so both are stored by the time the service is started.
                            GlobalParamers.dizhi = ip;
                            GlobalParamers.duanko = port;
                            // A new intent replaces ins on each success, so onStop and onClick
                            // stop the service through the latest one.
                            ins = new Intent(YinlianActivity.this, XinService.class);
                            startService(ins);
                            Log.i("yu", "aff");

                        }
                    } catch (Exception e) {
                        // Parse errors on this reply are passed to T.ss as well as printed,
                        // whereas getdate only prints them.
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
    }
}
