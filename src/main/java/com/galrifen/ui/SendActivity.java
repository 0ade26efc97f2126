package com.galrifen.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.entity.Person;

/**
 * Web page for the "url" extra, titled by "name" or else "title". The page reaches the app through
 * the "Android" bridge and reads the session and version from "person".
 */
public class SendActivity extends BaseActivity {
    private WebView webView;
    /**
     * Created on the main thread, so posted work runs there. yinchang arrives on the bridge's
     * thread, which must not touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_send);
        String name = getIntent().getStringExtra("name");
        initTile(name != null ? name : getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.new_send_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        Person person = new Person();
        // The page's userId is the login token, or an empty string when none is stored.
        person.setUserId(mLoginSharef.getString("token", ""));
        // If the package info cannot be read, the version is simply left unset.
        try {
            PackageManager manager = getPackageManager();
            person.setVersion(manager.getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        // Both objects are reachable by every page loaded in this WebView.
        webView.addJavascriptInterface(person, "person");
        webView.addJavascriptInterface(new AndroidJavaScript(this, ""), "Android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Called by the page (on the bridge's thread) when it shows its own header for the station
     * gasId: the app's title bar is hidden.
     */
    public void yinchang(String gasId) {
        Log.i("SendActivity", "yinchang " + gasId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.new_send_title).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
