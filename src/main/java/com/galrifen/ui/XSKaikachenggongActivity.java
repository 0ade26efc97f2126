/*
 * Confirmation screen after an online oil card is opened. It shows the card number from the intent
 * and, when the reward amount is positive, shows that amount over a reward background. The screen
 * joins two static activity lists in Constants. Its return button finishes every activity in
 * qushebei or every one in activitys, depending on whether GlobalParamers.dingdanchongzhi holds
 * the marker string, and then finishes itself.
 */
package com.galrifen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

public class XSKaikachenggongActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_kahao, textView2;
    private TextView tv_jine;
    private LinearLayout rl_beijin;
    private Button bt_chongzhi, bt_fanhui;
    private String oil_card_num;
    private String hongbao_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xskaikachenggong);
        Constants.activitys.add(this);

        // Also joining qushebei lets the order-recharge branch of the return button close this
        // screen with the rest of that flow.
        Constants.qushebei.add(this);
        // The caller must supply extras; without them getExtras returns null and this line throws.
        Bundle extras = getIntent().getExtras();
        oil_card_num = extras.getString("oil_card_num");
        hongbao_money = extras.getString("hongbao_money");
        initTile("线上油卡");
        init();
    }

    private void init() {
        textView2 = (TextView) findViewById(R.id.textView2);
        rl_beijin = (LinearLayout) findViewById(R.id.rl_beijin);

        tv_kahao = (TextView) findViewById(R.id.tv_kahao);
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        bt_chongzhi = (Button) findViewById(R.id.bt_chongzhi);
        bt_fanhui = (Button) findViewById(R.id.bt_fanhui);
        tv_kahao.setText("您的卡号是：" + oil_card_num);
        bt_chongzhi.setOnClickListener(this);
        bt_fanhui.setOnClickListener(this);
        // In the order-recharge flow, the return button is hidden, so only the recharge button
        // remains; the text set here is then not visible.
        if (GlobalParamers.dingdanchongzhi != null && GlobalParamers.dingdanchongzhi.equals("dingdanchongzhi")) {
            bt_fanhui.setText("继续支付");
            bt_fanhui.setVisibility(View.GONE);
        } else {
            bt_fanhui.setText("返回首页");
        }
        try {
            // Example: "5" shows "5元" with the reward background, while "0" or "-1" hides both the
            // label and the amount. A null or non-numeric value throws, and the empty catch leaves
            // the layout defaults.
            double hongbao = Double.parseDouble(hongbao_money);
            if (hongbao > 0) {
                tv_jine.setText(hongbao_money + "元");
                rl_beijin.setBackgroundResource(R.drawable.jiangli);
            } else {
                textView2.setVisibility(View.GONE);
                tv_jine.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_chongzhi:
                startActivity(new Intent(this, OilcardActivity.class));
                // Finishing here means pressing back in OilcardActivity does not return to this
                // confirmation.
                finish();
                break;
            case R.id.bt_fanhui:

                if (GlobalParamers.dingdanchongzhi != null && GlobalParamers.dingdanchongzhi.equals("dingdanchongzhi")) {
                    // Walks the static list by index and skips null entries; this activity is in
                    // both lists, so it may be finished inside the loop as well as by the finish
                    // call after the branch.
                    for (int i = 0; i < Constants.qushebei.size(); i++) {
                        Activity activity = Constants.qushebei.get(i);
                        if (activity != null) {
                            activity.finish();

                        }
                    }
                } else {
                    for (int i = 0; i < Constants.activitys.size(); i++) {
                        Activity activity = Constants.activitys.get(i);
                        if (activity != null) {
                            activity.finish();

                        }
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }
}
