/*
 * Fills an item_jifen row for a bonus-mall entry: the points needed, a crossed-out price, a title
 * and an image loaded with Glide.
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Jifen;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class JifenAdapter extends Adapter<Jifen.DataBean.BonusMallBean> {
    BaseActivity activity;
    public JifenAdapter(BaseActivity activity, List<Jifen.DataBean.BonusMallBean> list) {
        super(activity, list, R.layout.item_jifen);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, Jifen.DataBean.BonusMallBean item) {
        ImageView iv_kaquantupian = (ImageView) vh.getView(R.id.iv_kaquantupian);
        TextView tv_miaoxu = (TextView) vh.getView(R.id.tv_miaoxu);
        TextView tv_jifen = (TextView) vh.getView(R.id.tv_jifen);
        TextView tv_yuanjia = (TextView) vh.getView(R.id.tv_yuanjia);

        // Points get a " 积分" suffix and the price a ¥ prefix, e.g. bonus 100 and actual bonus 20
        // give "100 积分" and "¥20".
        tv_jifen.setText(item.getBonus()+" 积分");
        tv_yuanjia.setText("¥"+item.getActual_bonus());
        tv_miaoxu.setText(item.getTitle()+"");
        // setFlags replaces the paint's whole flag set with strike-through alone rather than
        // adding to it, so the price is drawn crossed out.
        tv_yuanjia.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);

        // The wangge image shows while the load runs; no error image is set.
        Glide.with(activity).load(item.getImage()).placeholder(R.mipmap.wangge).into(iv_kaquantupian);


    }
}
