/*
 * Shows a card coupon's details: its title, validity dates, a CODE_128 barcode of the member card
 * code, and a web detail page. onCreate fills the views from intent extras and loads the intent
 * URL into the WebView. If a card id is present, it then fetches the coupon from the server. A
 * successful reply overwrites the dates, code and URL fields, redraws the views and reloads the
 * WebView. Each finished page load on the detail URL's origin passes the stored login token to the
 * page's getUserInfos script function.
 */
package com.galrifen.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.galrifen.base.BaseActivity;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.entity.KaquanxiangqingObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class KaquanxiangqingActivity extends BaseActivity{
    /**
     * These start out as the intent's values; a successful kaquan() reply replaces start_date,
     * end_date, memberCardCode and detail_url.
     */
    private String card_id,memberCardCode,end_date,start_date,title,detail_url,url;
    private ImageView iv_qr_image;
    private TextView tv_youxiao,tv_name;
    /**
     * Character-set hint passed to the barcode encoder.
     */
    private String CODE = "utf-8";
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaquanxiangqing);
        card_id = getIntent().getStringExtra("card_id");
        memberCardCode = getIntent().getStringExtra("memberCardCode");
        end_date = getIntent().getStringExtra("end_date");
        start_date = getIntent().getStringExtra("start_date");
        title = getIntent().getStringExtra("title");
        detail_url = getIntent().getStringExtra("url");
        card_id = getIntent().getStringExtra("card_id");
        initTile("卡券详情");
        findID();
        // The page from the intent URL is shown first; a later server reply may call showWebView
        // again with its own URL.
        showWebView();

        // Only a non-empty card id triggers the server lookup; otherwise the intent values stay on
        // screen.
        if (card_id!=null && !card_id.equals("")){
            kaquan();
        }
    }
    private void findID(){
        iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_youxiao = (TextView) findViewById(R.id.tv_youxiao);
        webView= (WebView) findViewById(R.id.wb_webView);
        tv_name.setText(title);
        // When either date is missing, only the start date is shown.
        if(start_date!=null && end_date!=null){
            tv_youxiao.setText("有效期：" + start_date + "-" + end_date);
        }else {
            tv_youxiao.setText("有效期：" + start_date );
        }
        // getBarcode returns null when encoding fails, and passing null to setImageBitmap leaves
        // the image view empty.
        iv_qr_image.setImageBitmap(getBarcode(memberCardCode, 500, 100));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    /**
     * Width is raised to at least 200 and height to at least 50, with null taken as the minimum;
     * for example, 500×100 passes through unchanged, while 150×30 becomes 200×50. Any encoding
     * exception is printed and yields null.
     */
    public Bitmap getBarcode(String contents, Integer width, Integer height) {
        if (width == null || width < 200) {
            width = 200;
        }

        if (height == null || height < 50) {
            height = 50;
        }

        try {

            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128, width, height, hints);
            return BitMatrixToBitmap(matrix);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills a row-major pixel array with black for set modules and white otherwise; in a 500-wide
     * matrix, pixel (3,2) lands at index 2*500+3 = 1003.
     */
    private Bitmap BitMatrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int color = Color.WHITE;
                if (matrix.get(x, y)) {
                    color = Color.BLACK;
                }
                rawData[y * w + x] = color;
            }
        }

        return createBitmap(w, h, rawData);
    }

    private Bitmap createBitmap(int w, int h, int[] data) {
        // The stride equals the width, so the packed rows from BitMatrixToBitmap map one to one
        // onto bitmap rows.
        Bitmap bmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmap.setPixels(data, 0, w, 0, 0, w, h);
        return bmap;
    }
    /**
     * May run twice, once from onCreate and once after the server reply; each run reapplies the
     * settings, loads detail_url and registers the "Android" interface and the page client again.
     */
    private void showWebView() {
        WebSettings webSettings = webView.getSettings();
        //设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //是否开启JS
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置是否支持内置缩放控件，前提是setSupportZoom要设置为true
        webSettings.setBuiltInZoomControls(true);
        //支持页面的viewport设置
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //关闭webview中缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否用概览模式加载页面，也就是整个画面宽度适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //处理JS对话框、标题等
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(detail_url);

        webView.addJavascriptInterface(new AndroidJavaScript(KaquanxiangqingActivity.this, ""), "Android");
        webView.setWebViewClient(webViewClient);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so start and end events pair up for the analytics
        // service.
        StatService.onPageStart(this, "KaquanxiangqingActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "KaquanxiangqingActivity");
    }
    /**
     * Created with the activity object before onCreate, so it is ready when showWebView installs
     * it.
     */
    WebViewClient webViewClient =new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pages whose origin StringUtil.sameOrigin does not match to detail_url get no token
            // call.
            if (!StringUtil.sameOrigin(url, detail_url)) {
                return;
            }
            // The token comes from the inherited login preferences, defaulting to an empty string,
            // and is passed as a quoted string argument.
            String token = mLoginSharef.getString("token", "");
            webView.loadUrl("javascript:getUserInfos('" + token + "')");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };
    /**
     * Sends a GET for this card's coupon details, with the current time in milliseconds as a
     * string timestamp; the context is set on the sender before sending.
     */
    private void kaquan() {
        HashMap map = new HashMap();
        map.put("_from", "products");
        map.put("coupon_type","card");
        map.put("coupon_id", card_id);
        map.put("timestamp", System.currentTimeMillis() + "");
        HttpSender httpSender = new HttpSender(HttpUrl.couponDetails, "卡券详情",
                map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject o, String errorStr) {
                try {
                    if (o != null) {
                        String json = o.toString();
                        // Only code "10000" updates the screen; a null reply or any other code
                        // leaves the views as they are, and a missing "code" key throws into the
                        // catch below.
                        if (o.getString("code").equals("10000")) {
                                KaquanxiangqingObj.DataBean obj = GsonUtil.getInstance().json2Bean(json, KaquanxiangqingObj.class).getData();
                                tv_name.setText(obj.getTitle()+"");
                                start_date = obj.getEffect_time();
                                end_date = obj.getExpire_time();
                                tv_youxiao.setText("有效期：" + start_date + "-" + end_date);
                                memberCardCode=obj.getCid();
                                iv_qr_image.setImageBitmap(
                                        getBarcode(memberCardCode, 500, 100));
                                detail_url = obj.getDetail_url();
                            // Reloads the WebView with the detail URL returned by the server.
                            showWebView();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
        httpSender.setContext(mActivity);
        httpSender.sendGet();

    }

}
