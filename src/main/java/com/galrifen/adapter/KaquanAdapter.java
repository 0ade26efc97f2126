/*
 * Fills a card_item row for a card voucher: title, points, a struck-through price and a Glide
 * thumbnail. The list given to the constructor goes to the base class and is also kept in
 * cardList.
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Cardimg;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class KaquanAdapter extends Adapter<Cardimg.DataBean.DataListBean> {
    BaseActivity activity;
    private List<Cardimg.DataBean.DataListBean> cardList ;
    public KaquanAdapter(BaseActivity activity, List<Cardimg.DataBean.DataListBean> cardList) {
        super(activity, cardList, R.layout.card_item);
        this.activity = activity;
        this.cardList =cardList ;
    }

    @Override
    public void getview(ViewHolder vh, int p, Cardimg.DataBean.DataListBean item) {
        TextView tv_name = (TextView) vh.getView(R.id.tv_name);
        TextView tv_jifen = (TextView) vh.getView(R.id.tv_jifen);
        TextView tv_yuanjia = (TextView) vh.getView(R.id.tv_yuanjia);
        ImageView iv_shangpin = (ImageView) vh.getView(R.id.iv_shangpin);
        // Strike-through is set before the try, so it applies even when binding below throws.
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
try {

    tv_jifen.setText(item.getBonus());

    // A null or empty bonus shows the struck price as ¥0, otherwise the actual bonus, e.g. bonus
    // "" gives "¥0" and bonus 100 with actual bonus 20 gives "¥20". Any exception in this block is
    // caught and ignored.
    if (item.getBonus()==null||item.getBonus().equals("")){
        tv_yuanjia.setText("¥"+0);
    }else {
        tv_yuanjia.setText("¥"+item.getActual_bonus());
    }

    tv_name.setText(item.getTitle());

    String thumb = item.getThumb();
    // wangge shows while the thumbnail loads.
    Glide.with(mactivity).load(thumb).placeholder(R.mipmap.wangge).into(iv_shangpin);

           }catch (Exception e){

           }

    }


}
