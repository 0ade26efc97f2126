/*
 * Hosts a payment web page, taken from the "url" extra, in a WebView with JavaScript on and an
 * AndroidJavaScript bridge named "Android". Every link the page follows goes through
 * shouldOverrideUrlLoading, which first offers http and https links to the Alipay SDK's
 * interceptor. The SDK's result callback then steers the same WebView to a failure page or to the
 * return URL the SDK supplies. Links the SDK does not take stay in the WebView when they share the
 * start page's origin, and open in an external app otherwise.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.baidu.mobstat.StatService;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.utils.StringUtil;

public class ZFwbviewActivity extends BaseActivity {
    private WebView wbview;
    /**
     * Start page address. It is also the reference origin for deciding which links stay inside the
     * WebView.
     */
    String url;
    ValueCallback<Uri> mUploadMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfwbview);
        url=getIntent().getStringExtra("url");
        initTile("支付");
        init();
    }


    private void init() {

        wbview=(WebView) findViewById(R.id.wbview);
        showWebView();

    }

    private void showWebView() {
        WebSettings webSettings = wbview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//缩放图标
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Caching is off, so each load of the payment page fetches it again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        wbview.loadUrl(url);
        wbview.addJavascriptInterface(new AndroidJavaScript(this ,""), "Android");
        wbview.setWebViewClient(webViewClient);

    }
    WebViewClient webViewClient = new WebViewClient() {
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            // Links with any other scheme get no handling, but the method still returns true, so
            // the WebView drops them.
            if (url.startsWith("http") || url.startsWith("https")) {

                final PayTask task = new PayTask(ZFwbviewActivity.this);


                // isIntercepted is true when the SDK takes over the URL. In that case any further
                // navigation happens only through the callback below.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {

                        // This local url shadows the method's parameter and holds the SDK's return
                        // address, which may be empty.
                        final String url = result.getReturnUrl();
                        String code = result.getResultCode();
                        Log.i("yu", "resultCode ...   " +code );
                        // For result code 6001 a fixed failure page is loaded. If a return URL is
                        // also present, it is loaded next and replaces that page.
                        if (code.equals("6001")){
                            // WebView calls are posted with runOnUiThread, so they run on the UI
                            // thread whatever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    view.loadUrl("http://pay.example/payment/order/trade_failed");

                                }
                            });
                        }
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });
                if (!isIntercepted) {
                    // sameOrigin compares the link against the start url. Matching links load in
                    // this WebView, and others go to whichever app handles ACTION_VIEW.
                    if (StringUtil.sameOrigin(url, ZFwbviewActivity.this.url)) {
                        view.loadUrl(url);
                    } else {// 其他网站的链接交给浏览器打开，不带接口
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            }
            // Returning true for every URL means the WebView never navigates on its own; each load
            // here is an explicit loadUrl.
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is dereferenced without a null check, so any message sent here must carry an
            // object, as the one from yinchang does.
            String  fanhui=msg.obj.toString();

            if (fanhui!=null){
                if (fanhui.equals("1")){

                }
            }
        }
    };

    /**
     * Only the exact string "1" is posted to the handler. Null and any other value are dropped.
     */
    public void yinchang(String fanhui) {
        if (fanhui!=null){
            if (fanhui.equals("1")){
                Message message=new Message();
                message.obj = fanhui;
                handler.sendMessage(message);

            }

        }
    }
    String compressPath="";


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ZFwbviewActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ZFwbviewActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
