/*
 * Collects a six-digit password twice, checks it locally, and posts both entries as MD5 hashes to
 * the oil-card password endpoint with scene "setPwd". On a success code it opens
 * XSKaikachenggongActivity with the card account and red-bag amount from the response, then closes
 * itself. Otherwise it shows the server's message. When created, it adds itself to the shared
 * Constants.activitys and Constants.qushebei lists.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.KaquanshezhiCG;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.StringUtil;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZXshezhimimaActivity extends BaseActivity {
    private EditText et_mima;
    private EditText et_zcmima;
    private Button bt_tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxshezhimima);
        Constants.activitys.add(this);
        Constants.qushebei.add(this);
        init();
        initTile("线上油卡");
    }
    private void init() {
        et_mima = (EditText) findViewById(R.id.et_mima);
        et_zcmima = (EditText) findViewById(R.id.et_zcmima);
        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        // LengthFilter caps both fields at six characters. Together with the length check in
        // setPwd, this makes exactly six the only accepted length.
        et_mima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_zcmima.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        bt_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPwd();
            }
        });
    }
    private void setPwd() {
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> lmap = new HashMap<>();
        String pwd = et_mima.getText().toString().trim();
        String confirmPwd = et_zcmima.getText().toString().trim();

        isPasswordValid(pwd);
        // The checks run in order (empty, mismatch, then length), and each returns on failure.
        // Example: "12345" typed twice is non-empty and matching, so only the length check rejects
        // it.
        if (TextUtils.isEmpty(pwd)){
            Toast.makeText(this, "原密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }else if (!pwd.equals(confirmPwd)){
            Toast.makeText(this, "原密码与新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }else if (pwd.length()<6){
            Toast.makeText(this, "必须是六位数密码", Toast.LENGTH_SHORT).show();
            return;
        }


        lmap.put("timestamp", timestamp);
        // Only MD5 digests from StringUtil.getMd5Value leave the device. Both fields are equal by
        // this point, so pwd and confirm_pwd carry the same hash.
        lmap.put("confirm_pwd", StringUtil.getMd5Value(confirmPwd));
        lmap.put("pwd", StringUtil.getMd5Value(pwd));
        lmap.put("scene", "setPwd");
        HttpSender lsender = new HttpSender(HttpUrl.oilcard_editpwd, "忘记密码", lmap, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject response, String msg) {

                if (response != null) {
                    try {
                        String code = response.getString("code");
                        String json = response.toString();
                        // Code "10000" is treated as success. A response without a "code" key
                        // throws, and the exception is only printed, so the user sees nothing.
                        if (code.equals("10000")) {
                            GsonUtil gson_info = GsonUtil.getInstance();
                            KaquanshezhiCG kaquanshezhiCG = gson_info.json2Bean(json, KaquanshezhiCG.class);
                            KaquanshezhiCG.DataBean data = kaquanshezhiCG.getData();
                            String card_account = data.getCard_account();
                            String red_bag = data.getRed_bag();

                            // The card account and red-bag values are passed under the keys
                            // "oil_card_num" and "hongbao_money". finish() then removes this
                            // screen from the back stack.
                            Intent in_kaquanshezhi = new Intent(ZXshezhimimaActivity.this, XSKaikachenggongActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("oil_card_num", card_account);
                            bundle.putString("hongbao_money", red_bag);
                            in_kaquanshezhi.putExtras(bundle);
                            startActivity(in_kaquanshezhi);
                            finish();

                        } else {
                            String yuanyin = response.getString("msg");
                            T.ss("" + yuanyin);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }, true);
        lsender.setContext(mActivity);
        lsender.sendPost();
    }
}
