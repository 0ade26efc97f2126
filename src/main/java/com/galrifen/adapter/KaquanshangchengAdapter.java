/*
 * Fills a kaquanshangcheng_item row for a MainObj bonus-mall entry: points with a 积分 suffix, a ¥
 * price drawn struck through, a title and a low-priority Glide image.
 */
package com.galrifen.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.MainObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class KaquanshangchengAdapter extends Adapter<MainObj.DataBean.BonusMallBean> {
    BaseActivity activity;
    public KaquanshangchengAdapter(BaseActivity activity, List<MainObj.DataBean.BonusMallBean> list) {
        super(activity, list, R.layout.kaquanshangcheng_item);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, MainObj.DataBean.BonusMallBean item) {

        ImageView iv_kaquantupian = (ImageView) vh.getView(R.id.iv_kaquantupian);
        TextView tv_miaoxu = (TextView) vh.getView(R.id.tv_miaoxu);
        TextView tv_jifen = (TextView) vh.getView(R.id.tv_jifen);
        TextView tv_yuanjia = (TextView) vh.getView(R.id.tv_yuanjia);

        // Unlike JifenAdapter there is no space before 积分, e.g. bonus 100 gives "100积分".
        tv_jifen.setText(item.getBonus()+"积分");
        tv_yuanjia.setText("¥"+item.getActual_bonus());
        tv_miaoxu.setText(item.getTitle()+"");

        // Only the image load sits in the try, so a failure there still lets the strike-through
        // below run. The load skips the memory cache and shows wangge on error.
        try {
            Glide.with(activity).load(item.getImage()).priority(Priority.LOW).error(R.mipmap.wangge).skipMemoryCache(true).into(iv_kaquantupian);
        }catch (Exception e){

        }
        tv_yuanjia.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);

    }
}
