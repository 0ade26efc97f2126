/*
 * Side menu fragment. Each time its view is created and each time it resumes, it posts the user id
 * to HttpUrl.ind. A "10000" reply fills the nickname and head image. Menu items open their
 * screens; personal settings is started for a result so a changed nickname can be shown at once.
 */
package com.galrifen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrifen.entity.Obtain;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.AbPullToRefreshView;
import com.galrifen.pull.PullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.ui.AboutActivity;
import com.galrifen.ui.AecordActivity;
import com.galrifen.ui.CarWashRecordActivity;
import com.galrifen.ui.IntegralActivity;
import com.galrifen.ui.MainActivity;
import com.galrifen.ui.MyteskActivity;
import com.galrifen.ui.OpinionActivity;
import com.galrifen.ui.PersonalActivity;
import com.galrifen.ui.R;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.ImageLoaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

//左菜单
public class LeftFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the return from PersonalActivity.
	 */
	private static final int UPDATE_NICKNAME = 100;// 修改昵称
	private TextView tab_news, tab_read, tab_local, tab_ties, tab_pics,
			tb_about, tab_task, tb_opinion;
	private View view;
	private MainActivity mAct;
	private AbPullToRefreshView pull;
	private PullToRefreshView mPullToRefreshView;
	private String nickname;
	private ImageView iv_head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_menu, null);
		findViews(view);
		// On first display onResume also calls getdate, so two requests are sent.
		getdate();
		return view;
	}

	public void findViews(View view) {
		// The cast throws if the host activity is not MainActivity.
		mAct = (MainActivity) getActivity();
		tab_news = (TextView) view.findViewById(R.id.tab_news);
		tab_read = (TextView) view.findViewById(R.id.tab_read);
		tab_local = (TextView) view.findViewById(R.id.tab_local);
		tab_ties = (TextView) view.findViewById(R.id.tab_ties);
		tab_pics = (TextView) view.findViewById(R.id.tab_pics);
		tb_about = (TextView) view.findViewById(R.id.tb_about);
		tab_task = (TextView) view.findViewById(R.id.tab_task);
		tb_opinion = (TextView) view.findViewById(R.id.tb_opinion);
		iv_head = (ImageView) view.findViewById(R.id.iv_head);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.order_pull);
		// tab_news gets no listener; it only displays the nickname.
		tab_read.setOnClickListener(this);
		tab_local.setOnClickListener(this);
		tab_ties.setOnClickListener(this);
		tab_pics.setOnClickListener(this);
		tb_about.setOnClickListener(this);
		tb_opinion.setOnClickListener(this);
		tab_task.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tab_read: // 积分
			intent = new Intent();
			intent.setClass(getActivity(), IntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.tab_local: // 洗车纪录
			intent = new Intent();
			intent.setClass(getActivity(), CarWashRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.tab_ties: // 消费纪录
			intent = new Intent();
			intent.setClass(getActivity(), AecordActivity.class);
			startActivity(intent);
			break;
		case R.id.tab_task: // 我的任务
			intent = new Intent();
			intent.setClass(getActivity(), MyteskActivity.class);
			startActivity(intent);
			break;
		case R.id.tab_pics: // 个人设置
			intent = new Intent();
			intent.setClass(getActivity(), PersonalActivity.class);
			// Started for a result so the new nickname returns through onActivityResult.
			startActivityForResult(intent, UPDATE_NICKNAME);
			break;
		case R.id.tb_about: // 关于我们
			intent = new Intent();
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.tb_opinion: // 意见反馈
			intent = new Intent();
			intent.setClass(getActivity(), OpinionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void switchFragment(Fragment fragment, String title) {
		// Returns silently when the fragment is detached or hosted by something other than
		// MainActivity.
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.switchConent(fragment, title);
		}
	}

	private void getdate() {
		// Cleared first so keys left by earlier requests are not sent with this one.
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender sender = new HttpSender(HttpUrl.ind, "获取首页信息", baseMap,
				new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {

						if (data != null) {
							Log.i("menulog", "qqqqqqqqqqqqqqqqqqqqqq2222222"
									+ data);
							String json = data.toString();
							try {
								// If "result" is missing, code stays null and the check below
								// skips the update.
								code = data.getString("result");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (code != null && !code.equals("")
									&& code.equals("10000")) {
								try {
									// Any failure while mapping or reading the user, such as a
									// missing userInfo, is caught below and leaves the current
									// display unchanged.
									Obtain obtain = GsonUtil
											.getInstance().json2Bean(json,
													Obtain.class);
									Obtain.User user = obtain.getUserInfo();
									nickname = user.getNickname();
									ImageLoaderUtil.getInstance()
											.setImagebyurl(user.getHeadImg(),
													iv_head);
									// An empty nickname shows the placeholder "未设置"; a null
									// nickname throws here and is caught, so the text stays as it
									// was.
									if (nickname.equals("")) {
										tab_news.setText("未设置");
									} else {
										tab_news.setText(nickname);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
		sender.setContext(getActivity());
		sender.sendPost();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the header on every return to the menu, including after PersonalActivity
		// closes.
		getdate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than MY_RESULT_OK are ignored. An OK result must carry data with a
		// "nickname" extra.
		if (resultCode == GlobalParamers.MY_RESULT_OK) {
			switch (requestCode) {
			case UPDATE_NICKNAME:
				// Shown immediately; the request from the following onResume later overwrites it
				// with the server's value.
				tab_news.setText(data.getStringExtra("nickname"));
				break;

			default:
				break;
			}
		}
	}
}
