/*
 * Binds coupon entries into shixiao_iten rows: the title, a validity range built from the effect
 * and expire times, a state stamp image picked from coupon_state, and the gas name wrapped in
 * fixed text.
 */
package com.galrifen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.QuanObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class ShixiaoAdapter extends Adapter<QuanObj.DataBean.CouponListBean> {
    BaseActivity activity;
    private List<QuanObj.DataBean.CouponListBean> cardList;
    public ShixiaoAdapter(BaseActivity activity, List<QuanObj.DataBean.CouponListBean> data) {
        super(activity, data, R.layout.shixiao_iten);
        this.activity=activity;
        this.cardList=cardList;
    }

    @Override
    public void getview(ViewHolder holder, int position, QuanObj.DataBean.CouponListBean data) {
        TextView tv_xianjingquan= (TextView) holder.getView(R.id.tv_xianjingquan);
        TextView tv_youxiaoqi= (TextView) holder.getView(R.id.tv_youxiaoqi);
        TextView tv_jinxian= (TextView) holder.getView(R.id.tv_jinxian);
        ImageView iv_shixiao= (ImageView) holder.getView(R.id.iv_shixiao);
        tv_xianjingquan.setText(data.getTitle());
        // The range reads as the fixed prefix, then the effect time, a hyphen and the expire time;
        // a null time appears as "null".
        tv_youxiaoqi.setText("有效期: "+data.getEffect_time()+"-"+data.getExpire_time());
        String coupon_state=data.getCoupon_state();
        // States "1", "2" and "3" each pick their own stamp. Null or any other value sets no
        // image, so iv_shixiao keeps whatever it showed before.
        if(coupon_state!=null&&coupon_state.equals("1"))
        {
            iv_shixiao.setImageResource(R.mipmap.thumb_10239);
        }else if(coupon_state!=null&&coupon_state.equals("2"))
        {
            //已失效
            iv_shixiao.setImageResource(R.mipmap.yishixiao);
        }else if(coupon_state!=null&&coupon_state.equals("3"))
        {
            //已退款
            iv_shixiao.setImageResource(R.mipmap.yituikuan);
        }
        // A null gas name shows as "null" between the fixed prefix and suffix.
        tv_jinxian.setText("限"+data.getGas_name()+"使用");
    }
}
