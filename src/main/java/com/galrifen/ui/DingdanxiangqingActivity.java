/*
 * Shows one order's details. On creation it reads the order id and status from the launching
 * intent, then posts an order-detail request. The response fills the views, and its status string
 * decides which of the logistics row, return label, refund row and pickup section are visible. All
 * clicks pass through one onClick: the coupon and product rows open other screens with ids saved
 * from the last detail response, the service label confirms before calling the saved phone, the
 * return label confirms the amount and then posts a return request that reloads the details, and
 * the logistics row posts an express query whose result fills a dialog.
 */
package com.galrifen.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.adapter.KuaidiAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.dialog.MyDialog2;
import com.galrifen.dialog.MyDialog8;
import com.galrifen.entity.DinfdanxiangqingObj;
import com.galrifen.entity.KuaidiObj;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GlobalParamers;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;
import com.galrifen.zxing.view.MyListview;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that acts as its own click listener; the five views registered in init are told apart
 * by view id in onClick.
 */
public class DingdanxiangqingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_kefu, tv_dingdan_zhuangtai, tv_name, tv_dianhuahaoma, tv_xiangxidizhi, tv_biaoti,
            tv_jiage, tv_shuliang, tv_shiji_zhifu, tv_zhifu_shijian, tv_dingdan_hao, tv_jiaoyihao,
            tv_zhifufangshi, tv_tuihuo, tv_qujian, tv_shijian, tv_yundanhou, tv_chakankaquan,
            tv_tuihuimiaoxu, tv_tuikuanshijian, tv_tuikuan, tv_youzhan, tv_zhuangtai;
    private ImageView iv_shangpin;
    private LinearLayout ll_youzhanlinqu;
    /**
     * Values cached from the latest detail response for later clicks; until that response arrives
     * they keep their initial values, and status holds only the intent extra.
     */
    private String status, productid, card_id, phone, title, start_date, return_amount, express_url;
    private MyListview lv_xinxi;
    private RelativeLayout rl_tuikuan, rl_wuliu, rl_shuliang, rl_shouhuodizhi, rl_zhuangtai;
    private String orderid;
    private View viewa;
    KuaidiAdapter adapter;
    /**
     * List and the two strings below are filled by the express query and read by setDialog, so
     * they describe the most recent successful query.
     */
    List<KuaidiObj.Data_list> data_list;
    String nu, state;
    /**
     * Replaced by a new Dialog on each setDialog call; the field lets the close icon's listener
     * dismiss the current one.
     */
    Dialog wuliuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdanxiangqing);
        // orderid is the key sent in all three requests; the status extra is overwritten by the
        // detail response once it succeeds.
        orderid = getIntent().getStringExtra("orderid");
        status = getIntent().getStringExtra("status");
        initTile("订单详情");
        init();
    }

    private void init() {
        tv_chakankaquan = (TextView) findViewById(R.id.tv_chakankaquan);
        tv_youzhan = (TextView) findViewById(R.id.tv_youzhan);
        rl_shouhuodizhi = (RelativeLayout) findViewById(R.id.rl_shouhuodizhi);
        rl_zhuangtai = (RelativeLayout) findViewById(R.id.rl_zhuangtai);
        ll_youzhanlinqu = (LinearLayout) findViewById(R.id.ll_youzhanlinqu);
        tv_tuikuanshijian = (TextView) findViewById(R.id.tv_tuikuanshijian);
        tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        rl_tuikuan = (RelativeLayout) findViewById(R.id.rl_tuikuan);
        rl_shuliang = (RelativeLayout) findViewById(R.id.rl_shuliang);
        tv_tuihuimiaoxu = (TextView) findViewById(R.id.tv_tuihuimiaoxu);
        tv_tuihuo = (TextView) findViewById(R.id.tv_tuihuo);
        rl_wuliu = (RelativeLayout) findViewById(R.id.rl_wuliu);
        viewa = findViewById(R.id.viewa);
        tv_qujian = (TextView) findViewById(R.id.tv_qujian);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_dingdan_zhuangtai = (TextView) findViewById(R.id.tv_dingdan_zhuangtai);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dianhuahaoma = (TextView) findViewById(R.id.tv_dianhuahaoma);
        tv_xiangxidizhi = (TextView) findViewById(R.id.tv_xiangxidizhi);
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        tv_jiage = (TextView) findViewById(R.id.tv_jiage);
        tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
        tv_shiji_zhifu = (TextView) findViewById(R.id.tv_shiji_zhifu);
        tv_zhifu_shijian = (TextView) findViewById(R.id.tv_zhifu_shijian);
        tv_dingdan_hao = (TextView) findViewById(R.id.tv_dingdan_hao);
        tv_jiaoyihao = (TextView) findViewById(R.id.tv_jiaoyihao);
        tv_zhifufangshi = (TextView) findViewById(R.id.tv_zhifufangshi);
        iv_shangpin = (ImageView) findViewById(R.id.iv_shangpin);
        // The detail callback writes into the views looked up above, so the request is issued only
        // after every findViewById.
        dingdanxiangqing();
        rl_shuliang.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        rl_wuliu.setOnClickListener(this);
        tv_tuihuo.setOnClickListener(this);
        tv_chakankaquan.setOnClickListener(this);
    }

    /**
     * Posts the return request with the same orderid and userId pair as the detail request; on
     * code "10000" it shows a toast and reloads the details so the status-driven visibility is
     * recomputed; on any other code it shows the server's msg.
     */
    private void tuihuo() {
        HashMap<String, String> spara = new HashMap<>();
        spara.put("orderid", orderid);
        spara.put("userId", GlobalParamers.token);
        HttpSender hs = new HttpSender(HttpUrl.applyReturnOrder, "退货", spara, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jb, String msg) {
                if (null!= jb) {
                    try {
                        // The code is compared as a string; a missing "code" key throws a
                        // JSONException that the catch below absorbs, leaving the screen
                        // unchanged.
                        if (jb.getString("code").equals("10000")) {
                            T.ss("退款成功");
                            dingdanxiangqing();
                        } else {
                            T.ss(jb.get("msg") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }, true);
        hs.setContext(mActivity);
        hs.sendPost();
    }


    /**
     * Fetches the order and applies it to the screen; it is called from init and again after a
     * successful return, so every view it touches must be safe to set twice.
     */
    private void dingdanxiangqing() {
        HashMap<String, String> spara = new HashMap<>();
        spara.put("orderid", orderid);
        spara.put("userId", GlobalParamers.token);
        HttpSender hs = new HttpSender(HttpUrl.order_orderDetail, "订单详情", spara, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jb, String msg) {
                if (null!= jb) {
                    try {
                        String json = jb.toString();
                        if (jb.getString("code").equals("10000")) {
                            // The whole response, including code and msg, is mapped by Gson, and
                            // only the data part is used below.
                            DinfdanxiangqingObj do1 = GsonUtil.getInstance().json2Bean(json, DinfdanxiangqingObj.class);
                            DinfdanxiangqingObj.DataBean da = do1.getData();
                            card_id = da.getCard_id();
                            phone = da.getKefu_phone();
                            status = da.getStatus();
                            productid = da.getProductid();
                            express_url = da.getExpress_url();
                            start_date = da.getUpdatetime();
                            return_amount = da.getAmount();
                            String product_type = da.getProduct_type();
                            // A product_type of "2" shows the pickup section with the remind text;
                            // null or any other value hides it.
                            if (product_type!=null&&product_type.equals("2")){
                                ll_youzhanlinqu.setVisibility(View.VISIBLE);
                                tv_youzhan.setText(""+da.getRemind());
                            }else {
                                ll_youzhanlinqu.setVisibility(View.GONE);
                            }
                            String return_status = da.getReturn_status();
                            // A return_status of "1" shows the return label. The status chain
                            // below runs afterwards and can override both this and the pickup
                            // visibility.
                            if (return_status!=null&&return_status.equals("1")){
                                tv_tuihuo.setVisibility(View.VISIBLE);
                            }else {
                                tv_tuihuo.setVisibility(View.GONE);
                            }
                            // The status chain decides last, so its settings win. For example,
                            // product_type "2", return_status "1" and status "已领取" end with both
                            // the pickup section and the return label hidden. Each branch sets
                            // only some views; any view a branch skips keeps its layout default or
                            // the value from an earlier load.
                            if (status.equals("已领取")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                rl_wuliu.setVisibility(View.GONE);
                                viewa.setVisibility(View.VISIBLE);
                                ll_youzhanlinqu.setVisibility(View.GONE);
                                tv_tuihuo.setVisibility(View.GONE);
                            }else if (status.equals("待发货")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                rl_wuliu.setVisibility(View.GONE);
                                viewa.setVisibility(View.VISIBLE);

                            }else if (status.equals("订单完成")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);

                                tv_tuihuo.setVisibility(View.VISIBLE);
                                rl_wuliu.setVisibility(View.VISIBLE);

                            }else if (status.equals("申请退货中")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                rl_wuliu.setVisibility(View.VISIBLE);
                                tv_tuihuo.setVisibility(View.GONE);
                                tv_tuihuimiaoxu.setVisibility(View.VISIBLE);
                                viewa.setVisibility(View.GONE);
                                tv_tuihuimiaoxu.setText("我们将在24小时联系您，为您安排退换货，如超过24小时未接到来电，请拨打下方客服电话。");


                            }else if (status.equals("退货中")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                viewa.setVisibility(View.GONE);
                                tv_tuihuimiaoxu.setText("收到退货后，我们将立即为您退款，请耐心等待");
                                rl_wuliu.setVisibility(View.VISIBLE);
                                tv_tuihuimiaoxu.setVisibility(View.VISIBLE);
                            }else if (status.equals("退款成功")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                rl_tuikuan.setVisibility(View.VISIBLE);
                                tv_tuikuan.setText("¥"+da.getReturn_amount());
                                tv_tuikuanshijian.setText(""+da.getReturn_time());
                                ll_youzhanlinqu.setVisibility(View.GONE);
                                tv_tuihuo.setVisibility(View.GONE);
                            }
                            else if (status.equals("已发货")){
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                                rl_wuliu.setVisibility(View.VISIBLE);
                                viewa.setVisibility(View.GONE);
                            }else if (status.equals("待支付")){
                                ll_youzhanlinqu.setVisibility(View.GONE);
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                            }
                            else {
                                tv_dingdan_zhuangtai.setText("订单状态："+status);
                            }

                            // Glide loads the cover into the product image and shows the wangge
                            // mipmap if loading fails.
                            Glide.with(DingdanxiangqingActivity.this)
                                    .load(da.getCover())
                                    .error(R.mipmap.wangge)
                                    .into(iv_shangpin);
                            // Concatenating with "" lets non-String values be set as text; a null
                            // value is shown as the text null.
                            tv_name.setText(da.getName()+"");
                            tv_dianhuahaoma.setText(da.getTelephone()+"");
                            tv_xiangxidizhi.setText(da.getAddress_info()+"");
                            // title is kept in a field as well as shown.
                            title = da.getTitle();
                            tv_biaoti.setText(title+"");
                            tv_jiage.setText(da.getPrice()+"");
                            tv_shuliang.setText("数量 X "+da.getProductnum());
                            tv_shiji_zhifu.setText("¥"+da.getAmount());
                            tv_zhifu_shijian.setText(da.getPaytime()+"");
                            tv_dingdan_hao.setText(da.getTradeno()+"");
                            tv_jiaoyihao.setText(da.getOut_trade_no()+"");
                            // Only "wx" and "zfb" change the label in front of the transaction
                            // number; any other value leaves the label's existing text.
                            if (da.getPaytype().equals("wx")){
                                tv_zhifufangshi.setText("微信交易号：");
                            }else if (da.getPaytype().equals("zfb")){
                                tv_zhifufangshi.setText("支付宝交易号：");
                            }
                            tv_qujian.setText(da.getExpress_status()+"");
                            tv_shijian.setText(da.getExpress_time()+"");
                        } else {
                            // On a non-success code the server's msg is shown and no view is
                            // changed.
                            T.ss(jb.getString("msg")+ "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }, false);
        hs.setContext(mActivity);
        hs.sendPost();
    }

    /**
     * Asks for confirmation before calling the service phone from the latest detail response.
     * ACTION_CALL places the call directly instead of opening the dialer, which on Android needs
     * the CALL_PHONE permission.
     */
    private void call() {
        new AlertDialog.Builder(this)
                .setTitle("确认拨打吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // phone is appended as it stands, so the number is exactly what the server
                        // sent.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);

                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds and shows the logistics dialog from the wuliudialog layout. It reads data_list, state
     * and nu, so it must run after kuaidichaxun has stored them; each call inflates a fresh layout
     * and adapter.
     */
    private void setDialog() {
        wuliuDialog = new Dialog(this, R.style.BottomDialog);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.wuliudialog, null);
        tv_zhuangtai = (TextView) root.findViewById(R.id.tv_zhuangtai);
        tv_yundanhou = (TextView) root.findViewById(R.id.tv_yundanhou);
        lv_xinxi = (MyListview) root.findViewById(R.id.lv_xinxi);
        ImageView iv_wuliu = (ImageView) root.findViewById(R.id.iv_wuliu);
        adapter = new KuaidiAdapter(this, data_list);
        lv_xinxi.setAdapter(adapter);

        // Prefixing "" means a null state or nu is shown as the text null rather than throwing.
        tv_zhuangtai.setText(""+state);
        tv_yundanhou.setText(""+nu);
        wuliuDialog.setContentView(root);
        iv_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuliuDialog.dismiss();
            }
        });
        // The window is centered and stretched to the full screen width; x and y of 0 keep it at
        // the centered position.
        Window dialogWindow = wuliuDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured height is the
        // content's natural height, which becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        // Touching outside the dialog closes it, besides the close icon.
        wuliuDialog.setCanceledOnTouchOutside(true);
        wuliuDialog.show();
    }

    /**
     * Posts the express query for this order. On code "10000" it stores the list, nu and state and
     * opens the logistics dialog; on any other code it shows a "no logistics info" dialog instead.
     */
    private void kuaidichaxun() {
        HashMap<String, String> spara = new HashMap<>();
        spara.put("orderid", orderid);
        spara.put("userId", GlobalParamers.token);
        HttpSender hs = new HttpSender(HttpUrl.queryExpress, "物流查看接口", spara, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jb, String msg) {
                if (null!= jb) {
                    try {
                        String json = jb.toString();
                        if (jb.getString("code").equals("10000")) {
                            KuaidiObj kuaidi = GsonUtil.getInstance().json2Bean(json, KuaidiObj.class);
                            KuaidiObj.Kuaidi da = kuaidi.getData();
                            data_list = da.getData_list();
                            nu = da.getNu();
                            state = da.getState();
                            setDialog();

                        } else {
                            // The confirm callback is empty, so either button only closes this
                            // message dialog.
                            new MyDialog2(DingdanxiangqingActivity.this, "暂无物流信息", "取消", "确定", 2, new MyDialog2.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {

                                }
                            }).show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }, true);
        hs.setContext(mActivity);
        hs.sendPost();
    }

    /**
     * Dispatches by view id. The ids handled here match the five views given this listener in
     * init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chakankaquan:
                Intent intent1=new Intent();
                // card_id comes from the latest detail response.
                intent1.putExtra("card_id",card_id);
                intent1.setClass(DingdanxiangqingActivity.this,KaquanxiangqingActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_kefu:
                call();
                break;
            case R.id.tv_tuihuo:
                // Shows the paid amount and a note that it returns along the original path; only
                // the confirm button calls tuihuo, so cancelling sends no request.
                new MyDialog8(DingdanxiangqingActivity.this, "退款金额"+return_amount+"元"
                +"\n"+" 确认退款后金额将原路退回", "取消", "确定", 2, new MyDialog8.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                       tuihuo();

                    }
}).show();

                break;
            case R.id.rl_wuliu:
                // Each tap sends a new express query and, on success, opens a new dialog.
                kuaidichaxun();
                break;
            case R.id.rl_shuliang:

                // The product id from the detail response is passed in a Bundle under the key
                // productid.
                Intent intent=new Intent(this,ShangpinxiangqingActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("productid",productid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }
}
