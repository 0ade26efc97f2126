/*
 * Fills a lipinquan_iten row with a coupon's title, its validity range and the gas name it is
 * limited to, using the same texts as JiayouquanAdapter in a different layout.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class LipinquanAdapter extends Adapter<QuanObj.DataBean.CouponListBean> {
    BaseActivity activity;

    private List<QuanObj.DataBean.CouponListBean> cardList;

    public LipinquanAdapter(BaseActivity activity, List<QuanObj.DataBean.CouponListBean> list) {
        super(activity, list, R.layout.lipinquan_iten);
        this.activity = activity;

        this.cardList =cardList;
    }

    @Override
    public void getview(ViewHolder vh, int p, QuanObj.DataBean.CouponListBean item) {
        TextView tv_xianjingquan = (TextView) vh.getView(R.id.tv_xianjingquan);
        TextView tv_youxiaoqi = (TextView) vh.getView(R.id.tv_youxiaoqi);
        TextView tv_jinxian = (TextView) vh.getView(R.id.tv_jinxian);
        try {
            tv_xianjingquan.setText(item.getTitle());
            // Joins effect and expire times as "有效期: A-B"; exceptions while setting these texts
            // are caught and dropped, leaving earlier texts in place.
            tv_youxiaoqi.setText("有效期: "+item.getEffect_time()+"-"+item.getExpire_time());
            // Wraps the gas name, e.g. name X gives 限X使用.
            tv_jinxian.setText("限"+item.getGas_name()+"使用");
        }catch (Exception e){

        }

    }


}
