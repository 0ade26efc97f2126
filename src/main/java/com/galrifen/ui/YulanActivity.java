/*
 * Shows a bottom-anchored, full-width panel that closes from its cancel button or from a touch
 * outside it, and reports its visible time to Baidu Mobile Stats.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;

public class YulanActivity extends BaseActivity {
    private Button bt_quxiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);
        // Gravity and size are applied to the window after setContentView, so the panel hugs the
        // bottom edge at its content height.
        Window window = YulanActivity.this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(true);
        bt_quxiao=(Button)findViewById(R.id.bt_quxiao);
        bt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the stats service can pair them.
        StatService.onPageStart(this, "YulanActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "YulanActivity");
    }

}
