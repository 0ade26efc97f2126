/*
 * Links a WeChat-authorised account to a mobile number. The launching intent supplies the WeChat
 * identifiers, avatar and nickname. The user types a number, requests an SMS code, then submits
 * number and code with openid and union_id to HttpUrl.bind_wechat. On success the returned token
 * and bind_step go into the login SharedPreferences, and bind_step picks the next screen. A nested
 * CountDownTimer keeps the resend link disabled for 60 seconds after the server accepts an SMS
 * request. Two back presses within two seconds finish each non-null entry of Constants.activitys
 * and end the process.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微信首次登陆
 */
public class WeixinActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_app_title;
    private TextView app_title;
    private ImageView app_title_iv_left;
    private ImageView iv_touxiang;
    private TextView tv_name;
    private EditText et_username;
    private EditText et_password;
    private Button btn_confirm;
    private TextView tv_yanzhenma;

    /**
     * SharedPreferences key marking a completed login; WelcomeActivity defines the same string and
     * reads it to decide where to route on the next launch.
     */
    public static final String IS_LOGIN = "is_loginga";

    private String union_key;
    private String wechat_nickname;
    private String wechat_head_img;
    private String union_id;
    private String openid;
    private String PHPSESSID;
    /**
     * Number captured when an SMS code is requested, so the success toast can name it; login()
     * reads the input again into a local variable of the same name.
     */
    private String phone;

    /**
     * Resend countdown, created in init() and started only after the SMS endpoint answers with
     * code "10000".
     */
    private TimeCount time;
    private String tupianyanzhengma;
    private String youmengToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's swipe-back gesture, leaving the back-key handler below as the
        // way to leave this screen.
        getSwipeBackLayout().setEnableGesture(false);
        setContentView(R.layout.activity_weixin);
        // Registering here lets the double-back exit loop finish this screen along with the other
        // registered activities.
        Constants.activitys.add(this);
        initTile("关联手机号");
        // Only openid and union_id are sent to the server later; the avatar URL and nickname are
        // used for display.
        union_key = getIntent().getStringExtra("union_key");
        wechat_head_img = getIntent().getStringExtra("wechat_head_img");
        wechat_nickname = getIntent().getStringExtra("wechat_nickname");
        union_id = getIntent().getStringExtra("union_id");
        openid = getIntent().getStringExtra("openid");
        init();
    }

    private void init() {
        ll_app_title = (LinearLayout) findViewById(R.id.ll_app_title);
        ll_app_title.setBackgroundColor(Color.TRANSPARENT);
        app_title = (TextView) findViewById(R.id.app_title);
        app_title.setTextColor(Color.BLACK);
        app_title_iv_left = (ImageView) findViewById(R.id.app_title_iv_left);
        app_title_iv_left.setVisibility(View.GONE);
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        // Glide shows the placeholder image until the WeChat avatar has loaded.
        Glide.with(this).load(wechat_head_img).placeholder(R.mipmap.yuanyou).into(iv_touxiang);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // Prefixing an empty string makes a missing nickname display as the text "null" instead of
        // passing null to setText.
        tv_name.setText(""+wechat_nickname);
        et_username = (EditText) findViewById(R.id.et_username);
        // Caps the phone field at 11 characters, the length of a mainland mobile number.
        et_username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_password = (EditText) findViewById(R.id.et_password);
        tv_yanzhenma = (TextView) findViewById(R.id.tv_yanzhenma);
        tv_yanzhenma.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        // 60000 ms total with 1000 ms ticks, so the link label counts down from about 60s to 1s
        // before onFinish re-enables it.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:// 确定
                login();
                break;
            case R.id.tv_yanzhenma:
                getVerifyCode();
                break;
        }
    }
    /**
     * Validates the typed number, then posts mobile and timestamp to the SMS endpoint. Code
     * "10000" shows a top-aligned custom toast naming the number and starts the countdown. Any
     * other code shows the server's msg in the same toast and leaves the link clickable.
     */
    private void getVerifyCode() {
        Map map = new LinkedHashMap();
        String ts = "" + System.currentTimeMillis();
        phone = et_username.getText().toString().trim();
        boolean flag = isMobileNO(phone);
        map.clear();
        // The empty check runs before the format check, so a blank field gets its own message
        // rather than the format error.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else if (!flag) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            map.put("mobile", phone);
            map.put("timestamp", ts);
            HttpSender hs = new HttpSender("https://api.sample-host.example/users/sms/send", "登录", map, new MyOnHttpResListener() {
                @Override
                public void onComplete(JSONObject jsonObject, String message) {
                    if (jsonObject != null) {
                        try {
                            String code = jsonObject.getString("code");
                            // "10000" is the success code that every response handler in these
                            // screens checks for.
                            if (code != null && code.equals("10000")) {
                                LayoutInflater inflater = getLayoutInflater();
                                View toastRoot = inflater.inflate(R.layout.my_toast, null);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                                toast.setView(toastRoot);
                                TextView textViewInfo = (TextView) toastRoot
                                        .findViewById(R.id.textViewInfo);
                                textViewInfo.setText("验证码已发到：" + phone);
                                toast.show();
                                // Starting the timer only on success means a rejected request can
                                // be retried at once.
                                time.start();//倒计时开始
                            }else{
                                LayoutInflater inflater = getLayoutInflater();
                                View toastRoot = inflater.inflate(R.layout.my_toast, null);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                                toast.setView(toastRoot);
                                TextView textViewInfo = (TextView) toastRoot
                                        .findViewById(R.id.textViewInfo);
                                textViewInfo.setText(jsonObject.getString("msg"));
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, false);
            hs.setContext(this.mActivity);
            hs.sendPost();
        }
    }

    /**
     * 登陆
     */
    private void login() {
        HashMap map = new HashMap<>();
        map.clear();
        // Read fresh from the field, so the number saved to preferences is the one present when
        // confirm was pressed, which can differ from the number the SMS was sent to.
        String phone = et_username.getText().toString().trim();
        boolean flag = isMobileNO(phone);
        String verifyCode = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else if (!flag) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            map.put("mobile", phone);
            map.put("verify_code", verifyCode);
            map.put("mtype", "1");
            map.put("openid",openid);
            map.put("union_id",union_id);
            map.put("timestamp", "" + System.currentTimeMillis());
            HttpSender hs = new HttpSender(HttpUrl.bind_wechat, "wix登录", map, new MyOnHttpResListener() {
                @Override
                public void onComplete(JSONObject jsonObject, String s) {
                    if (jsonObject != null) {
                        try {
                            String response=jsonObject.toString();
                            String code=jsonObject.getString("code");
                            if(code!=null&&code.equals("10000")){
                                // A response without a data object leaves datamode null; the next
                                // line then throws, and the catch below swallows it.
                                LoginObj dataobj= GsonUtil.getInstance().json2Bean(response,LoginObj.class);
                                LoginObj.DataBean datamode = dataobj.getData();
                                String token= datamode.getToken();
                                String bind_step= datamode.getBind_step();
                                GlobalParamers.token=token;
                                // userId is given the token value as well, the same pairing
                                // WelcomeActivity restores on launch.
                                GlobalParamers.userId=token;

                                // These keys (token, mobile, bind_step, IS_LOGIN) are what
                                // WelcomeActivity.judgeIsLogind reads back. commit() writes
                                // synchronously before any screen is started.
                                SharedPreferences.Editor editor = mLoginSharef.edit();
                                editor.putString("token", token);
                                editor.putString("mobile", phone);
                                editor.putString("bind_step", bind_step);
                                editor.putBoolean(IS_LOGIN,true);
                                editor.commit();
                                // "bind_car" goes to VehicleActivity, "bind_gas" to
                                // YuangongIDActivity, "ok" to MainActivity and "bind_license" to
                                // TravelActivity. Only the last branch finishes this screen and
                                // cancels the countdown; the others leave it on the back stack.
                                if (bind_step!=null&&bind_step.equals("bind_car")){
                                    Intent intent = new Intent();
                                    intent.setClass(WeixinActivity.this,VehicleActivity.class);
                                    startActivity(intent);
                                }else if (bind_step!=null&&bind_step.equals("bind_gas")){
                                    Intent intent = new Intent();
                                    intent.setClass(WeixinActivity.this,YuangongIDActivity.class);
                                    startActivity(intent);
                                }else if (bind_step!=null&&bind_step.equals("ok")){
                                    Intent intent = new Intent();
                                    intent.setClass(WeixinActivity.this,MainActivity.class);
                                    startActivity(intent);
                                }else if (bind_step!=null&&bind_step.equals("bind_license")){
                                    Intent intent = new Intent();
                                    intent.setClass(WeixinActivity.this,TravelActivity.class);
                                    startActivity(intent);
                                    finish();
                                    time.cancel();
                                }else{
                                    // Any other bind_step value, including null (shown as "null"),
                                    // is only displayed and no screen is opened.
                                    T.ss(""+bind_step);
                                }
                            }else{
                                T.ss(""+jsonObject.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }

            }, false);
            hs.setContext(this.mActivity);
            hs.sendPost();
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the hint and records 10000. A press at 11500
            // differs by 1500 ≤ 2000 and exits. A press at 12500 instead differs by 2500 and shows
            // the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                mExitTime = System.currentTimeMillis();
            } else {
                if (Constants.activitys != null && Constants.activitys.size() > 0) {
                    for (int k = 0; k < Constants.activitys.size(); k++) {
                        if (Constants.activitys.get(k) != null) {
                            Constants.activitys.get(k).finish();
                        }
                    }
                }
                // Called after finishing the registered activities, this ends the whole process.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling never runs on
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /*计数器*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends the link becomes clickable again, with a resend label.
            tv_yanzhenma.setText("再次发送验证码");
            tv_yanzhenma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick. The label shows whole seconds truncated, e.g.
            // 45800 ms remaining shows "45s".
            tv_yanzhenma.setClickable(false);
            tv_yanzhenma.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
