/*
 * Order confirmation for one mall product, ending in a WeChat Pay request. onCreate reads the
 * product, colour, size, quantity and optional price from the extras and shows them. shangpin then
 * fetches the product detail to fill the title, a missing price and the delivery type, and
 * computes the total. The address row opens AddresGetActivity to pick a region. The pay button
 * runs xiadan, which checks the delivery fields unless product_type is "2", posts the order,
 * stores the order id and hands the returned payment fields to the WeChat SDK.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;
import com.galrifen.entity.ShangpinxiangqingObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认订单 for a mall product: the product (from the extras, completed by the product detail), the
 * delivery address unless it is collected at the station (product_type "2"), then the order is
 * placed and paid with WeChat Pay. WXPayEntryActivity finishes this screen after a paid order.
 */
public class QuerenDDActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and never cleared here, so it points to the most recently created
     * confirmation screen.
     */
    public static QuerenDDActivity instance;
    /**
     * Request code for the address picker, checked again in onActivityResult.
     */
    private static final int DIZHI = 1;
    /**
     * The same value creates and registers the WeChat API object and is set as the appId of every
     * PayReq.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** POST the order; replies data.orderid and the WeChat Pay parameters. */
    private static final String order_addOrder = HttpUrl.server + "/users/order/addOrder";
    private TextView tv_biaoti, tv_guige, tv_jiage, tv_yunfei, tv_heji, tv_diqu;
    private EditText et_name, et_phone, et_xiangxi;
    private View ll_dizhi;
    /**
     * All of these come from the extras. saleprice and product_type may be filled later by
     * shangpin when absent, and shuliang falls back to "1".
     */
    private String productid, product_type, yanse, guige, shuliang, saleprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_querendd);
        instance = this;
        initTile("确认订单");
        Intent intent = getIntent();
        productid = intent.getStringExtra("productid");
        product_type = intent.getStringExtra("product_type");
        yanse = intent.getStringExtra("yanse");
        guige = intent.getStringExtra("guige");
        shuliang = intent.getStringExtra("st_shuliang");
        saleprice = intent.getStringExtra("saleprice");
        // Without a quantity, both the total and the order count one item. shuliang must parse as
        // an integer, or the total is never computed.
        if (TextUtils.isEmpty(shuliang)) {
            shuliang = "1";
        }
        tv_biaoti = (TextView) findViewById(R.id.new_querendd_biaoti);
        tv_guige = (TextView) findViewById(R.id.new_querendd_guige);
        tv_jiage = (TextView) findViewById(R.id.new_querendd_jiage);
        tv_yunfei = (TextView) findViewById(R.id.new_querendd_yunfei);
        tv_heji = (TextView) findViewById(R.id.new_querendd_heji);
        tv_diqu = (TextView) findViewById(R.id.new_querendd_diqu);
        et_name = (EditText) findViewById(R.id.new_querendd_name);
        et_phone = (EditText) findViewById(R.id.new_querendd_phone);
        et_xiangxi = (EditText) findViewById(R.id.new_querendd_xiangxi);
        ll_dizhi = findViewById(R.id.new_querendd_dizhi);
        if (intent.getStringExtra("title") != null) {
            tv_biaoti.setText(intent.getStringExtra("title"));
        }
        // A null colour or size is left out. For example, yanse "Red", guige null and shuliang "2"
        // show "Red    X 2".
        tv_guige.setText((yanse == null ? "" : yanse + "  ") + (guige == null ? "" : guige) + "  X " + shuliang);
        tv_diqu.setOnClickListener(this);
        findViewById(R.id.new_querendd_zhifu).setOnClickListener(this);
        shangpin();
    }

    /** The product detail gives title, postage and the delivery type; a picked size keeps its price. */
    private void shangpin() {
        HashMap<String, String> map = new HashMap<>();
        map.put("productid", productid);
        // The token is sent under the userId key, the same way xiadan does it.
        map.put("userId", GlobalParamers.token);
        HttpSender sender = new HttpSender(HttpUrl.product_productdetail, "商品详情", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String message) {
                try {
                    // Only code "10000" updates the view. A null reply or any other code leaves
                    // the title, price and total as onCreate set them.
                    if (json != null && json.getString("code").equals("10000")) {
                        ShangpinxiangqingObj.Data data = GsonUtil.getInstance()
                                .json2Bean(json.toString(), ShangpinxiangqingObj.class).getData();
                        tv_biaoti.setText("" + data.getTitle());
                        // Values passed in the extras win. The detail only fills a price or type
                        // that is still null, so a price passed for a chosen size is kept.
                        if (saleprice == null) {
                            saleprice = data.getSaleprice();
                        }
                        if (product_type == null) {
                            product_type = data.getProduct_type();
                        }
                        // Example: saleprice "12.5" and shuliang "2" give 25.0. Adding postage "6"
                        // makes 31.0, shown as "合计：¥31.00". A non-numeric value throws, is caught
                        // below and leaves the total unset.
                        float heji = Float.parseFloat(saleprice) * Integer.parseInt(shuliang);
                        // Type "2" means the item is collected at the station. The address block
                        // is hidden, no postage is added, and xiadan skips the address checks.
                        if ("2".equals(product_type)) {
                            ll_dizhi.setVisibility(View.GONE);
                            tv_yunfei.setText("油站领取");
                        } else {
                            tv_yunfei.setText("运费：" + data.getPostage());
                            heji += Float.parseFloat(data.getPostage());
                        }
                        tv_jiage.setText("¥" + saleprice);
                        tv_heji.setText("合计：¥" + new DecimalFormat("0.00").format(heji));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_querendd_diqu:
                // The picker's reply arrives in onActivityResult under request code DIZHI.
                startActivityForResult(new Intent(this, AddresGetActivity.class), DIZHI);
                break;
            case R.id.new_querendd_zhifu:
                xiadan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DIZHI && resultCode == RESULT_OK) {
            // Only the region text comes from the picker. The street detail stays in et_xiangxi,
            // and the two are joined when the order is placed.
            tv_diqu.setText(data.getStringExtra("datailAddress"));
        }
    }

    /** Places the order, then hands its payment to WeChat. */
    private void xiadan() {
        HashMap<String, String> map = new HashMap<>();
        // The checks run in order: name, phone, region and detail. The first failure shows a toast
        // and returns before any request is made.
        if (!"2".equals(product_type)) {
            String name = et_name.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            String diqu = tv_diqu.getText().toString().trim();
            String xiangxi = et_xiangxi.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                T.ss("请填写收货人");
                return;
            }
            if (!isMobileNO(phone)) {
                T.ss("请填写正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(diqu) || TextUtils.isEmpty(xiangxi)) {
                T.ss("请填写收货地址");
                return;
            }
            map.put("name", name);
            map.put("telephone", phone);
            // Region and street are joined directly into one address string, with no separator.
            map.put("address_info", diqu + xiangxi);
        }
        map.put("productid", productid);
        map.put("productnum", shuliang);
        map.put("color", yanse);
        map.put("type", guige);
        map.put("userId", GlobalParamers.token);
        // This is sent whether or not shangpin has replied. If product_type is still null then,
        // the address fields are required.
        HttpSender sender = new HttpSender(order_addOrder, "提交订单", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject json, String message) {
                if (json == null) {
                    return;
                }
                try {
                    if (json.getString("code").equals("10000")) {
                        JSONObject data = json.getJSONObject("data");
                        // The order id is stored before the payment request is sent, so it is
                        // already set whatever happens to the payment.
                        GlobalParamers.orderid = data.getString("orderid");
                        IWXAPI api = WXAPIFactory.createWXAPI(QuerenDDActivity.this, APP_ID);
                        api.registerApp(APP_ID);
                        PayReq req = new PayReq();
                        req.appId = APP_ID;
                        // Each payment field is copied from the reply unchanged. A missing key
                        // throws JSONException, which is caught below, and nothing reaches WeChat.
                        req.partnerId = data.getString("partnerid");
                        req.prepayId = data.getString("prepayid");
                        req.packageValue = data.getString("package");
                        req.nonceStr = data.getString("noncestr");
                        req.timeStamp = data.getString("timestamp");
                        req.sign = data.getString("sign");
                        // A false return from sendReq is reported as WeChat not being installed.
                        // The payment outcome comes back outside this method.
                        if (!api.sendReq(req)) {
                            T.ss("请先安装微信");
                        }
                    } else {
                        // A non-success reply shows the server's msg. A missing msg throws and is
                        // only logged.
                        T.ss(json.getString("msg") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
        sender.setContext(mActivity);
        sender.sendPost();
    }
}
