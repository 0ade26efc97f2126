/*
 * Menu screen for the card-and-coupon section. onCreate makes this activity the click listener of
 * four entry views, and onClick maps each view id to the list activity it opens. Each tap starts a
 * new activity and expects no result back.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galrifen.base.BaseActivity;

/**
 * 我的卡券: the entries to the coupon lists.
 */
public class KaquanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_kaquan);
        initTile("我的卡券");
        findViewById(R.id.new_kaquan_jiayou).setOnClickListener(this);
        findViewById(R.id.new_kaquan_bianlidian).setOnClickListener(this);
        findViewById(R.id.new_kaquan_hezuo).setOnClickListener(this);
        findViewById(R.id.new_kaquan_shixiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that match none of the four cases do nothing. This screen stays underneath the list
        // it opened, so pressing back returns here.
        switch (v.getId()) {
            case R.id.new_kaquan_jiayou:
                startActivity(new Intent(this, JiayouActivity.class));
                break;
            case R.id.new_kaquan_bianlidian:
                startActivity(new Intent(this, BianlidianActivity.class));
                break;
            case R.id.new_kaquan_hezuo:
                startActivity(new Intent(this, HezuoshanghuActivity.class));
                break;
            case R.id.new_kaquan_shixiao:
                startActivity(new Intent(this, YishixiaoquanActivity.class));
                break;
        }
    }
}
