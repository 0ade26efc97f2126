/*
 * Lets the user bind an attendant's employee ID, typed in or scanned on the scanner screen, by
 * posting it to the bind endpoint and storing the returned bind step. The launching Intent's
 * "jiebang" extra switches on a mandatory mode. In that mode the title's left icon is hidden, the
 * hardware back key is swallowed with a toast, and the title back area does nothing. The bind step
 * from a success response is saved to the login preferences, and a step of "ok" then opens
 * MainActivity.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YuangongIDActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout app_back_click;
    private EditText et_id_yuangong;
    private TextView tv_erweima;
    private Button bt_ok;
    public static final String IS_LOGIN = "is_loginga";
    /**
     * Mode flag read from the "jiebang" extra. Null means the screen was opened normally and may
     * be closed from the title back area.
     */
    private String jiebang;
    private ImageView app_title_iv_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_id);
        Intent intent=getIntent();
        jiebang=intent.getStringExtra("jiebang");
        init();
    }
    private void init() {
        app_back_click=(LinearLayout) findViewById(R.id.app_back_click);
        app_back_click.setOnClickListener(this);
        app_title_iv_left=(ImageView) findViewById(R.id.app_title_iv_left);
        // Only the exact value "jiebang" hides the icon. Any other non-null value leaves it
        // visible.
        if (jiebang!=null&&jiebang.equals("jiebang")){
            app_title_iv_left.setVisibility(View.GONE);
        }
        et_id_yuangong=(EditText)findViewById(R.id.et_id_yuangong);
        tv_erweima=(TextView)findViewById(R.id.tv_erweima);
        bt_ok=(Button)findViewById(R.id.bt_ok);
        tv_erweima.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        app_back_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_erweima:
                Intent it = new Intent();
                    // The scanner is opened with a "yinchang" extra through plain startActivity,
                    // so no result comes back to this screen.
                    it.putExtra("yinchang","yinchang");
                it.setClass(this, ScanCodeActivity.class);
                startActivity(it);
                break;
            case R.id.bt_ok:
                // The bind request is sent only when a network is available. Otherwise only a
                // no-network toast is shown.
                if (isNetworkAvailable(this)){
                    bangding();
                }else {
                    T.ss("当前没有可用网络！");
                }
                break;
            case R.id.app_back_click:
                // This closes the screen only when no "jiebang" extra was passed, so any non-null
                // value keeps it open. The back key in onKeyDown is blocked only for the exact
                // value "jiebang".
                if (jiebang==null){
                    finish();
                }
                break;
        }
    }
    private void bangding() {
        Map<String,String>bmap=new HashMap<>();
        // The trimmed text is sent as "oid" with no local format or empty check, so the server
        // decides whether it is valid.
        String id=et_id_yuangong.getText().toString().trim();
        String timestamp = System.currentTimeMillis() + "";

        bmap.put("oid",id);
        bmap.put("timestamp",timestamp);

         HttpSender bsender=new HttpSender(HttpUrl.bind_gas, "员工ID绑定", bmap, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject response, String msg) {
                if (response!=null){
                    try {
                        String json = response.toString();
                        String code = response.getString("code");
                        // Only code "10000" is treated as success. Any other code shows the
                        // server's "msg" text as a toast.
                        if (code!=null&&code.equals("10000")){
                            GsonUtil gson_info = GsonUtil.getInstance();
                            LoginObj loginObj = gson_info.json2Bean(json, LoginObj.class);
                            LoginObj.DataBean info = loginObj.getData();
                            String bindStep=info.getBind_step();

                            // commit() writes synchronously, so bind_step is stored before
                            // MainActivity is started.
                            SharedPreferences.Editor edit = mLoginSharef.edit();
                            edit.putString("bind_step", bindStep);
                            edit.commit();
                            // Any bind step other than "ok" is still saved, but the user stays on
                            // this screen.
                            if(bindStep!=null&&bindStep.equals("ok")) {
                                Intent intent = new Intent();
                                intent.setClass(YuangongIDActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                        }else{
                            String mess = response.getString("msg");
                            T.ss(mess+"");
                        }

                    }catch (Exception e){
                    }
                }
            }
        },false);
        // The context is attached before sendPost, so the sender already holds it when the request
        // is sent.
        bsender.setContext(mActivity);
        bsender.sendPost();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While binding is required, the back key is blocked
        if (jiebang!=null&&jiebang.equals("jiebang")){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                T.ss("请输入加油员的员工编号进行绑定！");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }
}
