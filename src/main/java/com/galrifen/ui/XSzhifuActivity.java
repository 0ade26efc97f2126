/*
 * Creates a payment order for a fuel-card package and sends the user to pay it, with WeChat or the
 * unified pay plugin. onCreate reads the package and amount extras, asks the server for a socket
 * ip and port, and creates an order whose number is kept in order_id. onClick records the chosen
 * channel in pay_type, and the charge button sends order_id and pay_type to the pay endpoint. A
 * "10000" reply either launches a WeChat mini program or passes the server's appPayRequest to
 * UnifyPayPlugin. It also sets zhifuok, so that the next onResume registers a local receiver and
 * starts XinService. A broadcast to that receiver opens the success screen and closes this one.
 */
package com.galrifen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.GenerateObj;
import com.galrifen.entity.XiadanObj;
import com.galrifen.entity.Zhifuobj;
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

public class XSzhifuActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_chongzhi;
    private RelativeLayout ll_weixin, rl_zhifubao;
    private ImageView iv_weixin, iv_zhifubao;

    private TextView tv_jine, tv_youhui, tv_shuomin, tv_dingdan;
    //判断按钮背景
    private boolean zhifu = true;
    private boolean weixin = true;


    private String order_id;
    //套餐id
    private String oil_combo_id;
    //支付金额
    private String pay_amount;
    private String intro;
    private String send_desc;

    //支付类型
    private String pay_type;


    private String time;

    private String zeng;
    private boolean zhifuok;
    Intent ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xszhifu);
        initTile("在线支付");

        // Runs asynchronously; the ip and port it fetches land in GlobalParamers later and are not
        // used by this screen.
        dizhi();

        oil_combo_id = getIntent().getStringExtra("oil_combo_id");
        pay_amount = getIntent().getStringExtra("pay_amount");
        intro = getIntent().getStringExtra("intro");
        send_desc = getIntent().getStringExtra("send_desc");

        zeng = getIntent().getStringExtra("zeng");

        // Adds this activity to three shared collections in Constants, where other code can reach
        // it while it is alive.
        Constants.yinlian.add(this);
        Constants.qushebei.add(this);
        Constants.activitys.add(this);

        // Records this screen's class name in a global field, which code outside this class can
        // read after payment.
        GlobalParamers.zaixianzhifu = "XSzhifuActivity";
        init();

        // order_id stays null until this response arrives, and quzhifu sends whatever order_id
        // holds at the moment the button is tapped.
        createOrder();

    }

    private void init() {
        ll_weixin = (RelativeLayout) findViewById(R.id.ll_weixin);
        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        // String concatenation turns a missing extra into the text "null" rather than throwing,
        // and the same holds for the amount and description below.
        tv_dingdan.setText("" + zeng);
        bt_chongzhi = (Button) findViewById(R.id.bt_chongzhi);
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        tv_jine.setText("" + pay_amount);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);//优惠说明
        tv_youhui.setText("" + send_desc);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        rl_zhifubao.setOnClickListener(this);
        bt_chongzhi.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        bt_chongzhi.setText("充值¥ " + pay_amount);
    }

    /**
     * Asks the server to start payment for the order created in createOrder(); pay_type is null until
     * the user picks a method, and then only the non-WeChat branch runs.
     */
    private void quzhifu() {
        // The timestamp is the current epoch time in milliseconds, sent as a decimal string.
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("meal_id", oil_combo_id);
        map.put("order_number", order_id);
        map.put("pay_type", pay_type);
        HttpSender httpss = new HttpSender(HttpUrl.oilcard_pay, "下单", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String tag) {
                if (result != null) {
                    try {
                        String str = result.toString();
                        // getString throws JSONException when "code" is absent, which lands in the
                        // catch below and is only printed.
                        if (result.getString("code").equals("10000")) {
                            // Set before leaving for the external payment UI, so the onResume that
                            // fires on return sets up the success listener.
                            zhifuok = true;
                            if (pay_type != null && pay_type.equals("1")) {
                                IWXAPI api = WXAPIFactory.createWXAPI(XSzhifuActivity.this, "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                // The order number travels as a query parameter: order_id "A123"
                                // yields "pages/pay/pay?orderno=A123".
                                req.path = "pages/pay/pay?orderno=" + order_id;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                            } else {
                                // Parses the whole reply again as XiadanObj and takes
                                // data.appPayRequest as the opaque payload for the plugin.
                                XiadanObj data = GsonUtil.getInstance().json2Bean(str, XiadanObj.class);
                                String getAppPayRequest = data.getData().getAppPayRequest();
                                payAliPay(getAppPayRequest);
                            }
                        } else {
                            T.ss("" + result.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        httpss.setContext(mActivity);
        httpss.sendPost();
    }

    private void createOrder() {
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("meal_id", oil_combo_id);
        HttpSender httpss = new HttpSender(HttpUrl.oilcard_payorder, "点击充值按钮添加充值订单接口", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String tag) {
                if (result != null) {
                    try {
                        String str = result.toString();

                        if (result.getString("code").equals("10000")) {
                            // The reply is mapped onto Zhifuobj, and only data.order_number is
                            // kept from it.
                            Zhifuobj zhifuobj = GsonUtil.getInstance().json2Bean(str, Zhifuobj.class);
                            Zhifuobj.DataBean data = zhifuobj.getData();
                            order_id = data.getOrder_number();//订单id
                            // The same order number is also published globally, so that other
                            // screens can refer to this order.
                            GlobalParamers.dingdan = order_id;
                            XSzhifuActivity.this.time = "18000";


                        } else {
                            T.ss("" + result.getString("msg"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        httpss.setContext(mActivity);
        httpss.sendPost();
    }

    /**
     * 支付宝支付
     */
    private void payAliPay(String order) {
        try {
            //order 是商户后台下单后提供的orderInfo的数据
            UnifyPayRequest msg = new UnifyPayRequest();
            // Channel code used by the plugin for this payment; the payload itself comes from the
            // server in quzhifu.
            msg.payChannel = "02";
            // The payload is passed through unchanged, and any exception from the plugin is only
            // printed, so the user sees no message.
            msg.payData = order;
            UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhifubao:    //支付宝支付
                    // Choosing this option sets pay_type "5", which quzhifu sends to the server
                    // and which takes the plugin branch there.
                    pay_type = "5";
                    // The placeholder drawables carry the selection mark: gou goes on the chosen
                    // option and fuxuan on the other one.
                    Glide.with(this).load("").placeholder(R.mipmap.gou).into(iv_zhifubao);
                    Glide.with(this).load("").placeholder(R.mipmap.fuxuan).into(iv_weixin);
                    zhifu = false;
                    weixin = true;
                break;
            case R.id.ll_weixin: //微信支付
                    // pay_type "1" is the only value that makes quzhifu open the WeChat mini
                    // program.
                    pay_type = "1";
                    Glide.with(this).load("").placeholder(R.mipmap.gou).into(iv_weixin);
                    Glide.with(this).load("").placeholder(R.mipmap.fuxuan).into(iv_zhifubao);
                    weixin = false;
                break;
            case R.id.bt_chongzhi:
                // Each tap sends a new pay request for the same order_id. No channel is required
                // to be chosen first.
                quzhifu();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("yu", "onResume");
        // Nothing is registered until a pay request has succeeded, so an ordinary resume before
        // that does no work.
        if (zhifuok) {
            IntentFilter intentFilter = new IntentFilter();
            // The action is the app's package name, so only local broadcasts sent with exactly
            // that action string reach the receiver.
            intentFilter.addAction(getPackageName());
            // LocalBroadcastManager ignores unregistering a receiver it does not hold, so this is
            // harmless on the first successful resume.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);//每次回到页面只留一个
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            // ins is replaced on every qualifying resume, and onDestroy stops the service through
            // the last one.
            ins = new Intent(XSzhifuActivity.this, XinService.class);
            startService(ins);
        }
    }

    @Override
    protected void onDestroy() {
        // The empty catch absorbs any exception from these two calls, so super.onDestroy always
        // runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            stopService(ins);

        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.i("JIAYOUZHAN", "zhifuchenggong");
                String text = intent.getStringExtra("text");
                Intent in = new Intent(XSzhifuActivity.this, ChongzhichengongActivity.class);
                // Passes on the order number from createOrder, not anything carried by the
                // broadcast.
                in.putExtra("order_number", order_id);//订单号
                startActivity(in);
                // Finishing removes the payment screen, so Back from the success page does not
                // return here.
                finish();
            } catch (Exception e) {
            }

        }
    };


    /**
     * Fetches an ip and port with a GET carrying the login token. Replies other than "10000" are
     * ignored silently, while parse failures show a toast.
     */
    private void dizhi() {
        String time = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("token", GlobalParamers.token);
        HttpSender httpss = new HttpSender("https://api.fuelpay.example/users/socket/getip", "ip地址", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String tag) {
                if (result != null) {
                    try {
                        String str = result.toString();

                        if (result.getString("code").equals("10000")) {
                            GenerateObj generateObj = GsonUtil.getInstance().json2Bean(str, GenerateObj.class);
                            GenerateObj.DataBean data = generateObj.getData();
                            String ip = data.getIp();
                            int port = data.getPort();

                            // Both values are stored only in GlobalParamers and are not read by
                            // this activity.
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
        httpss.setContext(mActivity);
        httpss.sendGet();
    }

}
