/*
 * Shows one month of task records per row of the renwujilu layout. The month text goes at the top,
 * and an inner ListView gets a new RenwuliebiaoAdapt over that month's RecordMonthListObj entries.
 */
package com.galrifen.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.entity.Rwjilu.RecordListjilu;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class RwjiluAdapter   extends Adapter<RecordListjilu> {

	BaseActivity activity;
	List<RecordListjilu> recordList;

	public RwjiluAdapter(BaseActivity activity, List<RecordListjilu> recordList) {
		super(activity, recordList, R.layout.renwujilu);
		this.activity=activity;
		this.recordList = recordList;
	}
	@Override
	public void getview(ViewHolder viewHolder, int position, RecordListjilu item) {
		
		TextView tv_riqi =viewHolder.getView(R.id.tv_riqi);
		ListView lv_jilu = viewHolder.getView(R.id.lv_jilu);
		
		tv_riqi.setText(item.getMonth());
		
		// The nested entries are read from recordList at position, which must be the list passed
		// to super.
		RecordListjilu record=recordList.get(position);
		// The inner adapter is rebuilt on every bind, and setAdapter replaces the previous one on
		// the inner ListView.
		RenwuliebiaoAdapt adapter = new RenwuliebiaoAdapt(activity,record.getRecordMonthList());
		lv_jilu.setAdapter(adapter);	
	}

}
