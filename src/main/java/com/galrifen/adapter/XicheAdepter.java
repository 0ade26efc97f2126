/*
 * Fills each row of the cichea layout with one car-wash record. It shows a sentence with the store
 * name and the number of coupons used, the coupon number, the time, and the count again with a
 * unit. XicheriqiAdapter creates one of these adapters for each month's nested list.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.entity.RecordMonthListq;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class XicheAdepter extends Adapter<RecordMonthListq>  {
	BaseActivity activity;
	List<RecordMonthListq> recordMonthList;

	public XicheAdepter(BaseActivity activity,
			List<RecordMonthListq> recordMonthList) {
		super(activity, recordMonthList, R.layout.cichea);
		this.activity = activity;
		this.recordMonthList = recordMonthList;
	}
	@Override
	public void getview(ViewHolder viewHolder, int position, RecordMonthListq item) {
		TextView tv_xiche_xiaohao = viewHolder.getView(R.id.tv_xiche_xiaohao);
		TextView tv_xichequanhao = viewHolder.getView(R.id.tv_xichequanhao);
		TextView tv_data = viewHolder.getView(R.id.tv_data);
		TextView tv_zhangshu = viewHolder.getView(R.id.tv_zhangshu);
		
		// For example, store S with total 2 gives a sentence saying one wash at S used 2 coupons.
		tv_xiche_xiaohao.setText("在"+item.getStoreName()+"洗车一次,消耗"+item.getTotal()+"张");
		tv_xichequanhao.setText(item.getCouponNum());
		tv_data.setText(item.getTime());
		// The same total appears again on its own with a unit, for example "2张".
		tv_zhangshu.setText(item.getTotal()+"张");
		
	}

}
