/*
 * Shows the text from the hongbao extra. Tapping tv_diankai opens HongbaoActivity, passing the
 * event_link extra on under the key "url", and closes this screen. ll_delete only closes it.
 * StatService page start and end bracket the time the screen is visible.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;

public class RedActivity extends BaseActivity implements View.OnClickListener {

    private String event_link;
    private TextView tv_diankai;
    private String hongbao;
    private String url;
    private TextView tv_jieri;
    private LinearLayout ll_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        hongbao = getIntent().getStringExtra("hongbao");
        // Forwarded to HongbaoActivity as "url"; if the extra is absent, null is passed on.
        url = getIntent().getStringExtra("event_link");
        init();
    }

    private void init() {
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        tv_diankai = (TextView) findViewById(R.id.tv_diankai);
        tv_jieri = (TextView) findViewById(R.id.tv_jieri);
        tv_jieri.setText(hongbao);
        ll_delete.setOnClickListener(this);
        tv_diankai.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_diankai:
                Intent intent = new Intent(RedActivity.this, HongbaoActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Finishing right after startActivity means going back from HongbaoActivity skips
                // this screen.
                finish();
                break;

            case R.id.ll_delete:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RedActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "RedActivity");
    }
}
