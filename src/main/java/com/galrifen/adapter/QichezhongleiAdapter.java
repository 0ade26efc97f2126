/*
 * Renders one group per ChexingObj.DataBean: the group title goes in tv_zimu, and the group's
 * brands fill a nested MyListview through a fresh ChexingAdapter on every bind.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ChexingObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.R;
import com.galrifen.zxing.view.MyListview;

import java.util.List;

public class QichezhongleiAdapter extends Adapter<ChexingObj.DataBean> {
    BaseActivity activity;

    private List<ChexingObj.DataBean> dataList;
    public QichezhongleiAdapter(BaseActivity activity, List<ChexingObj.DataBean> data) {
        super(activity, data, R.layout.qichezhonglei_item);
        this.activity=activity;
        this.dataList=data;
    }

    @Override
    public void getview(ViewHolder holder, int position, final ChexingObj.DataBean data) {
        LinearLayout ll_dianji= (LinearLayout) holder.getView(R.id.ll_dianji);
        TextView tv_zimu= (TextView) holder.getView(R.id.tv_zimu);
        MyListview lv_chexing= (MyListview) holder.getView(R.id.lv_chexing);

        tv_zimu.setText(data.getTitle());
        // A group with no brands keeps its row but hides the title, and its nested list gets an
        // adapter with no items.
        if(data.getBrands().size()<1)
        {
            tv_zimu.setVisibility(View.GONE);
        }else {
            tv_zimu.setVisibility(View.VISIBLE);
        }
        // A new ChexingAdapter is created each time the row binds, so no brand from a previously
        // bound group carries over.
        lv_chexing.setAdapter(new ChexingAdapter(activity,data.getBrands()));
    }
}
