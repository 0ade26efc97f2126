/*
 * Handles push SDK broadcasts by branching on the intent action. Registration ids, custom
 * messages, notification ids and connection changes are only logged. An opened notification has
 * its extra JSON read and turned into an explicit intent for an activity named in that JSON.
 * printBundle renders every extra for the first log line, expanding the extra JSON key by key, and
 * runs on each broadcast before the branch is chosen.
 */
package com.galrifen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrifen.entity.JiguangObj;
import com.galrifen.utils.GsonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIAYOUZHAN";

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Any exception raised while handling is caught by the outer handler and dropped, so the
		// receiver always returns normally. This includes a null extras bundle, which printBundle
		// dereferences first.
		try{
		Bundle bundle = intent.getExtras();
		Log.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt yields 0 when the key is absent, so a missing id logs as 0.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 用户点击打开了通知");

			try {
				// Every key is read with getString, which throws JSONException when absent. One
				// missing field, or a null extra string, sends control to the inner catch, and no
				// activity is started.
				JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
				String tokenStatus = jsonObject.getString("token_status");
				String shareTitle = jsonObject.getString("share_title");
				String tupian =jsonObject.getString("share_image");
				String attach  = jsonObject.getString("attach");
				String jiazhi = jsonObject.getString("android_go_page");
				String redirectUrl = jsonObject.getString("redirect_url");
				String shareIntro = jsonObject.getString("share_intro");
				// android_go_page must be a bare class name under com.galrifen.ui. For example,
				// "MainActivity" becomes "com.galrifen.ui.MainActivity". An unknown name makes
				// startActivity throw, which the inner catch absorbs.
				String className ="com.galrifen.ui." +jiazhi;
				Log.i(TAG,"token_status..."+tokenStatus+" share_title "+ shareTitle +"  attach  " +attach+"  android_go_page  " +jiazhi+"  redirect_url  "+ redirectUrl+ "   share_intro  "+shareIntro);
				//打开自定义的Activity
				Log.i(TAG,"1");
				Intent pageIntent = new Intent();
				Log.i(TAG,"2");
				pageIntent.setClassName( context,className );
				Log.i(TAG,"3");
				pageIntent.putExtra("title",shareTitle);
				Log.i(TAG,"4");
				pageIntent.putExtra("url", redirectUrl);
				Log.i(TAG,"5");
				pageIntent.putExtra("tupian",tupian);
				Log.i(TAG,"6");
				pageIntent.putExtra("token_status",tokenStatus);
				pageIntent.putExtra("share_intro",shareIntro);
				Log.i(TAG,"7");
				// NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
				// finishes any activities above an existing instance of the target in its task.
				pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(pageIntent);
				Log.i(TAG,"8");
			} catch (Exception e) {
				Log.i(TAG,"jinlaile");
			}


		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.i(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}catch (Exception e){

	}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is formatted by its expected type. The notification id is read as an int and
		// the connection flag as a boolean. The extra JSON is expanded field by field, and any
		// other key goes through the untyped get.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey1:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey2:" + key + ", value:" + bundle.getBoolean(key));
			}
				else if (key.equals("cn.jpush.android.EXTRA")) {
					// An empty or absent extra is logged and contributes nothing to the returned
					// text.
					if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
						Log.i(TAG, "This message has no Extra data");
						continue;
					}

					try {
						JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
						Iterator<String> it =  json.keys();

						JiguangObj bean = GsonUtil.getInstance().json2Bean(json.toString(), JiguangObj.class);
						bean.getData();

						// Appends one line per top-level field. For example, {"a":1} under key
						// cn.jpush.android.EXTRA yields
						// "\naaaaaaaa3:cn.jpush.android.EXTRAaaaa....... 1]".
						while (it.hasNext()) {
							String myKey = it.next();
								Log.i(TAG, json.optString(myKey));
								sb.append("\naaaaaaaa3:" + key + "aaa" + myKey + "....... " + json.optString(myKey) + "]");


							}
						} catch (JSONException e) {
							// Malformed extra JSON adds a log line but nothing to the result.
							Log.i(TAG, "Get message extra JSON error!");
						}
					} else { sb.append("\nkey4:" + key + ", value:" + bundle.get(key));


			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {

		// Custom messages are only logged here, with their message and extra strings.
		Log.i(TAG, "MyReceiver...  "+context+"..."+bundle.getString("cn.jpush.android.MESSAGE")+"..."+bundle.getString("cn.jpush.android.EXTRA"));
	}
}
