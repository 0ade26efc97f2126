/*
 * Binds one fueling record into an item_jifenaecord row through BaseQuickAdapter: the date, the
 * fueling amount, the amount paid and a review label whose color follows its state.
 */
package com.galrifen.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ItemsBean;
import com.galrifen.ui.R;

import java.util.List;

public class JifenaecordAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {

    public JifenaecordAdapter(List<ItemsBean> childData) {
        super(R.layout.item_jifenaecord, childData);

    }


    @Override
    protected void convert(final BaseViewHolder helper, ItemsBean listBean) {

        helper.setText(R.id.tv_riqi, StringUtil.isBlank(listBean.getDate()) == true ? "" : listBean.getDate());
        // Real money is the fueling amount and money the paid amount, e.g. 200 and 190 give "加油金额
        // ¥200" and "实付 ¥190".
        helper.setText(R.id.tv_money, "加油金额 ¥" + listBean.getReal_money());
        helper.setText(R.id.tv_zhifufanfshi, "实付 ¥" + listBean.getMoney());

        TextView tv_pinjia = helper.getView(R.id.tv_pinjia);
        // Only the exact string "0" counts as not reviewed, shown as 待评价 in #FB4B21; every other
        // value shows 已评价 in #AAAAAA. Both branches set text and color so recycled rows keep
        // neither state.
        if (listBean.getComment().equals("0")) {
            tv_pinjia.setText("待评价");
            tv_pinjia.setTextColor(Color.parseColor("#FB4B21"));
        } else {
            tv_pinjia.setText("已评价");
            tv_pinjia.setTextColor(Color.parseColor("#AAAAAA"));
        }

    }


}
