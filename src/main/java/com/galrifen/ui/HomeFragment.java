/*
 * Shows the home screen, where a list of pushed messages sits under a header of counters and the
 * title bar holds buttons that open other screens. onCreateView inflates the layout and shows a
 * tip dialog when the launching intent carries gasName. It then starts getdate, wires the views in
 * init, and registers click listeners in initEvent. getdate fills the header counters and the
 * shared pushContent list, page by page. onResume, pull-down and pull-up all reset or advance page
 * before calling getdate and inittixing. Every request shares the baseMap parameter map.
 */
package com.galrifen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.galrifen.adapter.SyhdAdapter;
import com.galrifen.entity.Obtain;
import com.galrifen.entity.PushContentObj;
import com.galrifen.fragment.BaseFragment;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.pull.AbPullToRefreshView;
import com.galrifen.pull.PullToRefreshView;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private TextView tv_integral;
	private ImageView imagScann;
	private String jiayouyuan,gasName;
	private TextView tv_task;
	private ListView listView;
	private LinearLayout ll_integral,ll_tou,ll_roll,ll1,ll_task;
	private TextView tv_jifen,app_title,tv_roll;
	private ImageView menuleft,et_qr_string;
	/**
	 * initTask, getdate and inittixing clear this map before adding their keys, because they all
	 * share it.
	 */
	protected HashMap<String, String> baseMap = new HashMap<>();// 参数表
	private SyhdAdapter syhadapter;//首页活动轮播
	private ImageView app_title_iv_right2;
	/**
	 * This list instance is handed to syhadapter in init, so it is changed in place with clear and
	 * addAll and never reassigned.
	 */
	private List<PushContentObj.PushContent> pushContent = new ArrayList<>();// 消息内容
	/**
	 * This is the server page that getdate asks for. onResume and onHeaderRefresh reset it to 1,
	 * and onFooterLoad raises it.
	 */
	private int page = 1; // 页数默认为1
	private int pagesize = 10;
	private String operatorId;
	private String userId;
	private AbPullToRefreshView pull;
	protected SlidingMenu sm;
	private View view;
	private Button b1;
	private static final int SCANNING_REQUEST_CODE = 1;//扫一扫请求码
	private static final int IMAGE_HALFWIDTH = 40;
	private PullToRefreshView mPullToRefreshView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The cast requires the host activity to be MainActivity; under any other host it throws
    	// ClassCastException.
    	sm = ((MainActivity) getActivity()).getSlidingMenu();
    	
    	initData(savedInstanceState);
    }

	private void initData(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.layout_content, null);	
		// The dialog appears only when the intent that started the host activity carries a gasName
		// extra.
		gasName=getActivity().getIntent().getStringExtra("gasName");
		if (gasName!=null) {
			AlertHelper.showTips(getActivity(), "+200", gasName, true, true, "确定", "关闭");
		}
		// getdate is called before init, and its callback writes to tv_task, app_title and the
		// other header views that init assigns.
		getdate();
		init();
        initEvent();
		return view;
	}
	private void init() {
		// The header is inflated on its own, so header widgets are looked up in mHeaderView and
		// title-bar widgets in view.
		View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.famt_head, null);
		imagScann=(ImageView) view.findViewById(R.id.ib_menu_Sweep);
		menuleft=(ImageView) view.findViewById(R.id.ib_menu_left);
		tv_integral=(TextView) mHeaderView.findViewById(R.id.tv_integral);
		tv_jifen=(TextView) mHeaderView.findViewById(R.id.tv_jifen);
		app_title=(TextView) view.findViewById(R.id.app_title);
		tv_roll=(TextView) mHeaderView.findViewById(R.id.tv_roll);
		tv_task=(TextView) mHeaderView.findViewById(R.id.tv_task);
		ll_integral=(LinearLayout) mHeaderView.findViewById(R.id.ll_integral);
		ll_tou=(LinearLayout) mHeaderView.findViewById(R.id.ll_tou);
		app_title_iv_right2=(ImageView) view.findViewById(R.id.app_title_iv_right2);
		listView = (ListView) view.findViewById(R.id.listView);
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(mHeaderView);
		listView.setVerticalScrollBarEnabled(false);
		syhadapter=new SyhdAdapter(pushContent,activity);
		listView.setAdapter(syhadapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 位置0为列表头部，不对应消息内容
				if (position < 1) {
					return;
				}
				// The header occupies position 0, so row positions are shifted down by one; for
				// example, position 3 opens pushContent.get(2).
				String title=pushContent.get(position-1).getTitle();
				String url=pushContent.get(position-1).getUrl();
				Intent intent = new Intent();
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				intent.setClass(getActivity(), SendActivity.class);
		        startActivity(intent);
			}
		});
		ll_task=(LinearLayout) mHeaderView.findViewById(R.id.ll_task);
		ll_roll=(LinearLayout) view.findViewById(R.id.ll_roll);
		// This fragment serves as both the pull-down and the pull-up listener of the refresh view.
		pull=(AbPullToRefreshView) view.findViewById(R.id.order_pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
		
	}

	private void initEvent() {
		//设置监听
		menuleft.setOnClickListener(this);
		imagScann.setOnClickListener(this);
		ll_roll.setOnClickListener(this);
		ll_integral.setOnClickListener(this);
		tv_task.setOnClickListener(this);
		app_title_iv_right2.setOnClickListener(this);
		ll_task.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Most cases reuse this intent; the scan case replaces it with a fresh one.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_task:
			initTask();
			break;
		case R.id.app_title_iv_right2:
			
			intent.setClass(getActivity(), TelephoneActivity.class);
			startActivity(intent);
			
			break;
		case R.id.ll_integral:
			intent.setClass(getActivity(), IntegralActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_roll:
			intent.setClass(getActivity(), CarwashActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_menu_left:
			// Opens the side menu when it is closed and closes it when it is open.
			sm.toggle();
			break;
		case R.id.ib_menu_Sweep:
			// userId holds the value from the last successful getdate response, and it stays null
			// until one arrives.
			jiayouyuan="jiayouyuan";
			intent = new Intent();
			intent.putExtra("userId", userId);
			intent.putExtra("jiayouyuan", jiayouyuan);
			intent.setClass(getActivity(), GenerateActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**根据任务状态跳转页面**/
	private void initTask() {
		// The server's result picks the screen: 10000, 42, 43 and 41 each open a different
		// activity. Any other value, or a missing result, opens nothing.
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		@SuppressWarnings("unused")
		HttpSender sender = new HttpSender(HttpUrl.checkskip,
				"任务跳转判断", baseMap, new MyOnHttpResListener() {
			
			// This stays null when the response has no "result", so the check below skips all
			// navigation.
			String code = null;
			@Override
				public void doSuccess(JSONObject data) {
					if (data != null) {
						try {
							code = data.getString("result");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// 获取返回结果
						if (code != null && !(code.equals(""))) {
							if (code.equals("10000")) {
								Intent intent = new Intent(getActivity(), RealTaskActivity.class);
					            startActivity(intent);
					            
							}else if(code.equals("42")){
								Intent intent = new Intent(getActivity(), RwBirthdayActivity.class);
					            startActivity(intent);
							}else if(code.equals("43")){
					            Intent intent = new Intent(getActivity(), FillActivity.class);
					            startActivity(intent);
					            
							}else if(code.equals("41")){
								Intent intent = new Intent(getActivity(), TaskActivity.class);
					            startActivity(intent);
					            
							}
						}
					}
				}
			});
		// The context is set before sendPost, and both requests below follow the same order.
		sender.setContext(getActivity());
		sender.sendPost();
	}
	
	
	/**页面初始化加载**/
	private  void getdate(){
		//加载系统信息
		baseMap.clear();
		baseMap.put("userId",GlobalParamers.userId);
		// The page goes out as a string; for example, page 2 is sent as "2".
		baseMap.put("page",""+page);
		@SuppressWarnings("unused")
		HttpSender sender = new HttpSender(HttpUrl.ind,"获取首页信息", baseMap, 
				new MyOnHttpResListener() {
					String code = null;
					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							// The whole response is kept as text so Gson can parse it twice, once
							// into Obtain and once into PushContentObj.
							String json = data.toString();
							try {
								code = data.getString("result");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (code != null && !(code.equals(""))) {
								if (code.equals("10000")) {
									try{
								// This local shadows the gasName field, so the field keeps the
								// value taken from the intent.
								String gasName=data.getString("gasName");
								String bonusRate=data.getString("bonusRate");
								String taskTotal=data.getString("taskTotal");
								tv_task.setText(taskTotal+"个");
								userId = data.getString("userId");
								// The returned userId is saved under "login_properties"; commit
								// writes it before returning.
								SharedPreferences.Editor editor = getActivity().getSharedPreferences(
										"login_properties", Activity.MODE_PRIVATE).edit();
								editor.putString("userId",userId);
								editor.commit();
								
								Obtain obtain = GsonUtil.getInstance().json2Bean(json, Obtain.class);
								// If userInfo is absent, the NullPointerException is caught below.
								// The list and the remaining views then stay unchanged, although
								// tv_task and userId were already updated.
								Obtain.User user=obtain.getUserInfo();
								String bonus_count=user.getBonus_count();
								String coupon_count=user.getCoupon_count();
								
								
								PushContentObj conObj = GsonUtil.getInstance().json2Bean(
										json, PushContentObj.class);
								
								List<PushContentObj.PushContent> objList = conObj.getPushContent();
								// Clear and then addAll keeps the adapter's list instance. Page 1
								// replaces the shown messages and later pages append to them.
								if (page == 1) {
									pushContent.clear();
								}
								// A response without a pushContent array adds no messages; the
								// fields below are still updated.
								if (objList != null) {
									pushContent.addAll(objList);
								}
								syhadapter.notifyDataSetChanged();
								// 根据返回的参数设置页面控件内容显示：
								app_title.setText(gasName);
								tv_integral.setText(bonus_count);
								tv_jifen.setText("每加油"+bonusRate+"元=1积分");
								tv_roll.setText(coupon_count+"张");
									} catch (Exception e) {
										e.printStackTrace();
									}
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
        // The check only warns the user; the requests below are still sent.
        if (!isNetworkAvailable(getActivity())){  
        	Toast.makeText(getActivity(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
        }
        // Every resume reloads the home data from page 1 and checks for a refuel reminder, so the
        // reminder dialog can appear again on each resume.
        page = 1;
        getdate();
        inittixing();
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@SuppressWarnings("unused")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			// 绑定
			if (resultCode == Activity.RESULT_OK) {
				// The scanned text is sent as both "result" and "operatorId".
				Bundle bundle = data.getExtras();
				final String result = bundle.getString("result");
				baseMap.put("result", result);
				baseMap.put("operatorId", result);
				baseMap.put("userId", GlobalParamers.userId);
				
				@SuppressWarnings("unused")
				HttpSender sender = new HttpSender(HttpUrl.binding,"车牌", baseMap, 
						new MyOnHttpResListener() {
							String code = null;
							@Override
							public void doSuccess(JSONObject data) {
								try {
									code=data.getString("result");
									if (code.equals("777")) {
										// The toast is shown on the activity that ActUtil reports
										// as topmost.
										Toast.makeText(ActUtil.getInstance().getTopActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
									}else if (code.equals("10000")) {
										Intent intent = new Intent(
												getActivity(),
												MainActivity.class);
										startActivity(intent);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
				
						});
				sender.setContext(getActivity());
				sender.sendPost();
				
				// This dialog is shown right after sendPost and outside the callback, so it does
				// not depend on the binding response.
				AlertHelper.showTips(getActivity(), "某某提示您", result, true, true, "确定", "关闭");
				
			}
			break;
		default:
			break;
		

		}
	}
	

	/**
	 * On a result of 10000, all eight fields must be present. A missing field throws inside the
	 * try, and no reminder dialog is shown.
	 */
	private void inittixing() {
		baseMap.clear();
		baseMap.put("userId", GlobalParamers.userId);
		@SuppressWarnings("unused")
		HttpSender sender = new HttpSender(HttpUrl.remind,"用户加油支付成功积分提醒", baseMap, new MyOnHttpResListener() {
			
			String code = null;
			@Override
			public void doSuccess(JSONObject data) {
				if (data != null) {
					try {
						code = data.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (code != null && !(code.equals(""))) {
							if (code.equals("10000")){
								try {
									String time = data.getString("time");
									String pay_type = data.getString("pay_type");
									String money = data.getString("money");
									String bonus = data.getString("bonus");
									String bonusMoney = data.getString("bonusMoney");
									String bonusCost = data.getString("bonusCost");
									String moneySum = data.getString("moneySum");
									String coupon = data.getString("coupon");
								
								//弹出提醒加油信息框
								 AlertHelper2.showTips(getActivity(), coupon, time, pay_type, "null", money, bonus, bonusMoney, bonusCost, moneySum, true, true, "确认", "关闭");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
				}
			}
			});
		sender.setContext(getActivity());
		sender.sendPost();
	}
	/**
	 *实现上拉加载
	 **/
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// A full page is 10 items. More is requested only when every page so far was full. For
		// example, 7 messages means no further load.
		if (page * pagesize <= pushContent.size()){
			page ++;
			getdate();
			// Each successful footer load also asks the server for a reminder again.
			inittixing();
		}
		// The footer is closed right away, whether or not a request was sent.
		pull.onFooterLoadFinish();
	}
	/**
	 *实现下拉刷新
	 **/
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		getdate();
		inittixing();
		// The header is closed as soon as the requests are sent, without waiting for their
		// responses.
		pull.onHeaderRefreshFinish();
		
	}
	/**
	 * 检查当前网络是否可用
	 */
    public static boolean isNetworkAvailable(Context context) {  
        // Returns true only when the connectivity service exists, an active network is reported
        // connected, and its state is CONNECTED; otherwise it returns false.
        ConnectivityManager connectivity = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) {  
            NetworkInfo info = connectivity.getActiveNetworkInfo();  
            if (info != null && info.isConnected()) {  
                if (info.getState() == NetworkInfo.State.CONNECTED) {  
                    return true;  
                }  
            }  
        }  
        return false;  
    } 
    
}
