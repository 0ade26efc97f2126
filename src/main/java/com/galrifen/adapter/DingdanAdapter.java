/*
 * Fills a dingdan_item row from one order entry: a status text, a Glide-loaded cover, name, unit
 * price, quantity and a total line. The product type decides whether tv_linqu is shown and whether
 * the total carries a shipping note. The activity is kept so Glide can tie image loads to its
 * lifecycle.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.DingdanObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;

import java.util.List;

public class DingdanAdapter extends Adapter<DingdanObj.DataBean.ListBean> {
    BaseActivity activity ;
    public DingdanAdapter(BaseActivity activity , List<DingdanObj.DataBean.ListBean> list) {
        super(activity, list, R.layout.dingdan_item);
        this.activity = activity;
    }

    @Override
    public void getview(ViewHolder vh, int p, DingdanObj.DataBean.ListBean item) {
        TextView tv_zhuangtai = (TextView) vh.getView(R.id.tv_zhuangtai);
        ImageView iv_shangpin = (ImageView) vh.getView(R.id.iv_shangpin);
        TextView tv_name = (TextView) vh.getView(R.id.tv_name);
        TextView tv_jiage = (TextView) vh.getView(R.id.tv_jiage);
        TextView tv_shuliang = (TextView) vh.getView(R.id.tv_shuliang);
        TextView tv_heji = (TextView) vh.getView(R.id.tv_heji);
        TextView tv_guige = (TextView) vh.getView(R.id.tv_guige);
        TextView tv_linqu = (TextView)vh.getView(R.id.tv_linqu);
       tv_zhuangtai.setText(item.getStatus());

        // Falls back to the wangge image when the load fails; no placeholder is shown while it
        // runs.
        Glide.with(activity).load(item.getCover()).error(R.mipmap.wangge).into(iv_shangpin);
        String product_type = item.getProduct_type();
      // Type "2" shows tv_linqu and prints the bare total; any other value, null included, hides
      // it and appends the shipping cost, e.g. amount 50 and express price 10 give 合计：¥50（含运费10).
      if (  product_type!=null&&product_type.equals("2")){
          tv_linqu.setVisibility(View.VISIBLE);
          tv_name.setText(item.getTitle());
          // Appending "" makes the argument a String, so setText never reads a numeric getter
          // result as a resource id.
          tv_jiage.setText("¥"+item.getPrice()+"");
          tv_shuliang.setText("数量X"+item.getProductnum()+"");
          tv_heji.setText("合计：¥"+item.getAmount()+"");
      }else {
          tv_linqu.setVisibility(View.GONE);
          tv_name.setText(item.getTitle());
          tv_jiage.setText("¥"+item.getPrice()+"");
          tv_shuliang.setText("数量X"+item.getProductnum()+"");
          tv_heji.setText("合计：¥"+item.getAmount()+"（含运费"+item.getExpress_price()+")");
      }


    }
}
