/*
 * Shows the amounts of a paid order and collects a star rating, up to two tags that depend on the
 * rating, an anonymous flag and free text, then posts them as a comment. onCreate reads the order
 * number from the launching intent, requests the order summary through jiayou, and binds views in
 * init. The rating listener relabels the two tag buttons and clears all tag codes. onClick toggles
 * tags, rebuilds remark from the active codes, and posts through submit. The activity registers
 * itself in Constants.yinlian, and both a successful submission and onDestroy call finish on every
 * entry in that list.
 */
package com.galrifen.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrifen.adapter.JiangliAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.PinlunObj;
import com.galrifen.entity.WelfaresBean;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.tools.Constants;
import com.galrifen.utils.GsonUtil;
import com.galrifen.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PinlunActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_fang, ll_shou;
    private RatingBar rb_xingxing;
    private TextView tv_shifu, tv_xiaohao_jifen, et_pinjia, tv_kaquan_xiaohao, tv_zhifujine, tv_huiyuan_youhui, tv_huiyuanyouhui;
    private TextView bt_fuwutandu1, bt_fuwutandu2;
    /**
     * Whether ll_fang is shown; any rating change sets it to true, and each ll_shou click flips
     * it.
     */
    boolean pinlun = false;
    private RelativeLayout rl_kaquan, rl_jifen, rl_youhui;
    private String id;
    /**
     * Rounded rating as a string from "0" to "5", or null until the first rating change; btn_ok
     * submits only when it is non-null, and tag clicks choose their code from it.
     */
    private String stars;
    /**
     * Comma-joined codes of the active tags, such as "3,2", or "0" when no tag is on; it is
     * rebuilt at the end of every onClick and sent as the remark field.
     */
    private String remark;
    /**
     * anonymous is "1" while the checkbox is checked. taidu, caozuo, tdyiban, bang and naixin each
     * hold "0" when off, or their fixed codes "1", "2", "3", "4" and "5" when on. yanse and yan
     * record whether tag button 1 and tag button 2 are highlighted ("1") or not ("0").
     */
    private String anonymous = "0", naixin = "0", yanse = "0", yan = "0", taidu = "0", caozuo = "0", tdyiban = "0", bang = "0";
    private EditText et_yijian;
    private CheckBox checkBox1;
    private Button btn_ok;
    private String comment;
    private List<WelfaresBean> mList = new ArrayList<>();
    private ListView lv_zengsong;
    private String order_number;
    private Button btn_yipinjia;
    private String gas_id;
    private String oil_id;
    private String from;
    private FrameLayout frameLayout;
    /**
     * Math.round of the RatingBar value, so 2.5 stars becomes 3 and 3.4 becomes 3.
     */
    private int rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinlun);
        initTile("支付成功");
        // Registering here lets the finish loops in submit and onDestroy close this activity along
        // with the others in the list.
        Constants.yinlian.add(this);
        Bundle extras = getIntent().getExtras();
        try {
            // The "id" extra is expected to be a JSON string with an order_number key; any
            // exception on that path, such as text that is not JSON, falls back to a plain
            // "order_number" extra, so jiayou runs exactly once either way.
            id = extras.getString("id");
            JSONObject jsonObject = new JSONObject(id);
            order_number = jsonObject.getString("order_number");
            jiayou(order_number);
        } catch (Exception e) {
            e.printStackTrace();
            order_number = extras.getString("order_number");
            jiayou(order_number);
        }
        init();
    }

    /**
     * Binds the views and wires clicks for btn_ok, both tag buttons and ll_shou; ll_fang starts
     * hidden until a rating change or an ll_shou click shows it.
     */
    private void init() {
        rl_kaquan = (RelativeLayout) findViewById(R.id.rl_kaquan);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        rl_youhui = (RelativeLayout) findViewById(R.id.rl_youhui);
        lv_zengsong = (ListView) findViewById(R.id.lv_zengsong);
        et_yijian = (EditText) findViewById(R.id.et_yijian);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
        btn_yipinjia = (Button)findViewById(R.id.btn_yipinjia);
        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        checkBox1 = (CheckBox) findMyViewById(R.id.checkBox1);
        tv_huiyuan_youhui = (TextView)findViewById(R.id.tv_huiyuan_youhui);
        tv_huiyuanyouhui = (TextView)findViewById(R.id.tv_huiyuanyouhui);
        tv_xiaohao_jifen = (TextView)findViewById(R.id.tv_xiaohao_jifen);
        tv_kaquan_xiaohao = (TextView)findViewById(R.id.tv_kaquan_xiaohao);
        tv_zhifujine = (TextView)findViewById(R.id.tv_zhifujine);
        tv_shifu = (TextView)findViewById(R.id.tv_shifu);
        et_pinjia = (TextView)findViewById(R.id.et_pinjia);
        bt_fuwutandu2 = (TextView)findViewById(R.id.bt_fuwutandu2);
        bt_fuwutandu1 = (TextView)findViewById(R.id.bt_fuwutandu1);
        bt_fuwutandu1.setOnClickListener(this);
        bt_fuwutandu2.setOnClickListener(this);
        rb_xingxing = (RatingBar)findViewById(R.id.rb_xingxing);
        ll_shou = (LinearLayout)findViewById(R.id.ll_shou);
        ll_shou.setOnClickListener(this);
        ll_fang = (LinearLayout)findViewById(R.id.ll_fang);
        ll_fang.setVisibility(View.GONE);

        // Keeps anonymous in step with the checkbox; submit reads the current value.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    anonymous = "1";
                }else{
                    anonymous = "0";
                }
            }
        });

        // On each rating change, ll_fang is revealed, the text and tag labels are set for the
        // rounded rating, and stars is updated last so that later tag clicks use the new level.
        rb_xingxing.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                ll_fang.setVisibility(View.VISIBLE);
                pinlun = true;
                try {
                    rating = Math.round(v);
                } catch (Exception e) {

                }
                // At zero stars the tag buttons are hidden and the prompt text returns; this is
                // the only branch that does not call anniuyanse.
                if (rating == 0) {
                    et_pinjia.setText("您对本次加油服务满意吗？");
                    et_pinjia.setTextColor(Color.BLACK);
                    bt_fuwutandu2.setVisibility(View.GONE);
                    bt_fuwutandu1.setVisibility(View.GONE);
                }else if(rating == 1){
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("非常不满意");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度恶劣");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    anniuyanse();
                }else if (rating == 2) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("不满意");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度恶劣");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    anniuyanse();
                }else if (rating == 3) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("一般");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    bt_fuwutandu1.setText("服务态度一般");
                    bt_fuwutandu2.setText("加油操作不顺畅");
                    anniuyanse();
                } else if (rating == 4) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("满意");

                    bt_fuwutandu1.setText("服务态度棒");
                    bt_fuwutandu2.setText("耐心答疑解惑");

                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));
                    anniuyanse();
                } else if (rating == 5) {
                    bt_fuwutandu2.setVisibility(View.VISIBLE);
                    bt_fuwutandu1.setVisibility(View.VISIBLE);
                    et_pinjia.setText("非常满意");

                    bt_fuwutandu1.setText("服务态度棒");
                    bt_fuwutandu2.setText("耐心答疑解惑");
                    et_pinjia.setTextColor(Color.parseColor("#F4552E"));

                    anniuyanse();
                }
                try {
                    // For example, a rating of 4 stores "4", so the next click on button 1 sets
                    // bang to "4" instead of taidu.
                    stars = String.valueOf(rating);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Clears every tag code and the remark, and greys both tag buttons, whenever the rating
     * changes. Without this, a tag picked at one star level, such as taidu "1", would still be
     * sent after switching to a level whose buttons mean something else.
     */
    private void anniuyanse(){
        taidu = "0";
        caozuo = "0";
        tdyiban = "0";
        bang = "0";
        naixin = "0";
        remark = "0";

        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu1.setTextColor(Color.GRAY);
        bt_fuwutandu2.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu2.setTextColor(Color.GRAY);
        // Resetting the toggle flags means the next click on each button selects it rather than
        // deselecting it.
        yanse = "0";
        yan = "0";
    }

    /**
     * Greys tag button 2 only; the caller clears the matching code itself.
     */
    private void fuwutandu2(){
        bt_fuwutandu2.setBackgroundResource(R.drawable.huibiandaojiao);
        bt_fuwutandu2.setTextColor(Color.GRAY);
    }

    /**
     * Dispatches on the clicked view, then, whatever was clicked, recomputes remark from the
     * current tag codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shares pinlun with the rating listener, so the first ll_shou click after a rating
            // hides ll_fang.
            case R.id.ll_shou:
                if (!pinlun) {
                    ll_fang.setVisibility(View.VISIBLE);
                    pinlun = true;
                } else {
                    pinlun = false;
                    ll_fang.setVisibility(View.GONE);
                }
                break;
            // Selecting button 1 highlights it and sets one code by star level: 1 or 2 gives taidu
            // "1", 3 gives tdyiban "3", and 4 or 5 gives bang "4". yanse flips even when stars
            // matches no level, for example "0".
            case R.id.bt_fuwutandu1:
                if (yanse != null && yanse.equals("0")) {
                    if (stars != null && stars.equals("1")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(Color.WHITE);
                        taidu = "1";
                    }else if (stars != null && stars.equals("2")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(Color.WHITE);
                        taidu = "1";
                    }else if (stars != null && stars.equals("3")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(Color.WHITE);
                        tdyiban = "3";
                    } else if (stars != null && stars.equals("4")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(Color.WHITE);
                        bang = "4";
                    } else if (stars != null && stars.equals("5")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu1.setTextColor(Color.WHITE);
                        bang = "4";
                    }
                    yanse = "1";
                } else if (yanse != null && yanse.equals("1")) {
                    if (stars != null && stars.equals("1")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(Color.GRAY);
                        taidu = "0";
                    }else if (stars != null && stars.equals("2")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(Color.GRAY);
                        taidu = "0";
                    }else if (stars != null && stars.equals("3")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(Color.GRAY);
                        tdyiban = "0";
                    } else if (stars != null && stars.equals("4")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(Color.GRAY);
                        bang = "0";
                    } else if (stars != null && stars.equals("5")) {
                        bt_fuwutandu1.setBackgroundResource(R.drawable.huibiandaojiao);
                        bt_fuwutandu1.setTextColor(Color.GRAY);
                        bang = "0";
                    }
                    yanse = "0";
                }
                break;
            // Selecting button 2 sets caozuo "2" for 1 to 3 stars and naixin "5" for 4 or 5 stars.
            // This branch calls stars.equals directly, so it requires that a rating change has
            // already set stars.
            case R.id.bt_fuwutandu2:
                if (yan != null && yan.equals("0")) {
                    if (stars.equals("1")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(Color.WHITE);
                        caozuo = "2";
                    } else if (stars.equals("2")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(Color.WHITE);
                        caozuo = "2";
                    } else if (stars.equals("3")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(Color.WHITE);
                        caozuo = "2";
                    } else if (stars.equals("4")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(Color.WHITE);
                        naixin = "5";
                    }else if(stars.equals("5")) {
                        bt_fuwutandu2.setBackgroundResource(R.drawable.shape_round_backgroundlogin);
                        bt_fuwutandu2.setTextColor(Color.WHITE);
                        naixin = "5";
                    }
                    yan = "1";

                } else if (yan != null && yan.equals("1")) {

                    if (stars != null && stars.equals("1")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars != null && stars.equals("2")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars != null && stars.equals("3")) {
                        fuwutandu2();
                        caozuo = "0";
                    } else if (stars != null && stars.equals("4")) {
                        fuwutandu2();
                        naixin = "0";
                    }
                    else if (stars != null && stars.equals("5")) {
                        fuwutandu2();
                        naixin = "0";
                    }
                    yan = "0";
                }
                break;
            case R.id.btn_ok:
                // Submission requires a rating. remark was rebuilt by the last tag click, or reset
                // to "0" with the tags by the last rating change.
                if (stars != null) {
                    // submit reads remark as it stood before this click, because the rebuild below
                    // runs after the switch.
                    submit();
                }else{
                    T.ss("请对本次服务进行评价!");
                }
                break;
        }
        // Each block below can overwrite remark, so the last block that applies decides the
        // result. Because anniuyanse clears every code on a rating change, only codes from one
        // star band are active at a time, and pairs come out as "1,2", "3,2" or "4,5". Trace: at 3
        // stars with both tags on, tdyiban is "3" and caozuo is "2"; the caozuo block gives "3,2"
        // and the tdyiban block gives "3,2" again.
        if (taidu != null && !taidu.equals("0")) {
            if(!caozuo.equals("0")){
                remark = taidu + "," +caozuo;
            }else {
                remark = taidu;
            }
        }
        if (caozuo != null && !caozuo.equals("0")) {
            if(taidu != null && !taidu.equals("0")){
                remark =taidu +","+caozuo;
            }else if(tdyiban != null && !tdyiban.equals("0")){
                remark =tdyiban +","+caozuo;
            }
            else {
                remark = caozuo;
            }
        }
        if (!tdyiban.equals("0")) {
            if(caozuo != null && !caozuo.equals("0")){
                remark =tdyiban +","+caozuo;
            }else {
                remark = tdyiban;
            }
        }
        // Trace: at 5 stars with only button 2 on, naixin is "5" and bang is "0", so this block is
        // skipped and the naixin block below sets remark to "5".
        if (bang != null && !bang.equals("0")) {
            if(naixin != null && !naixin.equals("0")){
                remark = bang +","+naixin;
            }else {
                remark = bang;
            }
        }
        if (naixin != null && !naixin.equals("0")) {
            if(bang != null && !bang.equals("0")){
                remark = bang +","+ naixin;
            }else {
                remark = naixin;
            }
        }
        // With every code at "0", remark falls back to "0", so deselecting the last tag does not
        // leave a stale code behind.
        if(taidu != null && taidu.equals("0") && caozuo != null && caozuo.equals("0") && tdyiban != null && tdyiban.equals("0") && bang.equals("0") && naixin.equals("0")){
            remark = "0";
        }
    }

    /**
     * Posts the order number, the star string, the anonymous flag, a millisecond timestamp, remark
     * and the trimmed free text. Only a response whose code is "10000" has an effect: every
     * registered activity is finished, then this one. Any other code does nothing, and exceptions
     * only print a stack trace.
     */
    private void submit() {
        String yijian = et_yijian.getText().toString().trim();
        String timestamp = System.currentTimeMillis() +"";
        //选项
        HashMap map=new HashMap<>();
        map.put("order_number",order_number);
        map.put("star",stars);
        map.put("anonymous",anonymous);
        map.put("timestamp",timestamp);
        map.put("remark",remark);
        map.put("comment",yijian);

        Log.i("yu","order_number...  "+order_number+"   ...star...  "+stars+"   ...anonymous...   "+anonymous+"  ...timestamp..  "+timestamp+ "   ...remark...   " + remark +"   ...comment...  "+yijian);
        HttpSender hs = new HttpSender(HttpUrl.comment_operator, "评论",map, new MyOnHttpResListener() {

            @Override
            public void onComplete(JSONObject result, String message) {
                try {
                    if (result != null && result.getString("code").equals("10000")) {
                        T.ss("评论成功");
                        // Null entries in Constants.yinlian are skipped, and the rest are finished
                        // in list order.
                        for(int i = 0; i < Constants.yinlian.size();i++){
                            if(Constants.yinlian.get(i) != null){
                                Constants.yinlian.get(i).finish();
                            }
                        }
                        PinlunActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
        hs.setContext(mActivity);
        hs.sendPost();
    }

    /**
     * Requests the order summary with a GET and fills the amount rows, the welfare list and an
     * optional event screen. The UI changes only when the response code is "10000"; a parse
     * failure or any other exception in the handler calls T.ss with an error message.
     */
    private void jiayou(String order_number) {
        String timestamp = System.currentTimeMillis() +"";
        //选项
        HashMap map=new HashMap<>();
        map.put("gas_id",gas_id);
        map.put("oil_id",oil_id);
        map.put("from","");
        map.put("timestamp",timestamp);
        map.put("order_number",order_number);

        HttpSender hs = new HttpSender(HttpUrl.comment_index,"加油评价",map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject result, String message) {
                if (result != null) {
                    try {
                        String str = result.toString();
                        if (result.getString("code").equals("10000")) {
                            PinlunObj obj = GsonUtil.getInstance().json2Bean(str, PinlunObj.class);
                            PinlunObj.DataBean dataBean = obj.getData();
                            String real_money = dataBean.getReal_money();
                            // Both amounts are shown as received; the empty-string concatenation
                            // turns a null into the text "null" rather than throwing.
                            tv_zhifujine.setText(real_money+"");//支付金额
                            String money = dataBean.getMoney();
                            tv_shifu.setText(money+"");
                            String coupon_money = dataBean.getCoupon_money();//卡券消费
                            // Each discount row below is hidden when its value is null, "0" or
                            // empty; otherwise it is shown with a leading minus, so "5" becomes
                            // "-5".
                            if(coupon_money != null && !coupon_money.equals("0") && !coupon_money.equals("")) {
                                tv_kaquan_xiaohao.setText("-"+coupon_money);
                            }else{
                                rl_kaquan.setVisibility(View.GONE);
                            }
                            String bonus_money = dataBean.getBonus_money();//积分消费
                            if(bonus_money != null && !bonus_money.equals("0") && !bonus_money.equals("")) {
                                tv_xiaohao_jifen.setText("-"+bonus_money);
                            }else{
                                rl_jifen.setVisibility(View.GONE);
                            }
                            String sale_money = dataBean.getSale_money();//会员已帮您成功优惠
                            if(sale_money != null && !sale_money.equals("0") && !sale_money.equals("")) {
                                tv_huiyuan_youhui.setText("-"+sale_money);
                            }else{
                                rl_youhui.setVisibility(View.GONE);
                            }
                            String sale_money_tips = dataBean.getSale_money_tips();//会员优惠
                            // The tips text is always appended to the fixed label, even when the
                            // sale_money row above is hidden.
                            tv_huiyuanyouhui.setText("会员优惠" + sale_money_tips);
                            // This local list shadows the mList field, so the adapter uses only
                            // the response data.
                            List<WelfaresBean> mList = dataBean.getWelfares();
                            JiangliAdapter adapter = new JiangliAdapter(PinlunActivity.this, mList);
                            lv_zengsong.setAdapter(adapter);

                            String event_name = dataBean.getRed_bag_title();//活动名字
                            String event_link = dataBean.getEvent_url();//活动地址
                            String event_status = dataBean.getEvent_status();
                            // event_status "1" opens RedActivity with the event title and link as
                            // extras, "2" opens HuodongActivity with the link as "url" and a fixed
                            // name, and any other value opens nothing.
                            if(event_status != null && event_status.equals("1")) {//加油领红包
                                Intent intent = new Intent(PinlunActivity.this, RedActivity.class);
                                intent.putExtra("hongbao",event_name);
                                intent.putExtra("event_link",event_link);
                                startActivity(intent);
                            }else if(event_status != null && event_status.equals("2")){//h5抽奖
                                Intent intent = new Intent();
                                Bundle bundle=new Bundle();
                                bundle.putString("url",event_link);
                                bundle.putString("name","抽奖活动");
                                intent.putExtras(bundle);
                                intent.setClass(PinlunActivity.this, HuodongActivity.class);
                                startActivity(intent);
                            }
                        }
                    }catch (Exception e){
                        T.ss("数据解析错误");
                        e.printStackTrace();
                    }
                }
            }
        }, false);
        hs.setContext(mActivity);
        hs.sendGet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for(int i = 0; i < Constants.yinlian.size();i++){
            if(Constants.yinlian.get(i) != null){
                Constants.yinlian.get(i).finish();
            }
        }
    }
}
