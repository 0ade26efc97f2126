/*
 * Shows the About screen: the app label and version name in one text line, and optionally a web
 * page. The page is loaded only when the launching intent carries a non-empty "intro_app_url"
 * extra.
 */
package com.galrifen.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 关于我们: the app name and version, and the intro page when the caller passes "intro_app_url".
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_about);
		initTile("关于我们");
		TextView tv_version = (TextView) findViewById(R.id.new_about_version);
		WebView webView = (WebView) findViewById(R.id.new_about_web);
		// If the package lookup fails, the version stays empty, and the line then ends with "v"
		// and nothing after it.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText(getApplicationInfo().loadLabel(getPackageManager()) + "  v" + version);
		String url = getIntent().getStringExtra("intro_app_url");
		if (!TextUtils.isEmpty(url)) {
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			// With a plain WebViewClient set, links on the page open inside this WebView rather
			// than being handed to another app.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(url);
		}
	}
}
