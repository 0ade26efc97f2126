/*
 * Fills each statement row's three text views from one list entry. The base adapter reuses rows,
 * so every field is set again on each bind.
 */
package com.galrifen.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.YoukaxiangqingObj;
import com.galrifen.ui.R;

import java.util.List;

/**
 * Oil-card statement rows: what, when and the amount.
 */
public class YoukaxiangqingAdapter extends Adapter<YoukaxiangqingObj.DataBean.DataListBean> {

    public YoukaxiangqingAdapter(Activity activity, List<YoukaxiangqingObj.DataBean.DataListBean> list) {
        super(activity, list, R.layout.new_item_youkaxiangqing);
    }

    @Override
    public void getview(ViewHolder vh, int position, YoukaxiangqingObj.DataBean.DataListBean item) {
        TextView tv_title = vh.getView(R.id.new_youka_title);
        TextView tv_time = vh.getView(R.id.new_youka_time);
        TextView tv_amount = vh.getView(R.id.new_youka_amount);
        // Concatenating with "" turns whatever each getter returns into a String, so a null value
        // shows as the text null instead of breaking the row.
        tv_title.setText(item.getTitle() + "");
        tv_time.setText(item.getTime() + "");
        tv_amount.setText(item.getAmount() + "");
    }
}
