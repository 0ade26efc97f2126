/*
 * Lets the user pick a gender and submit it. Tapping the male or female text stores "1" or "2" in
 * the gender field and highlights that choice. The submit button posts the stored value with the
 * user id to the user update endpoint. A result of "10000" moves on to RwBirthdayActivity, and an
 * empty choice is stopped before any request is sent.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_nan, tv_nv;
    private String gender;
    private Button btn_gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        Constants.activitys.add(this);
        initTile("性别");

        initView();
        initEvent();
    }

    private void initView() {
        tv_nan = (TextView) findViewById(R.id.tv_nan);
        tv_nv = (TextView) findViewById(R.id.tv_nv);
        btn_gender = (Button) findViewById(R.id.btn_gender);
    }

    private void initEvent() {
        tv_nan.setOnClickListener(this);
        tv_nv.setOnClickListener(this);
        btn_gender.setOnClickListener(this);
    }

    /**
     * The two text cases mirror each other: the tapped one gets the regist background and orange
     * text, and the other goes back to white and black, so only the last tap is shown and kept.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nan:
                gender = "1";
                tv_nan.setBackgroundColor(getResources().getColor(R.color.regist));
                tv_nv.setBackgroundColor(getResources().getColor(R.color.white));
                tv_nan.setTextColor(getResources().getColor(R.color.orange));
                tv_nv.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_nv:
                gender = "2";
                tv_nv.setBackgroundColor(getResources().getColor(R.color.regist));
                tv_nan.setBackgroundColor(getResources().getColor(R.color.white));
                tv_nv.setTextColor(getResources().getColor(R.color.orange));
                tv_nan.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.btn_gender:
                // Before either text is tapped, gender is still null and updateGender shows the
                // empty-choice toast.
                updateGender(gender);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the gender to the user update endpoint; an empty choice shows a toast and sends
     * nothing.
     */
    private void updateGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            Toast.makeText(this, "性别不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            // baseMap is only filled after the empty check, so a rejected tap adds nothing to it.
            baseMap.put("gender", gender);
            baseMap.put("userId", GlobalParamers.userId);

            HttpSender httpSender = new HttpSender(HttpUrl.update, "用户信息更新", baseMap, new MyOnHttpResListener() {
                String code = null;

                @Override
                public void doSuccess(JSONObject paramObj) {

                    if (paramObj != null) {
                        try {
                            code = paramObj.getString("result");
                            // getString throws on a missing "result", and the catch logs it; any
                            // code other than "10000" leaves the user on this screen with no
                            // message.
                            if (code.equals("10000")) {
                                Intent intent = new Intent(TaskActivity.this, RwBirthdayActivity.class);
                                // This screen is not finished here, so it stays below the birthday
                                // screen.
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            httpSender.setContext(this);
            httpSender.sendPost();
        }
    }
}
