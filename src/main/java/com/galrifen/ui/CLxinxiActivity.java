/*
 * Adds a vehicle to the user's violation lookup by posting its plate, engine number and frame
 * number. The plate can come from the "reg_card_number" extra or from ChepaiActivity, which is
 * started for a result and returns the plate under "value". Both routes store it in carNumber,
 * which tianjia reads when OK is pressed. The request is built and sent in tianjia, and the reply
 * handler either closes the screen or shows the server's message.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.T;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 添加车辆 for the violation lookup: plate (preset from "reg_card_number", editable through
 * ChepaiActivity), engine and frame number; WeizhangActivity reloads its list when this closes.
 */
public class CLxinxiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult recognise the reply from ChepaiActivity.
     */
    private static final int CHEPAI = 1;
    /** POST car_no, engine_no, frame_no: adds a vehicle to the user's violation lookup. */
    private static final String weizhang_add = HttpUrl.server + "/users/weizhang/add";
    private TextView tv_chepai;
    private EditText et_fadongji, et_chejia;
    private String carNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_clxinxi);
        initTile("添加车辆");
        carNumber = getIntent().getStringExtra("reg_card_number");
        tv_chepai = (TextView) findViewById(R.id.new_clxinxi_chepai);
        et_fadongji = (EditText) findViewById(R.id.new_clxinxi_fadongji);
        et_chejia = (EditText) findViewById(R.id.new_clxinxi_chejia);
        if (!TextUtils.isEmpty(carNumber)) {
            tv_chepai.setText(carNumber);
        }
        tv_chepai.setOnClickListener(this);
        findViewById(R.id.new_clxinxi_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_clxinxi_chepai:
                startActivityForResult(new Intent(this, ChepaiActivity.class), CHEPAI);
                break;
            case R.id.new_clxinxi_ok:
                tianjia();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHEPAI && resultCode == RESULT_OK) {
            // A plate picked here replaces the one from the launching intent.
            carNumber = data.getStringExtra("value");
            tv_chepai.setText(carNumber);
        }
    }

    private void tianjia() {
        String engine = et_fadongji.getText().toString().trim();
        String frame = et_chejia.getText().toString().trim();
        // The plate is checked before the engine and frame numbers, so when several fields are
        // empty only the plate message is shown. The engine and frame numbers are trimmed first,
        // so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(carNumber)) {
            T.ss("请填写车牌号");
            return;
        }
        if (TextUtils.isEmpty(engine) || TextUtils.isEmpty(frame)) {
            T.ss("请填写发动机号和车架号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("car_no", carNumber);
        map.put("engine_no", engine);
        map.put("frame_no", frame);
        // timestamp carries the current time in milliseconds as a decimal string, for example
        // "1700000000000".
        map.put("timestamp", System.currentTimeMillis() + "");
        HttpSender sender = new HttpSender(weizhang_add, "添加违章车辆", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String msg) {
                // A failed request arrives here as null and ends without a toast, leaving the form
                // as it was.
                if (json == null) {
                    return;
                }
                try {
                    // Only code "10000" counts as success and closes the screen. Otherwise the
                    // server's "msg" is shown and the form stays open for another try.
                    if (json.getString("code").equals("10000")) {
                        T.ss("添加成功");
                        finish();
                    } else {
                        T.ss(json.getString("msg") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
        // The context must be set before sendPost, because sendPost uses it when it sends the
        // request.
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
