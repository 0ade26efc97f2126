/*
 * Lists a brand's car models, binding only each model's title. It uses the same row layout as
 * ChexingAdapter but attaches no click listener.
 */
package com.galrifen.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.XinghaoObj;
import com.galrifen.ui.R;

import java.util.List;

/**
 * The models of one car brand, by title.
 */
public class Zhonglei2Adapter extends Adapter<XinghaoObj.DataBean> {

    public Zhonglei2Adapter(Activity activity, List<XinghaoObj.DataBean> list) {
        // Shares new_item_zhonglei2 with ChexingAdapter, so both levels of the car picker look
        // alike.
        super(activity, list, R.layout.new_item_zhonglei2);
    }

    @Override
    public void getview(ViewHolder vh, int position, XinghaoObj.DataBean item) {
        TextView tv_title = vh.getView(R.id.new_zhonglei2_title);
        tv_title.setText(item.getTitle());
    }
}
