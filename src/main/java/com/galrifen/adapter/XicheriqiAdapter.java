/*
 * Shows one month of car-wash records per row of the xicheriqi layout. The month text goes at the
 * top, and an inner ListView gets a new XicheAdepter over that month's RecordMonthListq entries.
 */
package com.galrifen.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.entity.CarwashRecord.RecordList;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class XicheriqiAdapter extends Adapter<RecordList> {

	BaseActivity activity;
	List<RecordList> recordList;
	public XicheriqiAdapter(BaseActivity activity, List<RecordList> recordList) {
		super(activity, recordList, R.layout.xicheriqi);
		this.activity=activity;
		this.recordList = recordList;
	}
	@Override
	public void getview(ViewHolder viewHolder, int position,RecordList item) {
		TextView tv_riqi = viewHolder.getView(R.id.tv_riqi);
		ListView lv_jilu = viewHolder.getView(R.id.lv_jilu);

		tv_riqi.setText(item.getMonth());

		// The nested entries are read from recordList at position, so it must be the list passed
		// to super.
		RecordList record=recordList.get(position);
		// The inner adapter is rebuilt on each bind and replaces the previous one on lv_jilu.
		XicheAdepter adapter = new XicheAdepter(activity, record.getRecordMonthList());
		lv_jilu.setAdapter(adapter);

	}
	
	
}
