/*
 * Binds product entries into shangpin_item cells: cover image, title, intro, a struck-through list
 * price with a ¥ prefix, the sale price, and a tv_linqu badge shown only for product_type "2".
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ShangchengObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class ShangpinAdapter extends Adapter<ShangchengObj.DataBean.ProductBean> {
    private BaseActivity activity;
    public ShangpinAdapter(BaseActivity activity, List<ShangchengObj.DataBean.ProductBean> data) {
        super(activity, data, R.layout.shangpin_item);
        this.activity=activity;
    }
    @Override
    public void getview(ViewHolder holder, int position, ShangchengObj.DataBean.ProductBean data) {
        ImageView iv_shangpin= (ImageView) holder.getView(R.id.iv_shangpin);
        TextView tv_biaoti= (TextView) holder.getView(R.id.tv_biaoti);
        TextView tv_jieshao= (TextView) holder.getView(R.id.tv_jieshao);
        TextView tv_yuanjia= (TextView) holder.getView(R.id.tv_yuanjia);
        TextView tv_jiage= (TextView) holder.getView(R.id.tv_jiage);
        TextView tv_linqu= (TextView) holder.getView(R.id.tv_linqu);
        // A missing or failed cover falls back to wangge. This bind has no try, so an exception
        // from any later setter propagates to the caller.
        Glide.with(activity).load(data.getCover()).error(R.mipmap.wangge).into(iv_shangpin);
        tv_biaoti.setText(data.getTitle());
        tv_jieshao.setText(data.getIntro());
        tv_yuanjia.setText("¥"+data.getPrice());
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The sale price is set as returned, without the ¥ prefix that the list price gets.
        tv_jiage.setText(data.getSaleprice());
        String product_type=data.getProduct_type();
        // Both branches set the badge's visibility, so its state depends only on this product;
        // null or any other type hides it.
        if(product_type!=null&&product_type.equals("2"))//2领取
        {
            tv_linqu.setVisibility(View.VISIBLE);

        }else {
            tv_linqu.setVisibility(View.GONE);
        }

    }
}
