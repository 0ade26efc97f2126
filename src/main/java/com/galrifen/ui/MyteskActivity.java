/*
 * Loads the user's task-record summary as soon as the screen opens. initjieko() posts
 * GlobalParamers.userId to HttpUrl.taskRecord. On result 10000 the reply fills three summary
 * TextViews. GsonUtil also parses it into Rwjilu, whose record list backs an RwjiluAdapter on the
 * ListView.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrifen.adapter.RwjiluAdapter;
import com.galrifen.entity.Rwjilu;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyteskActivity extends BaseActivity {
	private ListView lv_information;
	private RwjiluAdapter adapter;
	private TextView tv_zhonggong, tv_pay, tv_benyue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytesk);
		initTile("任务记录");
		init();

		// Called after init() because the response handler writes into the views that init() looks
		// up.
		initjieko();

	}

	private void init() {
		tv_zhonggong = (TextView) findViewById(R.id.tv_zhonggong);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_benyue = (TextView) findViewById(R.id.tv_benyue);

		lv_information = (ListView) findViewById(R.id.lv_information);
	}

	private void initjieko() {
		baseMap.clear();

		baseMap.put("userId", GlobalParamers.userId);

		HttpSender sender = new HttpSender(HttpUrl.taskRecord, "任务记录查询接口",
				baseMap, new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							// The whole reply is kept as text so GsonUtil can map it onto Rwjilu
							// later, alongside the fields read one by one.
							String json = data.toString();

							try {
								code = data.getString("result");
							} catch (JSONException e) {
								e.printStackTrace();
							} // 获取执行结果

							// code stays null when getString threw above, so a reply lacking
							// result also shows the failure toast; a non-empty code other than
							// 10000 shows nothing.
							if (code == null || code.equals("")) {// 加载失败
								Toast.makeText(ActUtil.getInstance()
										.getTopActivity(), "获取数据失败",
										Toast.LENGTH_SHORT).show();
							} else {

								if (code.equals("10000")) {

									try {

										String bonusTotal = data
												.getString("bonusTotal");
										String taskSum = data
												.getString("taskSum");
										String currentMonthSum = data
												.getString("currentMonthSum");

										// Units are appended to the raw strings as the server
										// sends them, so taskSum "3" shows as "3个".
										tv_zhonggong.setText(bonusTotal + "分");
										tv_pay.setText(taskSum + "个");
										tv_benyue
												.setText(currentMonthSum + "个");

										// If parsing fails, the catch below only logs it, and the
										// three summary texts set above stay on screen with no
										// list.
										List<Rwjilu.RecordListjilu> recordList = GsonUtil
												.getInstance().json2Bean(json,
														Rwjilu.class)
												.getRecordList();
										adapter = new RwjiluAdapter(
												MyteskActivity.this, recordList);
										lv_information.setAdapter(adapter);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}

						}

					}

				});

		sender.setContext(this);

		sender.sendPost();
	}

}
