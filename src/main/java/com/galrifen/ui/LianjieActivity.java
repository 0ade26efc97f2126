/*
 * Shows the invite page in a WebView: onCreate takes the URL from GlobalParamers.yaoqing, adds the
 * activity to Constants.activitys and calls init, whose showWebView sets encoding, JavaScript,
 * caching and layout. When a page sharing that URL's origin finishes loading, the stored login
 * token is handed to the page's getUserInfos function. onResume and onPause bracket each visit for
 * StatService.
 */
package com.galrifen.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.utils.StringUtil;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GlobalParamers;

public class LianjieActivity extends BaseActivity {

	private WebView webv;

	private String title;
	private String invite_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lianjie);

		invite_url = GlobalParamers.yaoqing;
				Log.i("yu", "invite_url...  "+invite_url);
		Constants.activitys.add(this);
		initTile("邀请");
		init();
	}

	private void init() {

		webv = (WebView) this.findViewById(R.id.webv);
		showWebView();
	}

	private void showWebView() {

		WebSettings ws = webv.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setJavaScriptEnabled(true);

		//屏蔽缓存
		webv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webv.loadUrl(invite_url);
		// Page scripts reach an AndroidJavaScript instance under the name "Android".
		webv.addJavascriptInterface(new AndroidJavaScript(this, ""), "Android"); 


		webv.setWebChromeClient(wcc);
		webv.setWebViewClient(webViewClient);
		int screenWidth = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Widths above 650 or at most 520 pixels get single-column, wide-viewport overview layout;
		// widths 521 to 650 keep the WebView defaults.
		if(screenWidth>650){
			ws.setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
		}else if(screenWidth<=520){
			ws.setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
		}
	}

	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

		@Override
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view,  url);
			// Pages from another origin get no token; a missing stored token is passed as an empty
			// string.
			if (!StringUtil.sameOrigin(url, invite_url)) {
				return;
			}
			String token = mLoginSharef.getString("token", "");
			webv.loadUrl("javascript:getUserInfos('" + token + "')");

		}
	};
	WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		
		}
	};
	  @Override
	    protected void onResume() {
	        super.onResume();
	        //百度统计
	    	StatService.onPageStart(this, "LianjieActivity");
	    }
	    @Override
	    protected void onPause() {
	        super.onPause();
	        StatService.onPageEnd(this, "LianjieActivity");
	    }

}
