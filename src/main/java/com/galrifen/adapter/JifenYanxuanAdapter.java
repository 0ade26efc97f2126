/*
 * Fills an item_jifenyanxuan row for a product: a RadiusImageView loaded by Glide, the title, the
 * money price and the actual money price drawn struck through.
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Jifen;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;
import com.galrifen.zxing.view.RadiusImageView;

import java.util.List;

public class JifenYanxuanAdapter extends Adapter<Jifen.DataBean.ProductsBean> {
    BaseActivity activity;
    public JifenYanxuanAdapter(BaseActivity activity, List<Jifen.DataBean.ProductsBean> list) {
        super(activity, list, R.layout.item_jifenyanxuan);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, Jifen.DataBean.ProductsBean item) {
        RadiusImageView iv_yanxuan = (RadiusImageView) vh.getView(R.id.iv_yanxuan);
        TextView tv_miaoxu = (TextView) vh.getView(R.id.tv_miaoxu);
        TextView tv_jifen = (TextView) vh.getView(R.id.tv_jifen);
        TextView tv_yuanjia = (TextView) vh.getView(R.id.tv_yuanjia);

        Glide.with(activity).load(item.getImage()).error(R.mipmap.wangge).into(iv_yanxuan);
        // Both prices come out as ¥ plus the value: actual money goes into tv_yuanjia, struck
        // through below, and money into tv_jifen, e.g. 30 and 25 give a crossed-out "¥30" and
        // "¥25".
        tv_yuanjia.setText("¥"+item.getActual_money()+"");
        tv_jifen.setText("¥"+item.getMoney());
        tv_miaoxu.setText(item.getTitle()+"");
        // As in the other mall adapters, this replaces the paint flags with strike-through only.
        tv_yuanjia.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
    }
}
