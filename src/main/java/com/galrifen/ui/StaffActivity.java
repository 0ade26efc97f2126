/*
 * Lets an operator enter a refuelling staff code and checks it with the server before refuelling
 * starts. Tapping the button reads the code, sends it with a timestamp as a GET request, and waits
 * for the asynchronous callback. A code of "10000" in the reply means success: the reply is parsed
 * into a ComeonObj, and its price list and order number are handed to ComeonActivity before this
 * screen closes. Any other code shows the server's message and leaves the user here to try again.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ComeonObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffActivity extends BaseActivity {
    private Button bt_ok;
    private EditText et_id_yuangong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        initTile("输入加油员工号");
        init();
    }

    private void init() {
        bt_ok=(Button)findViewById(R.id.bt_ok);
        et_id_yuangong=(EditText)findViewById(R.id.et_id_yuangong);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staff();
            }
        });
    }

    /**
     * Builds and sends the check request; it returns at once and does its work in the HttpSender
     * callback.
     */
    private void staff() {
        String timestamp = System.currentTimeMillis()+"";
        HashMap<String, String> params = new HashMap<String, String>();
        String yuangongID = et_id_yuangong.getText().toString().trim();
        // An empty or blank entry is rejected before any request is made, because trim() turns
        // all-space input into "".
        if (TextUtils.isEmpty(yuangongID)) {
            T.ss("请输入员工ID");
            return;
        }
        params.put("operatorCode", yuangongID);
        params.put("timestamp", timestamp);
        HttpSender sender = new HttpSender(HttpUrl.oil_operatorCode, "员工ID", params,new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String msg) {
                if (result != null) {
                    String json = result.toString();
                    try {
                        String code = result.getString("code");
                        // "10000" is the only code treated as success; every other code falls
                        // through to the message branch.
                        if (code.equals("10000")) {
                            ComeonObj comeonObj = GsonUtil.getInstance().json2Bean(json, ComeonObj.class);
                            ComeonObj.DataBean data = comeonObj.getData();
                            String order_number = data.getOrder_number();
                            List<String> oil_price = data.getOil_price();
                            Intent intent=new Intent(StaffActivity.this,ComeonActivity.class);
                            Bundle bundle=new Bundle();
                            // This cast works only if the list's runtime class is Serializable, as
                            // ArrayList is.
                            bundle.putSerializable("oil_price", (Serializable) oil_price);
                            bundle.putString("order_number",order_number);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish() removes this screen from the back stack, so pressing Back
                            // in ComeonActivity does not return to code entry.
                            finish();
                        }else{
                            T.ss(""+result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        },false);
        sender.setContext(mActivity);
        sender.sendGet();
    }
}
