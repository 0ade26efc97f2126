/*
 * Shows one task's details: onCreate reads task_list_id and task_count from the launching intent's
 * extras, binds the views, and posts the task id and user id to the task detail endpoint. When the
 * response's result is "10000", it fills the title, bonus and url fields and the name, intro,
 * bonus and image views. The start button later hands those same fields to RWWebViewActivity, so
 * they stay null until a successful response has arrived. onResume repeats the request, so the
 * details are fetched again whenever the screen comes back to the front.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.entity.RwDetails;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.ImageLoaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情 Activity
 */

public class RwDetailsActivity extends BaseActivity {
    private String task_list_id;
    private TextView tv_name, tv_zhangshu, tv_hdjifen, tv_xiangqing;
    private ImageView iv_tupian;
    private Button btn_start;
    private String title, bonus;
    private String task_count;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rw_details);
        initTile("任务详情");

        Bundle bundle = RwDetailsActivity.this.getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle holding both string keys or this line throws.
        task_list_id = bundle.getString("task_list_id");
        task_count = bundle.getString("task_count");

        init();
        initstarRW();
    }

    private void init() {
        iv_tupian = (ImageView) findViewById(R.id.iv_tupian);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhangshu = (TextView) findViewById(R.id.tv_zhangshu);
        tv_hdjifen = (TextView) findViewById(R.id.tv_hdjifen);
        tv_xiangqing = (TextView) findViewById(R.id.tv_xiangqing);
        btn_start = (Button) findViewById(R.id.btn_start);

        // Shows the count that was passed in, e.g. "3" gives "剩余3份"; a missing extra shows
        // "剩余null份".
        tv_zhangshu.setText("剩余" + task_count + "份");

        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RwDetailsActivity.this, RWWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("task_list_id", task_list_id);
                intent.putExtra("bonus", bonus);
                intent.putExtra("title", title);
                startActivity(intent);
                // Finishing here takes the details screen off the back stack, so leaving the web
                // view does not return to it.
                finish();
            }
        });
    }

    private void initstarRW() {
        baseMap.put("taskId", task_list_id);
        baseMap.put("userId", GlobalParamers.userId);

        HttpSender httpSender = new HttpSender(HttpUrl.rwdetail,
                "任务详细信息查询接口", baseMap, new MyOnHttpResListener() {
            String code = null;

            @Override
            public void doSuccess(JSONObject data) {
                Log.i("debugtag", "data" + data);

                if (data != null) {
                    String json = data.toString();
                    try {
                        // getString throws JSONException when "result" is absent, and the catch
                        // below logs it; any code other than "10000" leaves the views unchanged.
                        code = data.getString("result");
                        if (code.equals("10000")) {
                            RwDetails rwDetails = GsonUtil.getInstance().json2Bean(json, RwDetails.class);
                            RwDetails.TaskDetail detail = rwDetails.getTaskDetail();

                            title = detail.getTitle();
                            bonus = detail.getBonus();
                            String intro = detail.getIntro();
                            url = detail.getUrl();

                            tv_name.setText(title);
                            tv_xiangqing.setText(intro);
                            tv_hdjifen.setText(bonus + "积分");

                            // With no image URL, iv_tupian keeps whatever the layout gives it.
                            if (detail.getImage() != null) {
                                ImageLoaderUtil.getInstance().setImagebyurl(detail.getImage(), iv_tupian);
                            }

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

    @Override
    protected void onResume() {
        // This also runs on the first start, right after onCreate's own call, so a newly opened
        // screen sends the request twice.
        initstarRW();
        super.onResume();
    }

}
