/*
 * Splash screen that races a 4-second countdown against an ad request. The countdown labels the
 * skip button and calls judgeIsLogind() when it ends, and tapping skip calls it at once. The
 * open_app response loads an ad image, or calls it straight away when no usable image comes back.
 * judgeIsLogind() reads the saved login flag, token and bind_step written at login and starts the
 * matching screen, falling back to DengluActivity. When the launching intent has a data URI and a
 * token is saved, SendActivity is started first with the URL found in that URI.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galrifen.base.BaseActivity;
import com.galrifen.bean.Huanying;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.HashMap;

import org.json.JSONObject;

/*启动广告页*/
public class WelcomeActivity extends BaseActivity {
    /**
     * Same key WeixinActivity writes after a successful bind.
     */
    public static final String IS_LOGIN = "is_loginga";
    private ImageView iv_welcome_pic;
    private TextView tv_tiaoguo;
    private String image;
    private TimeCount time; //计数器的使用
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);//启动广告页
//找到跳过布局进行处理，点击跳过，判断登录状态后跳转
        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
        tv_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeIsLogind();
            }
        });
        // 4000 ms with 1000 ms ticks: the skip label counts down from about 4s, then onFinish
        // routes onward unless the timer was cancelled earlier.
        time = new TimeCount(4000, 1000);
        time.start();

            iv_welcome_pic = (ImageView) findViewById(R.id.iv_welcome_pic);
        // Sets Baidu Mobile Stats to send its logs under the APP_START strategy.
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
        //接收Intent传来的数据
        Uri uri = getIntent().getData();
        try {
            String token = mLoginSharef.getString("token", "");
            // Deep-link handling needs both a data URI and a non-empty saved token; otherwise the
            // splash continues normally.
            if (uri != null && token != null && !token.equals("")) {
                String temp = uri + "";
                //截取其中从http:开始的url
                String url = temp.substring(temp.indexOf("http:"), temp.length());
                Intent intent = new Intent(this, SendActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
        // The ad request is sent whether or not SendActivity was started above.
        guanggao();
    }
    /** 启动广告页 */
    private void guanggao() {
        String ts = "" + System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", ts);
        HttpSender hs = new HttpSender(HttpUrl.open_app, "广告", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsonObject, String message) {
                Log.i("yu","" +jsonObject);
                // A skip tap or an expired countdown has already routed and finished this screen,
                // so a late response must not route a second time.
                if (isFinishing()) {//已点跳过
                    return;
                }
                if (jsonObject != null) {
                    try {
                        String response=jsonObject.toString();
                        String code=jsonObject.getString("code");
                        // When an image URL arrives, it is only shown and the running countdown
                        // still decides when to move on. A missing code, missing image or parse
                        // failure routes immediately, except that a parse exception is swallowed
                        // and leaves the timer to route.
                        if (code != null && code.equals("10000")) {
                            Huanying.DataBean  appBean=GsonUtil.getInstance().json2Bean(response,Huanying.class).getData();
                            Log.i("yu","image...  " +jsonObject);
                            image = appBean.getImage();
                            if (image!=null && !image.equals("")){
                                // skipMemoryCache avoids keeping the ad bitmap in Glide's memory
                                // cache, and low priority lets other loads go first.
                                Glide.with(WelcomeActivity.this).load(image).priority(Priority.LOW).skipMemoryCache(true).into(iv_welcome_pic);//活动
                            }else{
                                judgeIsLogind();
                            }
                        } else{
                            judgeIsLogind();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    judgeIsLogind();
                }
            }

        }, true);
        hs.setContext(this.mActivity);
        hs.sendGet();
    }
  /*判断是否登录过*/
    private void judgeIsLogind() {
        // Reachable from the skip button, the ad callback and the timer. Every branch finishes
        // this screen and cancels the timer, so a later onFinish cannot start a second screen.
        boolean isLogin = mLoginSharef.getBoolean(IS_LOGIN, false);
        if (isLogin) {
            GlobalParamers.token = mLoginSharef.getString("token", "");
            // Restores the session globals exactly as WeixinActivity sets them after login: userId
            // holds the token value.
            GlobalParamers.userId = GlobalParamers.token;
            String bind_step=mLoginSharef.getString("bind_step","");
            // Same bind_step routing as the login flow. An empty or unrecognised step sends the
            // user back to DengluActivity even though the login flag is set.
            if (bind_step!=null && bind_step.equals("bind_car")){
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this,VehicleActivity.class);
                startActivity(intent);
                finish();
                time.cancel();
            }else if (bind_step!=null && bind_step.equals("bind_gas")){
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this,YuangongIDActivity.class);
                startActivity(intent);
                finish();
                time.cancel();
            }else  if (bind_step!=null && bind_step.equals("ok")){
                //判断是否登录过，如果登录过，直接进入主页面
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                time.cancel();
            }else if (bind_step!=null && bind_step.equals("bind_license")){
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this,TravelActivity.class);
                startActivity(intent);
                finish();
                time.cancel();
            }else{
                startActivity(new Intent(WelcomeActivity.this, DengluActivity.class));
                finish();
                time.cancel();
            }
        } else {
            startActivity(new Intent(WelcomeActivity.this, DengluActivity.class));//进入登录页面
            finish();
            time.cancel();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /*     当前一个 activity 销毁 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from calling judgeIsLogind() after the activity is gone,
        // e.g. when the system destroys it during the countdown.
        time.cancel();
    }

    /*计数器*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Timer expiry is the fallback route when neither the skip button nor the ad response
            // has moved on.
            judgeIsLogind();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds truncated, e.g. 2600 ms remaining shows "2s跳过".
            tv_tiaoguo.setText(millisUntilFinished / 1000 + "s" + "跳过");
        }
    }

}
