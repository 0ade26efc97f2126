/*
 * Shows a task page in a WebView and checks every two seconds whether the user has reached the
 * current task step. The request endpoint supplies the check kind (type), its target (dataobj) and
 * the step counters. A Runnable injects JavaScript that answers through the "wst" bridge into
 * startFunction, and a matching answer posts completeTask. When step equals stepSum the poll stops
 * and a completion tip is shown; otherwise the next step is fetched. onStop cancels the poll, and
 * onRestart resumes it while the task is unfinished.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.entity.Rwjiance;
import com.galrifen.httputil.HttpSender;
import com.galrifen.httputil.HttpUrl;
import com.galrifen.httputil.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.GlobalParamers;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled") @TargetApi(9) public class RWWebViewActivity extends BaseActivity {
	private WebView mywebView = null;
	private TextView app_title;
	private LinearLayout app_back_click;
	private String myurl, type, dataobj, contentobj, task_list_id, bonus, step,
			judge, stepSum, title;
	/**
	 * Stays "q" while the task is unfinished. Any other value stops onRestart from re-posting the
	 * poll and stops the back button from showing the quit dialog.
	 */
	private String wancheng = "q";
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rwweb_view);
		myurl = getIntent().getStringExtra("url");
		task_list_id = getIntent().getStringExtra("task_list_id");
		bonus = getIntent().getStringExtra("bonus");
		title = getIntent().getStringExtra("title");
		handler = new Handler();
		initwbview();
		init();
	}

	private void init() {
		mywebView = (WebView) findViewById(R.id.mywebView);
		app_title = (TextView) findViewById(R.id.app_title);
		app_back_click = (LinearLayout) findViewById(R.id.app_back_click);
		app_title.setText(title);
		// Starts the two-second poll. The Runnable re-posts itself, so this single post keeps it
		// running until removeCallbacks.
		handler.postDelayed(runnable, 2000);
		showWebView();
	}

	@SuppressWarnings("deprecation")
	@TargetApi(9) private void showWebView() {
		WebSettings webSettings = mywebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mywebView.setWebChromeClient(new WebChromeClient());
		mywebView.loadUrl(myurl);
		// 页面只拿到 startFunction，拿不到整个页面对象
		mywebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void startFunction(String value) {
				RWWebViewActivity.this.startFunction(value);
			}
		}, "wst");
		mywebView.setWebViewClient(wvc);
		mywebView.setWebChromeClient(wcc);
	}

	public WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation inside the WebView re-requests the step check and then loads the
			// new URL in this same view; returning true keeps the browser from handling it.
			initwbview();
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	};
	WebChromeClient wcc = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The alert text is kept in contentobj and the alert is cancelled, so the page's alert
			// calls show no dialog.
			contentobj = message;
			result.cancel();
			return true;
		}

	};
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Re-posting first means an exception below is caught without ending the loop. For
				// example, type is still null before the first response, and the poll keeps
				// running.
				handler.postDelayed(this, 2000);
				// Type "3" asks jQuery whether the element with id dataobj is visible, and type
				// "4" asks about the element with class dataobj. The page answers "true" or
				// "false" through startFunction, while type "2" reports the current URL.
				if (type.equals("3")) {
					mywebView
							.loadUrl("javascript:window.wst.startFunction($('#"
									+ dataobj + "').is(':visible'))");
				} else if (type.equals("4")) {
					mywebView
							.loadUrl("javascript:window.wst.startFunction($('."
									+ dataobj + "').is(':visible'))");
				} else if (type.equals("2")) {
					mywebView
							.loadUrl("javascript:window.wst.startFunction(document.location.href)");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@JavascriptInterface
	@SuppressLint("JavascriptInterface") public void startFunction(String value) {
		judge = value;
		if (type.equals("3")) {
			if (judge.equals("true")) {
				initreok();
			}
		} else if (type.equals("4")) {
			if (judge.equals("true")) {
				initreok();
			}
		} else if (type.equals("2")) {
			// For type "2" the step is done only when the reported URL string equals dataobj
			// exactly, so any difference in the text fails the match.
			if (judge.equals(dataobj)) {
				initreok();
			}
		}
	}

	private void initreok() {
		baseMap.put("taskId", task_list_id);
		baseMap.put("userId", GlobalParamers.userId);
		baseMap.put("step", step);
		baseMap.put("stepSum", stepSum);
		HttpSender httpSender = new HttpSender(HttpUrl.completeTask,
				"任务完成接口", baseMap, new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							try {
								code = data.getString("result");
								if (code.equals("10000")) {
									// Step and stepSum are compared as strings. With stepSum "3",
									// finishing step "1" or "2" fetches the next check, while step
									// "3" ends the task.
									if (!stepSum.equals(step)) {
										initwbview();
									} else {
										wancheng = "jijj";
										// onStop is called directly to remove the poll callback.
										// wancheng was changed first so that onRestart will not
										// start the poll again.
										onStop();
										AlertHelper5.showTips(
												RWWebViewActivity.this,
												"恭喜你任务完成！",
												"完成：注册《" + title + "》",
												"+" + bonus + "积分", true, true,
												"查看积分", "继续赚取积分");
										app_back_click
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														backActivity();
													}
												});
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});
		httpSender.setContext(RWWebViewActivity.this);
		httpSender.sendPost();
	}

	private void initwbview() {
		baseMap.put("taskId", task_list_id);
		baseMap.put("userId", GlobalParamers.userId);
		HttpSender httpSender = new HttpSender(HttpUrl.request, "任务返回值判断接口",
				baseMap, new MyOnHttpResListener() {
					String code = null;

					@Override
					public void doSuccess(JSONObject data) {
						if (data != null) {
							String json = data.toString();
							try {
								code = data.getString("result");
								if (code.equals("10000")) {
									// stepSum is read from the top level of the response, while
									// type, data and step come from its completeType object,
									// parsed by Gson into Rwjiance.
									stepSum = data.getString("stepSum");
									Rwjiance.CompleteType completeType = GsonUtil
											.getInstance()
											.json2Bean(json, Rwjiance.class)
											.getCompleteType();
									type = completeType.getType();
									dataobj = completeType.getData();
									step = completeType.getStep();
									app_back_click
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													// The continue-or-quit dialog appears only while the
													// task is unfinished. Once the task completes,
													// initreok replaces this listener.
													if (wancheng.equals("q")) {
														AlertHelper7.showTips(
																RWWebViewActivity.this,
																null,
																null,
																null,
																true,
																true,
																"继续任务",
																"放弃任务");

													}
												}
											});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		httpSender.setContext(RWWebViewActivity.this);
		httpSender.sendPost();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the poll whenever the screen is hidden, so no JavaScript is injected into a page
		// the user cannot see.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (wancheng.equals("q")) {
			handler.postDelayed(runnable, 2000);
		}
	}

}
