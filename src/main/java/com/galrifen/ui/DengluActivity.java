/*
 * Login entry screen offering WeChat login, phone login (LoginActivity) and account login
 * (DenglvActivity). WeChat login runs as a chain: the button sets isWXLogin and sends an auth
 * request to the WeChat app. When this screen resumes, the code held in WX_CODE is exchanged for
 * an access token. The token fetches the user profile, and the profile is posted to
 * HttpUrl.log_index. The server's bind_step then decides which screen opens next. Opening this
 * screen finishes every activity in Constants.activitys, and two back presses within two seconds
 * exit the process.
 */
package com.galrifen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.LoginObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.HashMap;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class DengluActivity extends BaseActivity implements View.OnClickListener{
	private ImageView imageView1;
	private LinearLayout ll_shouji;
	private LinearLayout ll_weixin;
	private String scope;
	
	/**
	 * Preferences key also written by DenglvActivity with the same value, so both login paths set
	 * the same flag.
	 */
	public static final String IS_LOGIN = "is_loginga";
	/**
	 * Function  : 微信相关变量
	 */
	public static String WX_CODE = "";
	public static IWXAPI mWxApi;
	private String access_token,openid, refresh_token, expires_in,unionid,union_key, rid;
	 /**
	  * Set when the WeChat button is tapped and consumed once in onResume, which is how the return
	  * from the WeChat app is detected.
	  */
	 public static boolean isWXLogin;  //标志是否是通过微信登录的
	 
	 /**
	     * Function  : 用于两次返回键退出的计时
	     */
	    private long mExitTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
	        mSwipeBackLayout.setEnableGesture(false);
	     
	     
		setContentView(R.layout.activity_denglu);
		//每次到登录activity销毁其他activity
				if (Constants.activitys != null && Constants.activitys.size() > 0) {
					for (int i = 0; i < Constants.activitys.size(); i++) {
						if (Constants.activitys.get(i) != null) {
							Constants.activitys.get(i).finish();
						}
					}
				}
				
				// JPush registration id, sent as device_id in the WeChat login request.
				rid = JPushInterface.getRegistrationID(getApplicationContext());
		
		 Constants.activitys.add(this);  
		 mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
		 
		mWxApi.registerApp("YOUR_WECHAT_APP_ID"); 
		init();
	}
	
	@Override
	protected void onResume() {
		StatService.onPageStart(this, "DengluActivity");
		if (isNetworkAvailable(this) == false) {
			Toast.makeText(this, "当前没有可用网络！", Toast.LENGTH_LONG).show();
		}
		
		// The flag is cleared before the request so later resumes, such as returning from another
		// screen, do not repeat the token exchange.
		if (isWXLogin) {
			isWXLogin = false;
			//从微信返回再次调用登录接口，获取用户信息
			loadWXUserInfo();
		}
		super.onResume();
	}
	//通过code获取accesstoken openid
	/*
	 * access_token:接口调用凭证
expires_in：access_token接口调用凭证超时时间，单位（秒）
refresh_token：用户刷新access_token
openid：授权用户唯一标识
scope：用户授权的作用域，使用逗号（,）分隔
unionid：用户统一标识。针对一个微信开放平台帐号下的应用，同一用户的unionid是唯一的。
	 */
	
	private void loadWXUserInfo() {//获取access_token
		HashMap<String, String> map = new HashMap<String, String>();
		// Exchanges the authorization code for an access token; the code is concatenated as-is, so
		// an empty WX_CODE still produces a request.
		String urlString = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+WX_CODE+"&grant_type=authorization_code";
		Log.i("yu", "accessTokenUrl...  ");
		HttpSender httpSender = new HttpSender(urlString,"loadWXUserInfo",map, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject result, String resultStr) {
				Log.i("yu", "weixin..." + (result != null));
				if (result != null) {
					if (result != null) {
						try {
							access_token = result.getString("access_token");
							expires_in = result.getString("expires_in");
							refresh_token = result.getString("refresh_token");
							openid = result.getString("openid");
							scope = result.getString("scope");
							unionid = result.getString("unionid");
							// getString throws when any of the six keys is absent, so a reply
							// missing even scope or unionid stops the chain before weixin runs.
							if (access_token != null) {
								weixin();
							}
						} catch (Exception e) {
							try {
								e.printStackTrace();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		}, false);
		httpSender.setContext(mActivity);
		httpSender.sendPost();
	}
	
	//获取用户信息
	private void weixin() {
   		HashMap<String, String> map = new HashMap<String, String>();
   		// Uses the access_token and openid fields filled by the previous step, so it must run only
   		// after loadWXUserInfo succeeds.
   		String urlString = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
		Log.i("yu", "accessTokenUrl...  ");
		HttpSender httpSender = new HttpSender(urlString,"微信登录接口",map, new MyOnHttpResListener() {
			@Override
			public void onComplete(JSONObject result, String resultStr) {
				Log.i("yu", "weixin...  " + result);
				if (result != null) {
					if (result != null) {
						try {
							// 昵称、国家、语言、省、城、头像 unionid
				             String open_id = result.getString("openid");
							String name = result.getString("nickname");
							String sex = result.getString("sex");
							String language = result.getString("language");
							String city = result.getString("city");
							String province = result.getString("province");
							String country = result.getString("country");
							String touxiang = result.getString("headimgurl");
							String union_id = result.getString("unionid");
							
							// Any missing profile key throws, and the empty catch silently ends
							// the login chain.
							weixindenglu(open_id,name,sex,language,city,province,country,touxiang,union_id);
						} catch (Exception e) {
						}
					}
				}
			}
		}, false);
		
		httpSender.setContext(mActivity);
		httpSender.sendPost();
	}
	/**
	 * Function  : 微信登录
	 */
	private void weixindenglu(final String open_id, final String name, String sex, String language, String city, String province, String country, final String touxiang, final String union_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		  map.put("login_type", "wechat");
		  // Fixed values identify a WeChat login from the app; the profile fields are forwarded
		  // unchanged.
		  map.put("mtype", "1");
		  map.put("source", "app");
		  map.put("openid", open_id);
		  map.put("union_id", union_id);
		  map.put("device_id", rid);
		  map.put("nickname", name);
		  map.put("sex", sex);
		  map.put("country", country);
		  map.put("city", city);
		  map.put("timestamp", System.currentTimeMillis() + "");
		  map.put("headimgurl", touxiang);
		  map.put("province", province);

		HttpSender httpSender = new HttpSender(HttpUrl.log_index,"微信登录获取用户信息",map, new MyOnHttpResListener() {

			@Override
			public void onComplete(JSONObject result, String resultStr) {
				if (result != null) {
					try {
						String resultDengluString = result.toString();
						String status = result.getString("code");
						// A null code or any value other than "10000" falls to the else branch,
						// which shows the server's msg.
						if (status!=null && status.equals("10000")) {
							LoginObj loginObj = GsonUtil.getInstance().json2Bean(resultDengluString, LoginObj.class);
							String token = loginObj.getData().getToken();
							GlobalParamers.token = token;
							// The user id is set to the same string as the token.
							GlobalParamers.userId = token;
							String bind_step = loginObj.getData().getBind_step();
							SharedPreferences.Editor editor = mLoginSharef.edit();
							editor.putString("token", token);
							editor.putString("bind_step", bind_step);
							editor.putBoolean(IS_LOGIN, true);
							// commit writes synchronously, so token, bind_step and the login flag
							// are stored before the next screen starts.
							editor.commit();
							
										// bind_step picks the next screen; only "bind_license"
										// also finishes this activity, and a null or unmatched
										// value opens nothing.
										if (bind_step!=null && bind_step.equals("bind_car")) {
											Intent intent = new Intent();
											intent.setClass(DengluActivity.this, VehicleActivity.class);
											startActivity(intent);
										}else if (bind_step!=null && bind_step.equals("bind_gas")) {
											Intent intent = new Intent();
											intent.setClass(DengluActivity.this, YuangongIDActivity.class);
											startActivity(intent);
										}else if (bind_step!=null && bind_step.equals("ok")) {
											Intent intent = new Intent();
											intent.setClass(DengluActivity.this, MainActivity.class);
											startActivity(intent);
										} else if (bind_step!=null && bind_step.equals("bind_mobile")) {
											Intent intent = new Intent();
											intent.putExtra("union_key", union_key);
											intent.putExtra("wechat_head_img", touxiang);
											intent.putExtra("wechat_nickname", name);
											intent.putExtra("union_id", union_id);
											intent.putExtra("openid", open_id);
											intent.setClass(DengluActivity.this, WeixinActivity.class);
											startActivity(intent);
										}else if (bind_step!=null && bind_step.equals("bind_license")) {
											Intent intent = new Intent();
											intent.setClass(DengluActivity.this, TravelActivity.class);
											startActivity(intent);
											DengluActivity.this.finish();
										}

						}else{
							T.ss(result.getString("msg")+"");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, false);
		httpSender.setContext(mActivity);
		httpSender.sendPost();
	}

	  /**
     * Function  : 初始化控件
     */
    private void init() {
    	ll_shouji = (LinearLayout) findViewById(R.id.ll_shouji);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		
		ll_weixin.setOnClickListener(this);
		ll_shouji.setOnClickListener(this);
		imageView1.setOnClickListener(this);
			
	}

	/**
     * Function  : 设置点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
            case R.id.ll_weixin:
            	// Set before the install check, so the flag is raised even when WeChat is missing
            	// or sending fails.
            	isWXLogin = true;
            	//判断微信客户端是否安装
                try {
					if (checkApkExist(DengluActivity.this, "com.tencent.mm")) {
						SendAuth.Req req = new SendAuth.Req();
		                // snsapi_userinfo scope is required for the later profile request to
		                // succeed.
		                req.scope = "snsapi_userinfo";
		                req.state = "wechat_sdk_demo";
		                mWxApi.sendReq(req);
					}else{
						Toast.makeText(DengluActivity.this, "本机未安装微信应用，或版本过低",Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					
				}
                break;
            case R.id.ll_shouji:
            	 Intent intent=new Intent(DengluActivity.this,LoginActivity.class);
 				 startActivity(intent);
                break;
            case R.id.imageView1:
            	Intent intent1=new Intent(DengluActivity.this,DenglvActivity.class);
 				startActivity(intent1);
 				break;
        }

    }

	//检查应用是否安装
	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty package name is reported as not installed without querying the system.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

			return false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a first press at 10000 ms (mExitTime 0) differs by more than 2000, so it
			// warns and records 10000; a press at 11500 differs by 1500 and exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(DengluActivity.this, "再按一次退出程序",
						Toast.LENGTH_LONG).show();
				mExitTime = System.currentTimeMillis();
			} else {
				//系统退出并销毁activity
				if (Constants.activitys != null  && Constants.activitys.size() > 0) {
					for (int i = 0; i < Constants.activitys.size(); i++) {
						if (Constants.activitys.get(i) != null) {
							Constants.activitys.get(i).finish();
						}
					}
				}
				// Runs after all tracked activities are finished, ending the whole process instead
				// of just this screen.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
