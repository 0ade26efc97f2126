/*
 * Shows one product's detail screen and takes the shopper to order confirmation. The product id
 * from the launching Intent and the global token are posted to the product-detail endpoint, and
 * the reply fills the text views, the image banner and a WebView page. The reply also stores the
 * color, type and size lists used by the buy flow. A buy click either goes straight to
 * QuerenDDActivity or opens a bottom dialog where picked color and type entries are matched
 * against sizeList to update the cover, price and count. The fields yanse, guige, saleprice and
 * shuliang are shared by the dialog handlers and read when the order is confirmed.
 */
package com.galrifen.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.AndroidJavaScript;
import com.galrifen.utils.StringUtil;
import com.galrifen.entity.ShangpinxiangqingObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GlideImageLoader;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.zxing.view.FlowLayoutRadioGroup;
import com.galrifen.zxing.view.RadiusImageView;
import com.galrifen.zxing.view.SwipeHelper;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens to banner page changes for the "n/total" indicator and handles every click in the screen
 * and in the attribute dialog through one onClick switch.
 */
public class ShangpinxiangqingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView tv_indicator;
    Banner bannerTel;
    private LinearLayout ll_youzhanlinqu;
    private TextView tv_goumai;
    private LinearLayout ll_shangcheng;
    private TextView tv_miaoxu;
    private TextView tv_name;
    private TextView tv_jiage;
    private WebView wb_webView;
    private RelativeLayout rl_lunbo;
    /**
     * Read once from the Intent extras; sent with each detail request and each order Intent.
     */
    private String productid;
    private TextView tv_shuliang;
    private TextView tv_a_yanse;
    /**
     * Rebuilt on every buy click that opens the dialog; the dialog views below are null until
     * setDialog has run once.
     */
    Dialog mShuxingDialog;
    private TextView tv_shuxing_jiage;
    private RadiusImageView iv_shangpintu;
    private ImageView iv_finish;
    private TextView tv_yanse;
    /**
     * Text of the picked color entry; null until one is clicked, and set back to null on each buy
     * click.
     */
    private String yanse;
    /**
     * Text of the picked type entry; null until one is clicked, and set back to null on each buy
     * click.
     */
    private String guige;
    FlowLayoutRadioGroup fr_yanse;
    FlowLayoutRadioGroup fr_guige;
    private TextView tv_yunfei;
    /**
     * Starts as the product price from the reply and is replaced by the price of the matching
     * sizeList entry once a selection matches.
     */
    private String saleprice;
    CheckBox rb;
    List<String> colorList;
    List<String> typeList;
    /**
     * Stays null until the first successful reply, and onClick uses that to ignore buy clicks made
     * before the detail has loaded.
     */
    List<ShangpinxiangqingObj.SizeList> sizeList;
    private SwipeHelper mSwipeHelper;
    private TextView tv_a_guige;
    List<String> pics;
    private String product_type;
    private String title;
    private String detail_url;
    private String cover;
    private ImageView imageView1;
    private float flsaleprice;
    private TextView tv_shuliang_a;
    private float heji;
    private String colortitle;
    private String typetitle;
    private float flpostage;
    private float shiji;
    private float yunfei;
    private float shijizhifu;
    private int width;//手机或者窗口的宽
    private int height;//手机或者窗口的高
    /**
     * Not reset when the dialog is rebuilt, so the count carries over between openings of the
     * dialog.
     */
    private int shuliang = 1;
    /**
     * The pattern ".00" gives no digit before the point for values under 1, so callers prepend "0"
     * in that case.
     */
    DecimalFormat decimalFormat = new DecimalFormat(".00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangpinxiangqing);
        // Expects the starting Intent to carry extras; if getExtras() returns null this line
        // throws before anything is shown.
        productid = getIntent().getExtras().getString("productid");

        try {
            // Any failure while reading the screen size is ignored, leaving width and height at 0.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
        }
        // Views must be bound before shangpin, because the reply handler writes straight into
        // them.
        init();
        shangpin();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the detail again each time the screen returns to the foreground. On first
        // launch this follows the request already sent from onCreate, so two replies arrive and
        // both are applied.
        shangpin();
    }

    //控件初始化
    private void init() {
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        bannerTel = (Banner) findViewById(R.id.banner_tel);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int widthB = wm.getDefaultDisplay().getWidth();
        // The cast needs the banner's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) bannerTel.getLayoutParams(); //取banner当前的布局参数
        // Makes the banner square by using the display width as its height; for example, a 1080 px
        // wide display gives a 1080 px tall banner.
        bannerParams.height = widthB;/*  square(正方形)*/
        bannerTel.setLayoutParams(bannerParams);
        ll_youzhanlinqu = (LinearLayout) findViewById(R.id.ll_youzhanlinqu);
        tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        tv_goumai = (TextView) findViewById(R.id.tv_goumai);
        ll_shangcheng = (LinearLayout) findViewById(R.id.ll_shangcheng);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_miaoxu = (TextView) findViewById(R.id.tv_miaoxu);
        tv_jiage = (TextView) findViewById(R.id.tv_jiage);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        wb_webView = (WebView) findViewById(R.id.wb_webView);
        // All three views route to this activity's onClick, which switches on the view id.
        tv_goumai.setOnClickListener(this);
        ll_shangcheng.setOnClickListener(this);
        imageView1.setOnClickListener(this);
    }

    /**
     * 商品详情
     */
    private void shangpin() {
        // The body carries productid and the global token under the key userId.
        Map map = new HashMap<String, Object>();
        map.put("productid", productid);
        map.put("userId", GlobalParamers.token);
        HttpSender sender = new HttpSender(HttpUrl.product_productdetail, "商品详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String message) {
                try {
                    if (json != null) {
                        String response = json.toString();
                        // Only a reply whose code field equals "10000" is applied; any other reply
                        // leaves the screen as it was.
                        if (json.getString("code").equals("10000")) {
                            ShangpinxiangqingObj shangpinxiangqingObj = GsonUtil.getInstance().json2Bean(response, ShangpinxiangqingObj.class);//传入json整个对象直接赋值过去
                            ShangpinxiangqingObj.Data data = shangpinxiangqingObj.getData();
                            title = data.getTitle();
                            // Prefixing "" means a null title shows as the text "null" rather than
                            // throwing.
                            tv_name.setText("" + title);//名称
                            String intro = data.getIntro();
                            tv_miaoxu.setText("" + intro);//描述
                            saleprice = data.getSaleprice();
                            tv_jiage.setText("" + saleprice);//金额
                            String postage = data.getPostage();
                            product_type = data.getProduct_type();//商品类型，2为油站领取
                            // Type "2" shows the gas-station pickup row and replaces the postage
                            // text; any other value, including null, shows the postage.
                            if (product_type != null && product_type.equals("2")) {
                                ll_youzhanlinqu.setVisibility(View.VISIBLE);//油站领取
                                tv_yunfei.setText("油站领取");
                            } else {
                                ll_youzhanlinqu.setVisibility(View.GONE);//油站领取
                                tv_yunfei.setText("运费：" + postage);
                            }
                            detail_url = data.getDetail_url();
                            // Each applied reply reloads the detail page and restarts the banner
                            // with the new picture list.
                            showWebView();
                            pics = data.getPics();
                            setData();
                            String issale = data.getIssale();//是否上架，1为上架
                            // A null issale is treated as on sale; any value other than "1" greys
                            // out the buy button and makes it unclickable.
                            if (issale != null && !issale.equals("1")) {
                                tv_goumai.setBackgroundColor(Color.parseColor("#EEEEEE"));//设置按钮颜色
                                tv_goumai.setTextColor(Color.parseColor("#AAAAAA"));
                                tv_goumai.setClickable(false);
                            } else {
                                tv_goumai.setClickable(true);
                            }
                            String num = data.getNum();
                            String sale_count = data.getSale_count();
                            tv_shuliang.setText("商品销量：" + sale_count + "件");
                            // Runs after the issale check, so for a product with stock "0" the
                            // sold-out text and colors always replace the styling above.
                            if (num != null && num.equals("0")) {
                                tv_goumai.setText("已经被抢空啦");
                                tv_goumai.setBackgroundColor(Color.parseColor("#B0AEAF"));//设置按钮颜色
                                tv_goumai.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_goumai.setClickable(false);
                            }
                            // These lists are stored after the views are filled. An exception
                            // earlier in this block skips them, so a first reply that fails there
                            // leaves sizeList null and buy clicks do nothing.
                            colorList = data.getColorList();
                            typeList = data.getTypeList();
                            cover = data.getCover();
                            sizeList = data.getSizeList();
                            colortitle = data.getColortitle();//颜色最上面的标题
                            typetitle = data.getTypetitle();//规格最上面的标题
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    private void setData() {
        //设置banner轮播
        //设置图片加载器
        bannerTel.setImageLoader(new GlideImageLoader());
        // The pics list is shared with onPageSelected, which reads its size for the indicator.
        bannerTel.setImages(pics);
        //设置轮播时间
        bannerTel.setDelayTime(2000);
        //设置是否自动轮播
        bannerTel.isAutoPlay(false);
        // Routes page changes to this activity's onPageSelected, which updates tv_indicator.
        bannerTel.setOnPageChangeListener(this);
        //设置轮播样式
        bannerTel.setBannerStyle(0);
        //banner设置方法全部调用完毕时最后调用
        bannerTel.start();
    }

    /**
     * 详情
     */
    private void showWebView() {
        // Runs on every applied reply, setting the same WebView settings again before reloading
        // detail_url.
        final WebSettings webSettings = wb_webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true);//支持放大
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件,用手势操作。， 若为false，则该WebView不可缩放。
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应可用窗口
        // Page content is always fetched from the network rather than the cache.
        wb_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不缓存
        webSettings.setLoadWithOverviewMode(true);//将图片调整到适合WebView的大小
        wb_webView.setWebChromeClient(new WebChromeClient());
        wb_webView.loadUrl(detail_url);
        // Lets page script call the AndroidJavaScript object under the name "Android".
        wb_webView.addJavascriptInterface(
                new AndroidJavaScript(this, ""), "Android");
        wb_webView.setWebViewClient(webViewClient);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //加载失败的时候会回调该方法
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When StringUtil.sameOrigin returns false for the finished URL against detail_url,
            // nothing is sent to the page.
            if (!StringUtil.sameOrigin(url, detail_url)) {
                return;
            }
            // Uses the token kept in the login preferences, or an empty string if none is stored.
            String token = mLoginSharef.getString("token", "");
            // Calls the page's getUserInfos function with the token placed inside single quotes.
            wb_webView.loadUrl("javascript:getUserInfos('" + token + "')");
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_finish:
                // Only reachable from the dialog's close icon, so mShuxingDialog is already built
                // here.
                mShuxingDialog.dismiss();
                break;
            case R.id.tv_goumai:
                // Clears any earlier selection so a newly built dialog starts with nothing picked.
                yanse = null;
                guige = null;
                if (sizeList == null) {//商品详情还没有返回
                    break;
                }
                // A product with size entries must go through the attribute dialog; one with an
                // empty sizeList orders directly with only productid and product_type.
                if (sizeList.size() >= 1) {
                    setDialog();
                } else {
                    intent = new Intent(this, QuerenDDActivity.class);
                    intent.putExtra("productid", productid);
                    intent.putExtra("product_type", product_type);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shangcheng:
                startActivity(new Intent(this, YanxuanActivity.class));
                // Closes this detail screen after opening the mall screen, so going back does not
                // return here.
                finish();
                break;
            case R.id.imageView1:
                finish();
                break;
            case R.id.btn_confirm:
                // A color is required only when the product has color entries, and a type only
                // when it has type entries; each missing choice shows a toast and stops here.
                if (colorList.size() > 0 && TextUtils.isEmpty(yanse)) {
                    Toast.makeText(this, "请选择颜色!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (typeList.size() > 0 && TextUtils.isEmpty(guige)) {
                    Toast.makeText(this, "请选择规格!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The quantity is taken from the dialog's label text, not from the shuliang field.
                String st_shuliang = tv_shuliang_a.getText().toString().trim();
                intent = new Intent(this, QuerenDDActivity.class);
                intent.putExtra("productid", productid);
                intent.putExtra("yanse", yanse);
                intent.putExtra("guige", guige);
                intent.putExtra("st_shuliang", st_shuliang);
                // Sends saleprice, which by now may hold the price of the matched sizeList entry
                // rather than the list price.
                intent.putExtra("saleprice", saleprice);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_jian:
                jian();
                break;
            case R.id.tv_jia:
                jia();
                break;
        }
    }

    /**
     * 属性
     */
    private void setDialog() {
        //dialog参数设置
        mShuxingDialog = new Dialog(this, R.style.BottomDialog);  //添加动画
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.shangpinshuxing, null);

        fr_yanse = (FlowLayoutRadioGroup) inflate.findViewById(R.id.fr_yanse);
        fr_guige = (FlowLayoutRadioGroup) inflate.findViewById(R.id.fr_guige);
        tv_yanse = (TextView) inflate.findViewById(R.id.tv_yanse);
        iv_shangpintu = (RadiusImageView) inflate.findViewById(R.id.iv_shangpintu);
        tv_shuxing_jiage = (TextView) inflate.findViewById(R.id.tv_shuxing_jiage);
        tv_a_yanse = (TextView) inflate.findViewById(R.id.tv_a_yanse);
        tv_a_guige = (TextView) inflate.findViewById(R.id.tv_a_guige);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm);
        TextView tv_jian = (TextView) inflate.findViewById(R.id.tv_jian);
        tv_shuliang_a = (TextView) inflate.findViewById(R.id.tv_shuliang_a);
        TextView tv_jia = (TextView) inflate.findViewById(R.id.tv_jia);
        iv_finish = (ImageView) inflate.findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_jia.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Shows the list price first; the matching sizeList price replaces it once a selection
        // matches.
        tv_shuxing_jiage.setText("¥" + saleprice);
        // An empty color list hides both the color heading and its button group; the type list is
        // handled the same way below.
        if (colorList.size() < 1) {
            tv_a_yanse.setVisibility(View.GONE);
            fr_yanse.setVisibility(View.GONE);
        } else {
            tv_a_yanse.setText("" + colortitle);
        }
        if (typeList.size() < 1) {
            tv_a_guige.setVisibility(View.GONE);
            fr_guige.setVisibility(View.GONE);
        } else {
            tv_a_guige.setText("" + typetitle);
            tv_a_yanse.setText("" + colortitle);
        }
        //加载图片
        Glide.with(this).load(cover).error(R.mipmap.wangge).into(iv_shangpintu);
        // Fills both button groups before the layout is given to the dialog.
        initData();
        initData2();
        //将布局设置给Dialog
        mShuxingDialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = mShuxingDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = 0;//设置y坐标
        // The dialog spans the full display width.
        lp.width = getResources().getDisplayMetrics().widthPixels;//设置宽度
        inflate.measure(0, 0);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // Three quarters of the display height; for example, 1920 px gives a dialog 1440 px tall.
        lp.height = (3 * height / 4);//设置高度
        lp.alpha = 9.0f;//设置透明度
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // A touch outside the dialog closes it without changing yanse or guige.
        mShuxingDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        mShuxingDialog.show();//显示对话框
    }



    private void initData() {
        try {
            // One LayoutParams object is shared by every color button, giving each the same 25 and
            // 15 px margins.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(25, 15, 25, 15);//控件之间的距离
            for (int i = 0; i < colorList.size(); i++) {
                // rb ends up holding the last color button created.
                rb = new CheckBox(this);
                rb.setText(colorList.get(i));
                rb.setTextSize(14);
                rb.setGravity(Gravity.CENTER);
                rb.setTextColor(Color.GRAY);
                rb.setBackgroundResource(R.drawable.sel_radio_button);
                rb.setButtonDrawable(getResources().getDrawable(R.drawable.button_null));//隐藏checkbox左边的框
                rb.setLayoutParams(layoutParams);
                fr_yanse.addView(rb);
                // Selection is tracked only through yanse and the button backgrounds, not through
                // the CheckBox checked state, so clicking the same button again keeps it picked.
                rb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Resets every color button to the unpicked look before the clicked one is
                        // highlighted, so only one appears picked at a time.
                        for (int i = 0; i < fr_yanse.getChildCount(); i++) {
                            CheckBox childAt = (CheckBox) fr_yanse.getChildAt(i);
                            childAt.setTextColor(Color.GRAY);
                            childAt.setBackgroundResource(R.drawable.sel_radio_button1);
                        }
                        CheckBox checkBox = (CheckBox) v;
                        checkBox.setTextColor(Color.WHITE);
                        checkBox.setBackgroundResource(R.drawable.sel_radio_button2);
                        yanse = checkBox.getText().toString().trim();
                        // With a type already picked, the price comes from the entry matching both
                        // choices; otherwise it comes from any entry matching the color alone.
                        if (guige != null) {
                            quanxuan();
                            tv_yanse.setText("已选择： " + yanse + "  " + guige);
                        } else {
                            tv_yanse.setText("已选择：" + yanse);
                            xuanyanse();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the type buttons the same way initData builds the color buttons, without the
     * surrounding try.
     */
    private void initData2() {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);//用来控制RadioButton的大小
        layoutParams.setMargins(25, 15, 25, 15);//控件之间的距离
        for (int i = 0; i < typeList.size(); i++) {
            CheckBox checkbox = new CheckBox(this);
            checkbox.setTextSize(14);
            checkbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//隐藏checkbox左边的框
            // The tag holds the button's index in typeList.
            checkbox.setTag(i);//给checkbox设置tag值
            checkbox.setText(typeList.get(i));
            checkbox.setGravity(Gravity.CENTER);
            checkbox.setTextColor(Color.GRAY);
            checkbox.setBackgroundResource(R.drawable.sel_radio_button);
            checkbox.setButtonDrawable(getResources().getDrawable(R.drawable.button_null));
            checkbox.setLayoutParams(layoutParams);
            fr_guige.addView(checkbox);
            checkbox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Resets every type button before highlighting the clicked one, so only one
                    // type appears picked.
                    for (int i = 0; i < fr_guige.getChildCount(); i++) {
                        CheckBox childAt = (CheckBox) fr_guige.getChildAt(i);
                        childAt.setTextColor(Color.GRAY);
                        childAt.setBackgroundResource(R.drawable.sel_radio_button1);
                    }
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setTextColor(Color.WHITE);
                    checkBox.setBackgroundResource(R.drawable.sel_radio_button2);
                    guige = checkBox.getText().toString().trim();
                    // With a color already picked, the lookup needs both to match; otherwise only
                    // the type is matched.
                    if (yanse != null) {
                        quanxuan();
                        tv_yanse.setText("已选择：" + yanse + "  " + guige);
                    } else {
                        tv_yanse.setText("已选择：" + guige);
                        xuanguige();
                    }
                }
            });
        }
    }

    //使用颜色
    public void xuanyanse() {
        // Checks every entry whose color equals yanse, so with several matches the last one sets
        // the cover and price. For example, entries priced "10" and "12" for the same color leave
        // saleprice at "12".
        for (int i = 0; i < sizeList.size(); i++) {
            // Calling equals on yanse means it must be set first; the color click handler always
            // sets it before calling here.
            if (yanse.equals(sizeList.get(i).getColor())) {
                Glide.with(this).load(sizeList.get(i).getCover()).error(R.mipmap.wangge).into(iv_shangpintu);
                saleprice = sizeList.get(i).getPrice();
                tv_shuxing_jiage.setText("¥" + sizeList.get(i).getPrice());
                bubian();
            }
        }
    }

    //使用规格
    public void xuanguige() {
        for (int i = 0; i < sizeList.size(); i++) {
            // Like xuanyanse but matching on type; the last matching entry decides the cover and
            // price.
            if (guige.equals(sizeList.get(i).getType())) {
                Glide.with(this).load(sizeList.get(i).getCover()).error(R.mipmap.wangge).into(iv_shangpintu);
                saleprice = sizeList.get(i).getPrice();
                tv_shuxing_jiage.setText("¥" + sizeList.get(i).getPrice());
                bubian();
            }
        }
    }

    //使用数据
    public void quanxuan() {
        for (int i = 0; i < sizeList.size(); i++) {
            // Needs both yanse and guige to be set. When no entry matches the pair, the cover and
            // price from the earlier selection stay.
            if (yanse.equals(sizeList.get(i).getColor()) && guige.equals(sizeList.get(i).getType())) {
                Glide.with(this).load(sizeList.get(i).getCover()).error(R.mipmap.wangge).into(iv_shangpintu);
                saleprice = sizeList.get(i).getPrice();
                tv_shuxing_jiage.setText("¥" + sizeList.get(i).getPrice());
                // Re-runs the total for the new price with the current count.
                bubian();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // Any exception from the swipe helper is swallowed so the screen still finishes
            // creating.
            mSwipeHelper.onPostCreate();
        } catch (Exception e) {
        }
    }

    /**
     * 加
     */
    private void jia() {
        // Increments with no upper limit.
        shuliang++;
        // A saleprice that is null or not a number makes this throw, and nothing here catches it.
        flsaleprice = Float.parseFloat(saleprice);
        heji = (flsaleprice * shuliang);
        // Example: a price of 0.5 with a count of 1 gives heji 0.5, which formats as ".50" and
        // becomes "0.50" with the leading zero.
        if (heji < 1) {
            String fprice = "0" + decimalFormat.format(heji);
            tv_shuliang_a.setText("" + shuliang);
        } else {
            String fprice = decimalFormat.format(heji);
        }
        // The label shows only the count; the computed total is not displayed by this method.
        tv_shuliang_a.setText("" + shuliang);
    }

    /**
     * 变化
     */
    private void bubian() {
        // Refreshes the count label after the price changes; a count of 0 or less is held at 0 and
        // the label is left as it was.
        if (shuliang > 0) {
            flsaleprice = Float.parseFloat(saleprice);
            heji = (flsaleprice * shuliang);
            if (heji < 1) {
                String fprice = "0" + decimalFormat.format(heji);
                tv_shuliang_a.setText("" + shuliang);
            } else {
                String fprice = decimalFormat.format(heji);
                tv_shuliang_a.setText("" + shuliang);
            }
        } else {
            shuliang = 0;
        }
    }

    /**
     * 减
     */
    private void jian() {
        shuliang--;
        // Stepping down from 1 makes the count 0; it is held there and the label is not updated in
        // that branch.
        if (shuliang > 0) {
            flsaleprice = Float.parseFloat(saleprice);
            heji = (flsaleprice * shuliang);
            if (heji < 1) {
                String fprice = "0" + decimalFormat.format(heji);
                tv_shuliang_a.setText("" + shuliang);
            } else {
                String fprice = decimalFormat.format(heji);
                tv_shuliang_a.setText("" + shuliang);
            }
        } else {
            shuliang = 0;
        }

    }
    /** 轮播 */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The int addition runs before the string joins, so position 0 with four pictures shows
        // "1/4".
        tv_indicator.setText(position + 1 + "/" + pics.size());
        Log.i("yu", "position...   " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
