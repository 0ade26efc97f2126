/*
 * Fills a lishi_iten row for a past special: a Glide image, the title, the item's type in tv_date
 * and a fixed 已结束 (ended) label, with all texts in grey.
 */
package com.galrifen.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LishiObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class LishiAdapter extends Adapter<LishiObj.DataBean.SpecialBean> {
    BaseActivity activity;
    public LishiAdapter(BaseActivity activity, List<LishiObj.DataBean.SpecialBean> list) {
        super(activity, list, R.layout.lishi_iten);
        this.activity =activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void getview(ViewHolder vh, int p, LishiObj.DataBean.SpecialBean item) {
        ImageView iv_tupian = (ImageView) vh.getView(R.id.iv_tupian);
        TextView tv_huodong = (TextView) vh.getView(R.id.tv_huodong);
        TextView tv_date = (TextView) vh.getView(R.id.tv_date);
        TextView tv_yuedu = (TextView) vh.getView(R.id.tv_yuedu);
        // Colors are set before the try, so the row stays grey even when binding below throws.
        tv_huodong.setTextColor(Color.parseColor("#AAAAAA"));
        tv_date.setTextColor(Color.parseColor("#AAAAAA"));
        tv_yuedu.setTextColor(Color.parseColor("#AAAAAA"));

        try {

            // No placeholder or error image is given here. Any exception in this block is caught
            // and ignored.
            Glide.with(activity).load(item.getImage()).into(iv_tupian);
            tv_huodong.setText(item.getTitle());
            tv_date.setText(""+item.getType());
            // Every row shows 已结束 whatever the item's data.
            tv_yuedu.setText("已结束");

        }catch (Exception e){

        }


    }
}
