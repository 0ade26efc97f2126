/*
 * Binds each car brand row to its title and turns the title into a button that opens that brand's
 * models. The click listener is made anew on every bind and captures the current item, so a
 * recycled row always opens the brand it now shows.
 */
package com.galrifen.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ChexingObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;
import com.galrifen.ui.ZhongleiActivity;

import java.util.List;

/**
 * The brands under one initial letter; a tap opens the brand's models with its "aid".
 */
public class ChexingAdapter extends Adapter<ChexingObj.DataBean.BrandsBean> {

    /**
     * Takes a BaseActivity, which the base class keeps as mactivity and which is used here to
     * start the next screen. The list is used as given, not copied.
     */
    public ChexingAdapter(BaseActivity activity, List<ChexingObj.DataBean.BrandsBean> list) {
        super(activity, list, R.layout.new_item_zhonglei2);
    }

    @Override
    public void getview(ViewHolder vh, int position, final ChexingObj.DataBean.BrandsBean item) {
        TextView tv_title = vh.getView(R.id.new_zhonglei2_title);
        tv_title.setText(item.getTitle());
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand id travels as the string extra "aid", so the receiving screen must
                // read that same key.
                Intent intent = new Intent(mactivity, ZhongleiActivity.class);
                intent.putExtra("aid", item.getAid());
                mactivity.startActivity(intent);
            }
        });
    }
}
