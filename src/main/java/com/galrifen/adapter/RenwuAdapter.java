/*
 * Fills each row of the renwu layout with one task. It shows the title, the remaining count and
 * the type in brackets. Depending on the state and remaining count, it shows either a grey status
 * label or the bonus-points label, and loads the task image by URL or falls back to a drawable.
 */
package com.galrifen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.entity.RWtaskList.TaskList;
import com.galrifen.entity.ViewHolder;
import com.galrifen.ui.BaseActivity;
import com.galrifen.ui.R;
import com.galrifen.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 任务Adapter
 */
public class RenwuAdapter extends Adapter<TaskList> {

	BaseActivity activity;
	List<TaskList> taskList;

	public RenwuAdapter(BaseActivity activity, List<TaskList> taskList) {
		super(activity, taskList, R.layout.renwu);
		this.activity = activity;
		this.taskList = taskList;
	}

	@Override
	public void getview(ViewHolder viewHolder, int position, TaskList item) {
		ImageView iv_tupian = viewHolder.getView(R.id.iv_tupian);
		TextView tv_name = viewHolder.getView(R.id.tv_name);

		TextView tv_zhangshu = viewHolder.getView(R.id.tv_zhangshu);
		TextView tv_hdjifenq = viewHolder.getView(R.id.tv_hdjifenq);
		TextView tv_type = viewHolder.getView(R.id.tv_type);
		TextView tv_hdjifenhuiseq = viewHolder.getView(R.id.tv_hdjifenhuiseq);

		tv_name.setText(item.getTitle());
		// The remaining count is inserted as-is between fixed words, for example count "5" reads
		// as five copies left.
		tv_zhangshu.setText("剩余" + item.getTask_count() + "份");
		String state = item.getState();
		// State "1" shows the completed label in the grey view and hides the bonus view. State "0"
		// depends on the remaining count. Any other state changes the visibility of neither view.
		if (state.equals("1")) {
			tv_hdjifenhuiseq.setText("已完成");
			tv_hdjifenhuiseq.setVisibility(View.VISIBLE);
			tv_hdjifenq.setVisibility(View.GONE);
		} else if (state.equals("0")) {

			// A count of exactly "0" shows an unavailable label; since the next condition is its
			// complement, exactly one branch runs for state "0". For example, count "3" with bonus
			// 20 shows "20积分" in the bonus view.
			if (item.getTask_count().equals("0")) {
				tv_hdjifenhuiseq.setText("不可做");
				tv_hdjifenhuiseq.setVisibility(View.VISIBLE);
				tv_hdjifenq.setVisibility(View.GONE);
			} else if (!item.getTask_count().equals("0")) {
				tv_hdjifenq.setText(item.getBonus()+"积分");
				tv_hdjifenq.setVisibility(View.VISIBLE);
				tv_hdjifenhuiseq.setVisibility(View.GONE);

			}
		}

		tv_type.setText("["+item.getType()+"]");
		// Only null or a single space counts as no image. Any other string goes to
		// ImageLoaderUtil, which loads it into iv_tupian.
		if (item.getImage()!=null&&!(item.getImage().equals(" "))) {
			ImageLoaderUtil.getInstance().setImagebyurl2(item.getImage(), iv_tupian);
		} else {
			iv_tupian.setImageResource(R.drawable.thumb_10239);
		}

	}

}
