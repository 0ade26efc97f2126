/*
 * Fills each row of the renwuliebiao layout with one completed-task record: a sentence built from
 * the task title and its bonus points, plus the record's time. RwjiluAdapter creates one of these
 * adapters for each month's nested list.
 */
package com.galrifen.adapter;

import android.widget.TextView;

import com.galrifen.entity.RecordMonthListObj;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;

import java.util.List;

public class RenwuliebiaoAdapt extends Adapter<RecordMonthListObj> {

	BaseActivity activity;
	List<RecordMonthListObj> recordMonthList;

	public RenwuliebiaoAdapt(BaseActivity activity,
			List<RecordMonthListObj> recordMonthList) {
		super(activity, recordMonthList, R.layout.renwuliebiao);
		this.activity = activity;
		this.recordMonthList = recordMonthList;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position,
			RecordMonthListObj item) {

		TextView tv_wanchengxx = viewHolder.getView(R.id.tv_wanchengxx);
		TextView tv_data = viewHolder.getView(R.id.tv_data);

		// The title is wrapped in 《》 inside a fixed sentence; for example, title A with bonus 30
		// gives a sentence naming 《A》 and 30 points.
		tv_wanchengxx.setText("完成《" + item.getTitle() + "》" + "的注册，获得"
				+ item.getBonus() + "积分");
		tv_data.setText(item.getTime());

	}

}
