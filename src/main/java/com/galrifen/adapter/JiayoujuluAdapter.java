/*
 * Renders monthly bonus groups: each jiayoujulu_item row shows the month and hosts a nested
 * ListView whose own IntegralAdapter lists that month's Integral.Bonus items.
 */
package com.galrifen.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Integral;
import com.galrifen.entity.JifenObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class JiayoujuluAdapter extends Adapter<JifenObj.DataBean.BonusListBean> {
    BaseActivity activity;
    public JiayoujuluAdapter(BaseActivity activity, List<JifenObj.DataBean.BonusListBean> list) {
        super(activity, list, R.layout.jiayoujulu_item);
        this.activity =activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, JifenObj.DataBean.BonusListBean item) {

        TextView tv_dangqian = (TextView) vh.getView(R.id.tv_dangqian);
        ListView lv_jilu = (ListView) vh.getView(R.id.lv_jilu);

        try {
            tv_dangqian.setText(item.getMonth());
            List<Integral.Bonus> items = item.getItems();
            // A fresh IntegralAdapter is built on every bind, so a recycled row lists the current
            // month's items rather than a previous row's. Any exception in this block is caught
            // and ignored, leaving the row with what was set before it.
            IntegralAdapter adapter=new IntegralAdapter(activity,items);

            lv_jilu.setAdapter(adapter);
        }catch (Exception e){

        }

    }
}
