/*
 * Lists the user's real-time tasks and point total from the tasklist endpoint, after first
 * finishing the activities registered in Constants.activitys. Tapping an open task opens RwDialog
 * with its id and count. The list is reloaded each time the screen resumes.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrifen.adapter.RenwuAdapter;
import com.galrifen.dialog.RwDialog;
import com.galrifen.entity.RWtaskList;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTaskActivity extends BaseActivity{
	private TextView tv_jifen;
	private ListView lv_renwu;
	private RenwuAdapter adapter;
	private List<RWtaskList.TaskList> taskList;
	private boolean no_dialog = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_task);
		// Each registered activity that is not null is finished; null entries are skipped.
		if (Constants.activitys != null && Constants.activitys.size() > 0) {
			for (int i = 0; i < Constants.activitys.size(); i++) {
				if (Constants.activitys.get(i) != null) {
					Constants.activitys.get(i).finish();
				}
			}
		}
		initTile("实时任务");
		init();
		inittask();
	}

	private void init() {
		tv_jifen = (TextView)findViewById(R.id.tv_jifen);
		lv_renwu = (ListView)findViewById(R.id.lv_renwu);
		lv_renwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					String state = taskList.get(position).getState();
				// State "0" is an open task and "1" a completed one; any other state ignores the
				// tap.
				if (state.equals("0")) {
					String task_list_id = taskList.get(position).getTask_list_id();
					String task_count = taskList.get(position).getTask_count();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
						bundle.putString("task_list_id",task_list_id);
						bundle.putString("task_count",task_count);
						intent.putExtras(bundle);
						intent.setClass(RealTaskActivity.this,RwDialog.class);
						startActivity(intent);
				}else if (state.equals("1")) {
					AlertHelper6.showTips(RealTaskActivity.this, "当前任务您已经完成!", null, true,
							 true, "确定", "关闭");
				}
			}
		});
	}

	private void inittask() {
		baseMap.put("userId", GlobalParamers.userId);
		// no_dialog is passed as the last HttpSender argument. A "10000" response sets the points
		// text and replaces the adapter with a new RenwuAdapter over the parsed task list.
		HttpSender httpSender = new HttpSender(HttpUrl.tasklist, "任务列表", baseMap, new MyOnHttpResListener() {
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				if (data != null) {
					String json = data.toString();
					 try {
						code = data.getString("result");
						if (code.equals("10000")) {
							tv_jifen.setText(data.getString("taskBonus"));
							taskList = GsonUtil.getInstance().json2Bean(json, RWtaskList.class).getTaskList();
							adapter = new RenwuAdapter(RealTaskActivity.this, taskList);
							lv_renwu.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		},no_dialog);
		httpSender.setContext(RealTaskActivity.this);
		httpSender.sendPost();
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including right after onCreate on first start, so points and task
		// states refresh when RwDialog or a task page closes.
		inittask();
		super.onResume();
	}
}
