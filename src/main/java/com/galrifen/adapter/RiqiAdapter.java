/*
 * Shows one month per row of the riqi layout. The month text goes at the top, and inside the row
 * is a ListView fed by a new AecordAdapter over that month's RecordMonthList entries.
 */
package com.galrifen.adapter;

import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.entity.RecordList;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class RiqiAdapter extends Adapter<RecordList> {

	BaseActivity activity;
	List<RecordList> recordList;

	public RiqiAdapter(BaseActivity activity, List<RecordList> recordList) {
		super(activity, recordList, R.layout.riqi);
		this.activity = activity;
		this.recordList = recordList;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position, RecordList item) {

		TextView tv_riqi = viewHolder.getView(R.id.tv_riqi);
		ListView lv_jilu = viewHolder.getView(R.id.lv_jilu);

		tv_riqi.setText(item.getMonth());

		// The nested list is taken from recordList at position, so recordList must be the same
		// list given to the base constructor.
		RecordList record = recordList.get(position);
		// A new inner adapter is built on every bind, so each call replaces whatever adapter the
		// inner ListView held before.
		AecordAdapter adapter = new AecordAdapter(activity,
				record.getRecordMonthList());
		lv_jilu.setAdapter(adapter);

	}
}
