/*
 * Collects a licence plate and then finishes either sign-up or a car-binding step, depending on
 * how the screen was started. A carType extra marks the sign-up path: the model row is hidden, and
 * the next button calls addCar, which posts the type, the plate and the sign-up credentials from
 * the extras. Without carType, the model row opens ModelsActivity, and the next button calls
 * bindCar, which saves the plate and routes by the bind_step in the reply. Both paths need a plate
 * first, picked through ChepaiActivity and kept in carNumber.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONObject;

/**
 * 车辆信息. Sign-up (from TypeActivity with carType, password, mobile, verifyCode): the plate is
 * added with the chosen type. Bind step "bind_car" (no extras): plate, car model through
 * ModelsActivity, then on to the server's next bind step.
 */
public class VehicleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the plate picker, matched in onActivityResult.
     */
    private static final int CHEPAI = 1;
    private TextView tv_chepai;
    /**
     * carType also serves as the mode flag: non-null means sign-up, null means the bind step.
     */
    private String carType;
    /**
     * Null until ChepaiActivity returns a value. The next button refuses to go on while it is
     * empty.
     */
    private String carNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_vehicle);
        initTile("车辆信息");
        carType = getIntent().getStringExtra("carType");
        tv_chepai = (TextView) findViewById(R.id.new_vehicle_chepai);
        tv_chepai.setOnClickListener(this);
        TextView tv_chexing = (TextView) findViewById(R.id.new_vehicle_chexing);
        // Sign-up has its type from TypeActivity already.
        if (carType != null) {
            tv_chexing.setVisibility(View.GONE);
        } else {
            tv_chexing.setOnClickListener(this);
        }
        findViewById(R.id.new_vehicle_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_vehicle_chepai:
                startActivityForResult(new Intent(this, ChepaiActivity.class), CHEPAI);
                break;
            case R.id.new_vehicle_chexing:
                // ZhongleiActivity saves the picked model on the server itself.
                startActivity(new Intent(this, ModelsActivity.class));
                break;
            case R.id.new_vehicle_next:
                // The plate check comes first, so neither request runs without a plate. carType
                // then chooses sign-up over binding.
                if (TextUtils.isEmpty(carNumber)) {
                    T.ss("请填写车牌号");
                } else if (carType != null) {
                    addCar();
                } else {
                    bindCar();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHEPAI && resultCode == RESULT_OK) {
            // The picker returns the plate under "value". A cancel keeps the previous plate and
            // label.
            carNumber = data.getStringExtra("value");
            tv_chepai.setText("车牌号：" + carNumber);
        }
    }

    /** Sign-up: adds the car, then closes the sign-up screens, back to the login. */
    private void addCar() {
        // The sign-up values are taken straight from the extras, and any missing extra is put into
        // the map as null.
        baseMap.put("userId", GlobalParamers.userId);
        baseMap.put("carType", carType);
        baseMap.put("carNumber", carNumber);
        baseMap.put("mobile", getIntent().getStringExtra("mobile"));
        baseMap.put("password", getIntent().getStringExtra("password"));
        baseMap.put("verifyCode", getIntent().getStringExtra("verifyCode"));
        // This uses the fully qualified httputil sender, not the imported http one. It replies
        // through doSuccess with a result field rather than onComplete with a code field.
        com.galrifen.httputil.HttpSender sender = new com.galrifen.httputil.HttpSender(
                com.galrifen.httputil.HttpUrl.vehicle, "添加车辆信息", baseMap,
                new com.galrifen.httputil.MyOnHttpResListener() {
                    @Override
                    public void doSuccess(JSONObject data) {
                        if (data != null && "10000".equals(data.optString("result"))) {
                            T.ss("添加成功，请登录");
                            // Every activity registered in Constants.activitys is finished, which
                            // closes the earlier sign-up screens before this one finishes itself.
                            for (int i = 0; i < Constants.activitys.size(); i++) {
                                Constants.activitys.get(i).finish();
                            }
                            finish();
                        }
                    }
                });
        sender.setContext(this);
        sender.sendPost();
    }

    /** Bind step: saves the plate with the car (car_edit) and goes on by the bind_step the server answers. */
    private void bindCar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("car_no", carNumber);
        // The current time in milliseconds is sent as the timestamp field alongside the plate.
        map.put("timestamp", System.currentTimeMillis() + "");
        HttpSender sender = new HttpSender(HttpUrl.car_edit, "绑定车辆", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String msg) {
                if (json == null) {
                    return;
                }
                try {
                    if (json.getString("code").equals("10000")) {
                        // The reply is parsed as a LoginObj only to read data.bind_step.
                        String bind_step = GsonUtil.getInstance().json2Bean(json.toString(), LoginObj.class)
                                .getData().getBind_step();
                        // bind_step is saved to the login preferences before routing, including
                        // values the branches below do not recognise.
                        SharedPreferences.Editor edit = mLoginSharef.edit();
                        edit.putString("bind_step", bind_step);
                        edit.commit();
                        Intent intent = new Intent();
                        // Example: "bind_license" opens TravelActivity, "bind_gas" opens
                        // YuangongIDActivity and "ok" opens MainActivity. Any other step is shown
                        // in a toast and the screen stays open.
                        if ("bind_license".equals(bind_step)) {
                            intent.setClass(VehicleActivity.this, TravelActivity.class);
                        } else if ("bind_gas".equals(bind_step)) {
                            intent.setClass(VehicleActivity.this, YuangongIDActivity.class);
                        } else if ("ok".equals(bind_step)) {
                            intent.setClass(VehicleActivity.this, MainActivity.class);
                        } else {
                            T.ss("" + bind_step);
                            return;
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        T.ss(json.getString("msg") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
