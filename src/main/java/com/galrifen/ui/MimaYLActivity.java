/*
 * Collects a payment password on a full-screen PassView and submits the order payment. onCreate
 * reads the order fields from the intent extras and registers the activity in Constants.yinlian.
 * When PassView reports that input is done, inputFinish passes the entered text to quzhifu, which
 * posts it to HttpUrl.pay_payorder. On code 10000 it opens PinlunActivity for the same order and
 * finishes the activities registered in Constants.yinlian.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galrifen.base.BaseActivity;
import com.galrifen.utils.StringUtil;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.T;
import com.galrifen.zxing.view.OnPasswordInputFinish;
import com.galrifen.zxing.view.PassView;

import java.util.HashMap;

import org.json.JSONObject;

public class MimaYLActivity extends BaseActivity implements OnPasswordInputFinish {
    private String gas_id, order_number, zuizhong, jifen, kaquanid, payType, m_version;
    private PassView passView;
/**
 * Static reference set to the latest instance in onCreate, so other code can reach this screen
 * without an intent.
 */
public static    MimaYLActivity mima;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joining Constants.yinlian lets a successful payment close this screen together with the
        // other activities in that list.
        Constants.yinlian.add(this);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is read without a null check, and any missing key leaves its field
        // null.
        gas_id = bundle.getString("gas_id");
        order_number = bundle.getString("order_number");
        zuizhong = bundle.getString("zuizhong");
        jifen = bundle.getString("jifen");
        kaquanid = bundle.getString("kaquanid");
        payType = bundle.getString("payType");
        m_version = bundle.getString("m_version");
        passView = new PassView(this, "", "", zuizhong, "", "yinlian");
        setContentView(passView);
        passView.setOnFinishInput(this);
        mima=this;
    }

    @Override
    public void inputFinish() {
        String s = "" + passView.getStrPassword();
        quzhifu(s);
    }

    /**
     * Builds the payment form from the fields stored in onCreate plus the entered password and
     * posts it; the response decides whether to leave or stay.
     */
    private void quzhifu(String s) {
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gas_id", gas_id);
        map.put("order_number", order_number);
        map.put("money", zuizhong);
        // Missing points and coupon extras are sent as "0" instead of being left out of the form.
        if (jifen != null) {
            map.put("use_bonus", jifen);
        } else {
            map.put("use_bonus", "0");
        }
        if (kaquanid != null) {
            map.put("use_coupon", kaquanid);
        } else {
            map.put("use_coupon", "0");
        }
        Log.i("yu", "接口 kaquanid... " + kaquanid + " ...jifen... " + jifen);
        map.put("pay_type", payType);
        // The entered text is not sent as typed; only the value returned by StringUtil.getMd5Value
        // goes into pay_pwd.
        map.put("pay_pwd", StringUtil.getMd5Value(s));
        map.put("timestamp", timestamp);
        map.put("m_version", m_version);
        HttpSender sender = new HttpSender(HttpUrl.pay_payorder, "去支付接口", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                if (null != jsonObject) {
                    try {
                        String jsonStr = jsonObject.toString();
                        String code = jsonObject.getString("code");
                        if (code.equals("10000")) {
                            Intent intent1 = new Intent(MimaYLActivity.this, PinlunActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("order_number", order_number);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                            // Starts the next screen first, then finishes each registered
                            // activity, skipping null entries.
                            for (int i=0;i<Constants.yinlian.size();i++){
                                if (Constants.yinlian.get(i) != null) {
                                    Constants.yinlian.get(i).finish();
                                }

                            }
                        } else {
                            // Any other code shows the server's msg field and keeps the password
                            // screen open.
                            T.ss(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        // Also reached when the response has no code or msg field.
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
