/*
 * Binds each coupon row: the amount with a yuan sign, the spending-threshold text, and a check
 * state read from the item itself, so a picked coupon stays picked when rows are recycled. The
 * amount is then coloured, and the checkbox enabled or disabled, according to the coupon's status.
 */
package com.galrifen.adapter;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrifen.entity.ViewHolder;
import com.galrifen.entity.ZengsongObj;
import com.galrifen.ui.R;

import java.util.List;

/**
 * Coupons usable on a fuel order: value, threshold and whether it is picked; a coupon whose
 * enable_status is set and not "1" is shown greyed.
 */
public class ZengsongAdapter extends Adapter<ZengsongObj.DataBean.CardsBean> {

    public ZengsongAdapter(Activity activity, List<ZengsongObj.DataBean.CardsBean> list) {
        super(activity, list, R.layout.new_item_zengsong);
    }

    @Override
    public void getview(ViewHolder vh, int position, ZengsongObj.DataBean.CardsBean item) {
        TextView tv_bonus = vh.getView(R.id.new_zengsong_bonus);
        TextView tv_reach = vh.getView(R.id.new_zengsong_reach);
        CheckBox cb_check = vh.getView(R.id.new_zengsong_check);
        // For example, bonus 5 shows as ¥5, and reach_money 100 gives the threshold text 满100元可用.
        tv_bonus.setText("¥" + item.getBonus());
        tv_reach.setText("满" + item.getReach_money() + "元可用");
        cb_check.setChecked(item.isCheck());
        // A null status counts as usable, so coupons that lack the field stay enabled; "0" or any
        // other value greys the amount and disables the checkbox.
        boolean enabled = item.getEnable_status() == null || item.getEnable_status().equals("1");
        tv_bonus.setTextColor(mactivity.getResources().getColor(enabled ? R.color.chengse : R.color.shenghuise));
        cb_check.setEnabled(enabled);
    }
}
