/*
 * Binds each month group of wash records to a row of the xicheriqi layout given to the superclass.
 * tv_riqi gets the month, and the nested lv_jilu gets a XicheAdepter over that month's items; the
 * list passed in is the one XicheFragment fills in place.
 */
package com.galrifen.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.Adapter;
import com.galrifen.adapter.XicheAdepter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.Xicheobj;
import com.galrifen.ui.R;

import java.util.List;

public class XicheriqiAdapter extends Adapter<Xicheobj.DataBean.CouponListBean> {
    BaseActivity activity;
    List<Xicheobj.DataBean.CouponListBean> recordList;

    public XicheriqiAdapter(BaseActivity activity, List<Xicheobj.DataBean.CouponListBean> recordList) {
        super(activity, recordList, R.layout.xicheriqi);
        this.activity = activity;
        this.recordList = recordList;
    }

    @Override
    public void getview(ViewHolder holder, int position, Xicheobj.DataBean.CouponListBean positionitem) {
        TextView tv_riqi = (TextView) holder.getView(R.id.tv_riqi);
        ListView lv_jilu = (ListView) holder.getView(R.id.lv_jilu);
        tv_riqi.setText(positionitem.getMonth());
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // month's items.
        XicheAdepter xicheAdepter = new XicheAdepter(activity, positionitem.getItems());
        lv_jilu.setAdapter(xicheAdepter);

    }

}
