/*
 * Fills each row of the aecord layout from one RecordMonthList entry, writing its week, time and
 * three money amounts into text views. RiqiAdapter creates one of these adapters for each month's
 * list.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.entity.RecordMonthList;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class AecordAdapter extends Adapter<RecordMonthList>{

	BaseActivity activity;
	private String time;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public AecordAdapter(BaseActivity activity, List<RecordMonthList> list){
		// The layout id given to the base class is the row layout whose views getview looks up by
		// id.
		super(activity,list,R.layout.aecord);
		 this.activity=activity;
	}

	@Override
	public void getview(ViewHolder viewHolder,int position,RecordMonthList item) {
		TextView tv_xingqi=viewHolder.getView(R.id.tv_xingqi);
		TextView tv_riqi=viewHolder.getView(R.id.tv_riqi);
		TextView tv_money=viewHolder.getView(R.id.tv_money);
		TextView tv_cash=viewHolder.getView(R.id.tv_cash);
		TextView integral=viewHolder.getView(R.id.integral);
		
		tv_xingqi.setText(item.getWeek());
		tv_riqi.setText(item.getTime());
		// The real-money amount and the plain money amount get only a currency sign in front.
		tv_cash.setText("¥"+item.getRealMoney());
		// The bonus amount gets a minus after the currency sign, so it reads as a deduction; for
		// example, a bonus of 5 shows as "¥-5".
		integral.setText("¥-"+item.getBonusMoney());
		tv_money.setText("¥"+item.getMoney());
	}
}
