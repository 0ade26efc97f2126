/*
 * Opens the page passed as the "url" extra in a WebView with JavaScript enabled and exposes an
 * AndroidJavaScript object to it as "Android". After each page finishes loading, the stored login
 * token is handed to the page by calling its getUserInfos function. This happens only when the
 * finished page has the same origin as the starting URL. Page start and end are reported to
 * StatService.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.AndroidJavaScript;

@SuppressLint("SetJavaScriptEnabled")
public class HongbaoActivity extends BaseActivity {
	private String url;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hongbao);
		initTile("活动红包");
		url=getIntent().getStringExtra("url");
		
		webView = (WebView)findViewById(R.id.webView);
		
		showWebView();
		
	}
	WebViewClient webViewClient=new WebViewClient(){
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The token is passed only to pages with the origin of the starting URL. Pages on
			// other origins that the WebView reaches get nothing.
			if (!StringUtil.sameOrigin(url, HongbaoActivity.this.url)) {
				return;
			}
			// Token from the login preferences, or an empty string when none is stored.
			String token = mLoginSharef.getString("token", "");
			// The token is put between single quotes in a javascript: URL, so the page must define
			// getUserInfos to receive it.
			webView.loadUrl("javascript:getUserInfos('"+token+"')");
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			
		}
	};
	private void showWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
			// Pages reach this object as window.Android.
			webView.addJavascriptInterface(new AndroidJavaScript(HongbaoActivity.this, ""), "Android");
		webView.setWebViewClient(webViewClient);
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Statistics page name for this screen.
		StatService.onPageStart(this, "HongbaoActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "HongbaoActivity");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
