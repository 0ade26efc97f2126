/*
 * Fills each chongzhi_item row with a recharge package, showing the pay amount, send description
 * and intro. Tapping tv_chongzhi starts XSzhifuActivity for that package and then closes the
 * current activity.
 */
package com.galrifen.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ChongzhiObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;
import com.galrifen.ui.XSzhifuActivity;

import java.util.List;


public class XSChongzhiAdapter extends Adapter<ChongzhiObj.DataBean.DataListBean> {

    private List<ChongzhiObj.DataBean.DataListBean> combo_list;
    private BaseActivity activity;


    public XSChongzhiAdapter(BaseActivity activity, List<ChongzhiObj.DataBean.DataListBean> list) {
        super(activity,list, R.layout.chongzhi_item);
        this.combo_list=list;
        this.activity = activity;
    }


    @Override
    public void getview(ViewHolder holder, int position, ChongzhiObj.DataBean.DataListBean item) {
        final TextView tv_jine = holder.getView(R.id.tv_jine);
        final TextView tv_zhengsong = holder.getView(R.id.tv_zhengsong);
        final TextView tv_shuoming = holder.getView(R.id.tv_shuoming);
        final TextView tv_chongzhi = holder.getView(R.id.tv_chongzhi);

        tv_jine.setText(""+item.getPay_amount());
        tv_zhengsong.setText(""+item.getSend_desc());
        tv_shuoming.setText(""+item.getIntro());
        // The listener captures this bind's item, so a recycled row always sends the package it
        // currently shows.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String meal_id = item.getMeal_id();
                Intent intent = new Intent(activity, XSzhifuActivity.class);
                // The meal id is sent under the key oil_combo_id, alongside pay_amount, intro and
                // send_desc. XSzhifuActivity has to read the extras under these keys.
                intent.putExtra("oil_combo_id",meal_id);
                intent.putExtra("pay_amount",item.getPay_amount());
                intent.putExtra("intro",item.getIntro());
                intent.putExtra("send_desc",item.getSend_desc());
                activity.startActivity(intent);

                // Finishing after starting the payment screen removes this activity from the back
                // stack. Pressing back from payment therefore does not return to this list.
                activity.finish();
            }
        });
    }


}
