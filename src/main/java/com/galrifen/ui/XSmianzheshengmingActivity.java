/*
 * Shows a remote page in a WebView with JavaScript, zoom controls and no cache, and exposes an
 * AndroidJavaScript object to it as "Android". The button opens XSxinxiActivity and finishes this
 * screen, so going back skips this page.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.tools.Constants;

public class XSmianzheshengmingActivity extends BaseActivity
{
	private WebView wbview;
	private Button button1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xsmianzheshengming);
		Constants.activitys.add(this);
		// Besides Constants.activitys, this screen is also added to Constants.qushebei, as
		// XSxinxiActivity is.
		Constants.qushebei.add(this);
		initTile("线上油卡");
		init();
	}

	private void init()
	{
		wbview = (WebView)findViewById(R.id.wbview);
		button1=(Button)findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XSmianzheshengmingActivity.this, XSxinxiActivity.class);
				startActivity(intent);
				finish();
			}
		});
		showWebView();
	}
	private void showWebView() {
		WebSettings websettings = wbview.getSettings();
		websettings.setDefaultTextEncodingName("utf-8");
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(true);  //支持缩放，是下面那个的前提。
		websettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
		// A wide viewport together with overview mode lets a page wider than the screen start
		// zoomed out to fit its width.
		websettings.setUseWideViewPort(true);
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// With LOAD_NO_CACHE the page is fetched from the network each time the screen opens.
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		websettings.setLoadWithOverviewMode(true);

		wbview.loadUrl("https://card.cardservice.example/api/mianze");
		wbview.addJavascriptInterface(new AndroidJavaScript(this, ""), "Android");


	}

}
