/*
 * Scans QR codes and sends each result to one of two server endpoints, chosen by the "jiayouyuan"
 * intent extra. When the extra equals "jiayouyuan", the code is posted to oil_scan, and on success
 * ComeonActivity opens with the order number and oil price list. Any other value, including
 * "chepaifu" (which only shares the title), posts the code to bind_gas, stores the returned
 * bind_step and moves to MainActivity when it is "ok". Camera, scanning and the beep manager
 * follow the activity lifecycle, and a rejected code shows the server message and re-arms
 * scanning.
 */
package com.galrifen.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galrifen.base.BaseActivity;
import com.galrifen.bean.BeepManager;
import com.galrifen.entity.ComeonObj;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描页
 */

public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate,View.OnClickListener{

    private ZBarView mZBarView;

    private BeepManager beepManager;

    /**
     * Both come from intent extras; jiayouyuan selects the scan mode and button visibility, and
     * gas_pay_way selects the screen opened by tv_erweima.
     */
    private String jiayouyuan,gas_pay_way;
    private TextView tv_erweima,tv_chepaifu;
    public static final String IS_LOGIN="is_loginga";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // Adds this activity to the shared Constants.yinlian collection.
        Constants.yinlian.add(this);
        jiayouyuan=getIntent().getStringExtra("jiayouyuan");
        gas_pay_way=getIntent().getStringExtra("gas_pay_way");
        if (jiayouyuan!=null &&jiayouyuan.equals("jiayouyuan")){
            initTile("扫一扫");
        }else if (jiayouyuan!=null&&jiayouyuan.equals("chepaifu")){
            initTile("扫一扫");
        }else {
            initTile("员工ID绑定");
        }

        // Requests the camera permission whenever no rationale is to be shown, which includes the
        // first launch; if the camera still cannot open, onScanQRCodeOpenCameraError shows a
        // prompt.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
        initView();
    }

    private void initView() {
        tv_erweima= (TextView) findViewById(R.id.tv_erweima);
        tv_chepaifu= (TextView) findViewById(R.id.tv_chepaifu);
        mZBarView = (ZBarView) findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);
        initManager();
        // The two shortcut buttons work only in "jiayouyuan" mode; in every other mode they are
        // hidden.
        if (jiayouyuan!=null && jiayouyuan.equals("jiayouyuan")){
            tv_chepaifu.setOnClickListener(this);
            tv_erweima.setOnClickListener(this);
        }else {
            tv_chepaifu.setVisibility(View.GONE);
            tv_erweima.setVisibility(View.GONE);
        }

    }
    private void initManager() {
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(true);
        beepManager.setVibrate(true);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Routing repeats the onCreate check, so "chepaifu" and a missing extra both take the
        // binding path; the beep and vibration follow whatever the server later answers.
        if (jiayouyuan!=null &&jiayouyuan.equals("jiayouyuan")){
            soma_jiayou(result);
        }else {
            initresu(result);
        }

        beepManager.playBeepSoundAndVibrate();
    }

    private void initresu(final String result) {

        HashMap<String,String> params=new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        params.put("qrcode",result);
        params.put("timestamp",timestamp);

        HttpSender httpSender=new HttpSender(HttpUrl.bind_gas,"绑定加油站",params,new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String code) {

                if (json==null){
                    return;
                }
                String input_json=json.toString();
                try {
                    String s= json.getString("code");
                    // Only a code of "10000" is treated as success; any other code shows the
                    // server's msg.
                    if (s!=null&&s.equals("10000")){
                        LoginObj loginObj=GsonUtil.getInstance().json2Bean(input_json,LoginObj.class);
                        String bind_step=loginObj.getData().getBind_step();
                        // bind_step is saved to the login preferences even when it is not "ok"; in
                        // that case the screen stays open and scanning is not restarted.
                        SharedPreferences.Editor edit = mLoginSharef.edit();
                        edit.putString("bind_step", bind_step);
                        edit.commit();
                        if (bind_step!=null&&bind_step.equals("ok")){
                            Intent intent=new Intent();
                            intent.setClass(ScanCodeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        T.ss(json.getString("msg")+"");
                        // Re-arms the scanner so another code can be read after a rejected one.
                        mZBarView.startSpotAndShowRect();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        },true);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    private void soma_jiayou(final String result) {

        HashMap<String,String> params=new HashMap<>();
        String timestamp = System.currentTimeMillis() + "";
        params.put("qrcode",result);
        params.put("timestamp",timestamp);

        HttpSender httpSender=new HttpSender(HttpUrl.oil_scan,"扫码加油",params,new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String code) {

                if (json==null){
                    return;
                }
                String input_json=json.toString();
                try {
                    String s= json.getString("code");
                    if (s!=null&&s.equals("10000")){
                        // The order number and price list are read from the typed data object; the
                        // list is cast to Serializable so it can go into the Bundle under
                        // "oil_price".
                        ComeonObj.DataBean data= GsonUtil.getInstance().json2Bean(input_json,ComeonObj.class).getData();
                        String order_number=data.getOrder_number();
                        List<String> oil_price=data.getOil_price();
                        Intent intent=new Intent(ScanCodeActivity.this,ComeonActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("oil_price", (Serializable)oil_price);
                        bundle.putString("order_number",order_number);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes the scanner from the back stack, so returning from
                        // ComeonActivity does not reopen the camera.
                        finish();
                    }else{
                        T.ss(json.getString("msg")+"");
                        mZBarView.startSpotAndShowRect();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        },false);
        httpSender.setContext(mActivity);
        httpSender.sendPost();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        T.ss("请打开相机权限");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens in onStart and closes in onStop, so it is released whenever the screen
        // is not visible.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closing the beep manager here is paired with updatePrefs in onResume, which prepares it
        // again before the next scan.
        beepManager.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mZBarView.startSpot();
        beepManager.updatePrefs();
        super.onResume();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_erweima:
                Log.i("JIAYOUZHAN",""+gas_pay_way);
                // Values "1" and "3" open YinlianActivity; "2", any other value or a missing extra
                // open GenerateActivity; in every case the scanner finishes.
                if (gas_pay_way!=null&&gas_pay_way.equals("1")){
                    startActivity(new Intent(ScanCodeActivity.this,YinlianActivity.class));
                    finish();
                }else if (gas_pay_way!=null&&gas_pay_way.equals("2")){
                    startActivity(new Intent(ScanCodeActivity.this,GenerateActivity.class));
                    finish();
                }else if (gas_pay_way!=null&&gas_pay_way.equals("3")){
                    startActivity(new Intent(ScanCodeActivity.this,YinlianActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(ScanCodeActivity.this,GenerateActivity.class));
                    finish();
                }

                break;
            case R.id.tv_chepaifu:
                startActivity(new Intent(ScanCodeActivity.this,StaffActivity.class));
                finish();
                break;
        }
    }
}
