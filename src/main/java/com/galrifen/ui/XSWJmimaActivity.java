/*
 * Resets the payment password. The user first requests an SMS code, sent to the mobile number
 * saved in mLoginSharef, then enters an 18-character ID number, the new password twice and the
 * code. forgetPwd checks these locally and posts MD5 hashes of both password entries with scene
 * "forgetPwd". A single TimeCount locks the code button for 60 seconds after the server confirms
 * the SMS was sent.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class XSWJmimaActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_yanzhengma, et_shenfenzheng, et_xinmima, et_okmima;
    private Button bt_ok, bt_yanzhengma;
    /**
     * Created once in init and started only after a successful SMS request, so a failed request
     * leaves the button usable.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xswjmima);
        Constants.activitys.add(this);
        initTile("支付密码");
        init();
    }

    private void init() {
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        bt_yanzhengma = (Button) findViewById(R.id.bt_yanzhengma);
        et_shenfenzheng = (EditText) findViewById(R.id.et_shenfenzheng);
        et_xinmima = (EditText) findViewById(R.id.et_xinmima);
        et_okmima = (EditText) findViewById(R.id.et_okmima);
        bt_ok = (Button) findViewById(R.id.bt_ok);

        // Password fields accept at most 6 characters and the ID field at most 18; forgetPwd then
        // requires exactly 18 for the ID.
        et_xinmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_okmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_shenfenzheng.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        bt_ok.setOnClickListener(this);
        bt_yanzhengma.setOnClickListener(this);

        // 60000 ms in total with ticks every 1000 ms, so the button text counts down in whole
        // seconds from about 60.
        time = new TimeCount(60000, 1000);
    }

    private void forgetPwd() {
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<String, String>();
        String shenfenzheng = et_shenfenzheng.getText().toString().trim();
        String xinmima = et_xinmima.getText().toString().trim();
        String yanzhengma = et_yanzhengma.getText().toString().trim();
        String okmima = et_okmima.getText().toString().trim();
        boolean carnumberPSW = isPasswordValid(xinmima);
        // Checks run in order and the first failure shows a toast and sends nothing; for example,
        // a 17-character ID stops here. Only the length of the ID is checked, not its content.
        if (shenfenzheng.length() !=18){
            Toast.makeText(this, "身份证不正确", Toast.LENGTH_LONG).show();
        }else if (TextUtils.isEmpty(xinmima)){
            Toast.makeText(this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
        }else if (!xinmima.equals(okmima)){
            Toast.makeText(this, "原密码与新密码不能一致", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(yanzhengma)){
            Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
        }else {
            map.put("timestamp", timestamp);
            map.put("id_card", shenfenzheng);
            // Both entries are sent as hashes from StringUtil.getMd5Value, so the typed passwords
            // are not put into the request map.
            map.put("pwd", StringUtil.getMd5Value(xinmima));
            map.put("confirm_pwd", StringUtil.getMd5Value(okmima));
            map.put("verify_code", yanzhengma);
            map.put("scene", "forgetPwd");
            HttpSender httpSender = new HttpSender(HttpUrl.oilcard_editpwd, "忘记密码", map, new MyOnHttpResListener() {
                @Override
                public void onComplete(JSONObject result, String errMsg) {
                    if (result != null) {
                        try {
                            String code = result.getString("code");
                            // On success, the screen closes; any other code shows the server's msg
                            // text and keeps the form so the user can correct it.
                            if (code.equals("10000")) {
                                T.ss("设置成功");
                                finish();
                            } else {
                                String msg = result.getString("msg");
                                T.ss(msg + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, true);
            httpSender.setContext(mActivity);
            httpSender.sendPost();
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // A LinkedHashMap keeps the mobile and timestamp entries in insertion order when the map
        // is iterated.
        Map<String, String> map = new LinkedHashMap<String, String>();
        String timestamp = System.currentTimeMillis() + "";
        // Falls back to an empty string when no mobile number is saved, and the request is still
        // sent.
        String mobile = mLoginSharef.getString("mobile", "");
        map.put("mobile", mobile);
        map.put("timestamp", timestamp);
        HttpSender httpSender = new HttpSender("https://api.station-service.example/users/sms/send", "验证码", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String errMsg) {
                if (result != null) {
                    try {
                        String code = result.getString("code");
                        if (code != null && code.equals("10000")) {
                            // The custom toast layout is inflated without a parent and pinned
                            // across the top of the screen.
                            LayoutInflater inflater = getLayoutInflater();
                            View view = inflater.inflate(R.layout.my_toast, null);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setView(view);
                            TextView gonggao = (TextView) view.findViewById(R.id.textViewInfo);
                            gonggao.setText("验证码已发送到您的手机上！");
                            toast.show();
                            // The countdown starts only here, after the server confirms the send.
                            time.start();
                        } else {
                            // On a failure code, the same toast layout shows the server's msg
                            // instead.
                            LayoutInflater inflater = getLayoutInflater();
                            View view = inflater.inflate(R.layout.my_toast, null);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setView(view);
                            TextView gonggao = (TextView) view.findViewById(R.id.textViewInfo);
                            String msg = result.getString("msg");
                            gonggao.setText(msg + "");
                            toast.show();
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
     * An inner, non-static class, so its callbacks can update bt_yanzhengma directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            bt_yanzhengma.setText("再次发送验证码");
            // Restores the button once the 60 seconds have elapsed.
            bt_yanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Repeated on every tick so the button stays unclickable for the whole countdown.
            bt_yanzhengma.setClickable(false);
            // Integer division drops the fraction: 45300 ms left shows "45s".
            bt_yanzhengma.setText(millisUntilFinished / 1000 + "s");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button runs the local checks and the reset request; the code button
            // requests a new SMS code.
            case R.id.bt_ok:
                forgetPwd();
                break;
            case R.id.bt_yanzhengma:
                getVerifyCode();
                break;
            default:
                break;
        }
    }
}
