/*
 * Shows one coupon opened from the list in YishixiaoquanActivity: its title, a Code 128 barcode of
 * the member card code, and its detail page in a WebView. The values arrive as intent extras set
 * by that list. When a page finishes loading and has the same scheme, host and port as the detail
 * URL, the stored login token is passed to the page's getUserInfos function. Page-view statistics
 * are started and ended with StatService in onResume and onPause.
 */
package com.galrifen.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import com.galrifen.entity.AndroidJavaScript;

import java.util.Hashtable;

public class YishixiaoActivity extends BaseActivity {
    private ImageView iv_qr_image;
    /**
     * Character set hint handed to the barcode writer in getBarcode.
     */
    private String CODE = "utf-8";
    private WebView webView;
    private String card_id, memberCardCode, end_date, start_date, title, detail_url;
    private TextView tv_name, tv_youxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yishixiao);
        card_id = getIntent().getStringExtra("card_id");
        memberCardCode = getIntent().getStringExtra("memberCardCode");
        end_date = getIntent().getStringExtra("end_date");
        start_date = getIntent().getStringExtra("start_date");
        title = getIntent().getStringExtra("title");
        detail_url = getIntent().getStringExtra("url");
        initTile("卡券详情");
        findID();
    }

    private void findID() {
        iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_youxiao = (TextView) findViewById(R.id.tv_youxiao);
        webView = (WebView) findViewById(R.id.wb_webView);
        tv_name.setText(title);
        // The requested 300 by 60 is above getBarcode's minimums, so it is used as given.
        iv_qr_image.setImageBitmap(getBarcode(memberCardCode, 300, 60));
        showWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
 * 第一个参数：显示条形码的内容
 * 第二个参数：条形码的宽度
 * 第三个参数：条形码的高度
 */
    public Bitmap getBarcode(String contents, Integer desiredWidth,
                             Integer desiredHeight) {
        // Sizes below the minimum are raised and null counts as below: a width of 150 becomes 200
        // and a height of 40 becomes 50.
        if (desiredWidth == null || desiredWidth < 200) {
            desiredWidth = 200;
        }
        if (desiredHeight == null || desiredHeight < 50) {
            desiredHeight = 50;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, CODE);
            // Any exception from encoding is printed and the method returns null instead of a
            // bitmap.
            BitMatrix matrix = new MultiFormatWriter().encode(contents,
                    BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
            return BitMatrixToBitmap(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Maps set modules to black and all others to white in row-major order; with width 300, module
     * (5, 2) lands at index 2 * 300 + 5 = 605.
     */
    private Bitmap BitMatrixToBitmap(BitMatrix bitMatrix) {
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }
        return createBitmap(width, height, pixels);
    }

    private Bitmap createBitmap(int width, int height, int[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array holds the rows back to back with no
        // padding.
        bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        return bitmap;
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The token is passed only to pages with the detail URL's origin; any other page
            // finishes loading without the call.
            if (!isSameOrigin(url, detail_url)) {
                return;
            }
            String token = mLoginSharef.getString("token", "");
            // The token is placed inside single quotes in a javascript: URL, so the page has to
            // define getUserInfos with one string argument.
            webView.loadUrl("javascript:getUserInfos('" + token + "')");
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };


    /**
     * Gives false for a null input, a URL without scheme or host, or a scheme other than http or
     * https. Scheme and host are compared ignoring case, and ports as parsed; Uri.getPort gives -1
     * when no port is written, so a URL without a port does not match one that states 443.
     */
    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String scheme = current.getScheme();
        String host = current.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        return scheme.equalsIgnoreCase(base.getScheme())
                && host.equalsIgnoreCase(base.getHost())
                && current.getPort() == base.getPort();
    }

    private void showWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for both the injected getUserInfos call and the Android bridge.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小
        webSettings.setUseWideViewPort(true); // 启用广泛的视口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(detail_url);
        // Exposes an AndroidJavaScript instance to page scripts under the name Android.
        webView.addJavascriptInterface(new AndroidJavaScript(this, ""), "Android");
        // This client is the one that runs the origin check and token injection in onPageFinished.
        webView.setWebViewClient(webViewClient);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "YishixiaoActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "YishixiaoActivity");
    }
}
