/*
 * Binds each ListBean into an item_oilcard row of a RecyclerView through BaseQuickAdapter, which
 * calls convert once for each row it binds, handing over a recycled holder. convert fills three
 * texts and a content line, and switches the row background on the bean's check flag. It then
 * hides the divider under the final row.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ListBean;
import com.galrifen.ui.R;

import java.util.List;

public class DemoChildAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    public DemoChildAdapter(List<ListBean> childData) {
        super(R.layout.item_oilcard,childData);

    }

    @Override
    protected void convert(final BaseViewHolder helper, ListBean listBean) {

        // Any value StringUtil.isBlank reports as blank is shown as an empty string, so a reused
        // row does not keep a previous item's text.
        helper.setText(R.id.tv_title, StringUtil.isBlank(listBean.getSend_desc()) == true ? "" : listBean.getSend_desc());

        helper.setText(R.id.tv_jiage, StringUtil.isBlank(listBean.getOriginal_cost()) == true ? "" : listBean.getOriginal_cost());

        helper.setText(R.id.tv_youhuijiage, StringUtil.isBlank(listBean.getPay_amount()) == true ? "" : listBean.getPay_amount());

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        TextView  tv_neirong = helper.getView(R.id.tv_neirong);
        tv_neirong.setText(StringUtil.isBlank(listBean.getZeng()) == true ? "" : listBean.getZeng());
        // Both branches set a background because holders are recycled; setting only the checked
        // case would leave a stale highlight on rows reused for unchecked items.
        if (listBean.isCheck() == true) {
            ll_item.setBackgroundResource(R.drawable.shape_rectangle_checkd);
        } else {
            ll_item.setBackgroundResource(R.drawable.shape_rectangle_normal);
        }

        setLineVisibility(helper);

    }



    /**
     * Compares the holder's adapter position with getItemCount() - 1, so with three items position
     * 2 hides the line and positions 0 and 1 show it. Visibility is set in both branches for the
     * same recycling reason.
     */
    private void setLineVisibility(final BaseViewHolder helper) {
        View line = helper.getView(R.id.line);
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
