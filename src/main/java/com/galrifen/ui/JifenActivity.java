/*
 * Shows the user's points page: one GET request fills in the points total, the head image and two
 * grids (point cards and products), and taps on those grids or on the text links open other
 * screens. onCreate finds the views first, because the reply callback writes to them, and only
 * then sends the request. The callback stores the card and product lists in fields, and the grid
 * click listeners later index those fields by position. A tapped item is passed on by id: a card's
 * bid goes under "card_id", and a product's pid goes under "productid" in a bundle.
 */
package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.adapter.JifenAdapter;
import com.galrifen.adapter.JifenYanxuanAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.entity.Jifen;
import com.galrifen.http.HttpSender;
import com.galrifen.http.HttpUrl;
import com.galrifen.http.MyOnHttpResListener;
import com.galrifen.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分
 */
public class JifenActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_kaquanshangcheng, rl_wojia_yanxuan;
    private TextView tv_jifenshiyong, tv_jifenjilu, tv_yanxuan;
    private TextView tv_jifen, tv_dianpu;
    private ImageView imageView1;
    private GridView hlv_kaquan_shangcheng, gv_wojia_yanxuan;
    private JifenAdapter kqscadapter;
    private boolean no_dialog = true;
    /**
     * Product rows from the last accepted reply. The product grid's click listener reads this list
     * by position, and it stays null until a reply passes the code check.
     */
    List<Jifen.DataBean.ProductsBean> products;
    /**
     * Card rows from the last accepted reply. This is the same list given to JifenAdapter, so the
     * grid's positions line up with its indexes.
     */
    List<Jifen.DataBean.BonusMallBean> bonusMall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        initTile("积分");//创建标题栏
        init();//初始化id
        // Called after init() because its callback writes to the views found there. The request is
        // sent once each time the activity is created.
        jiekou();//首页积分数据
    }

    /**
     * 初始化id
     */
    private void init() {
        tv_yanxuan = (TextView) findViewById(R.id.tv_yanxuan);
        gv_wojia_yanxuan = (GridView) findViewById(R.id.gv_wojia_yanxuan);
        rl_wojia_yanxuan = (RelativeLayout) findViewById(R.id.rl_wojia_yanxuan);
        rl_kaquanshangcheng = (RelativeLayout) findViewById(R.id.rl_kaquanshangcheng);
        tv_jifenjilu = (TextView) findViewById(R.id.tv_jifenjilu);
        tv_jifenshiyong = (TextView) findViewById(R.id.tv_jifenshiyong);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        hlv_kaquan_shangcheng = (GridView) findViewById(R.id.hlv_kaquan_shangcheng);
        tv_dianpu = (TextView) findViewById(R.id.tv_dianpu);
        tv_jifenjilu.setOnClickListener(this);
        tv_dianpu.setOnClickListener(this);
        tv_jifenshiyong.setOnClickListener(this);
        tv_yanxuan.setOnClickListener(this);
        //积分卡券
        hlv_kaquan_shangcheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The position maps straight into bonusMall because the same list was bound to
                // this grid's adapter.
                String bid = bonusMall.get(position).getBid();
                Intent mIntent = new Intent();
                mIntent.putExtra("card_id", bid);
                mIntent.setClass(JifenActivity.this, QianggouActivity.class);
                startActivity(mIntent);
            }
        });
        //积分商品
        gv_wojia_yanxuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This follows the card grid's pattern: products is the list bound to this grid's
                // adapter, so the tapped position picks its pid.
                String pid = products.get(position).getPid();
                Intent intent = new Intent(JifenActivity.this, ShangpinxiangqingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productid", pid);
                intent.putExtras(bundle);
                startActivity(intent);//跳转
            }
        });
    }

    /**
     * 积分首页接口
     */
    private void jiekou() {
        // The only query parameter is the current time in milliseconds, sent as a decimal string.
        String timestamp = System.currentTimeMillis() + "";
        HashMap<String, String> map = new HashMap();
        map.put("timestamp", timestamp);
        HttpSender httpSender = new HttpSender(HttpUrl.bonus_index, "积分首页", map, new MyOnHttpResListener() {
            @Override
            public void onComplete(JSONObject jsobj, final String message) {
                // A null reply is ignored, and the views keep whatever they showed before.
                if (jsobj != null) {
                    try {
                        String json = jsobj.toString();
                        String code = jsobj.getString("code");//提取状态码
                        // Only a reply whose code field equals this exact string is parsed. Any
                        // other code leaves the page unchanged.
                        if (code != null && code.equals("10000")) {
                            Jifen jifen = GsonUtil.getInstance().json2Bean(json, Jifen.class);//json转gson
                            Jifen.DataBean data = jifen.getData();
                            bonusMall = data.getBonusMall();
                            // The suffix 分 is appended to the bonus value, so a bonus of 120 reads
                            // "120分".
                            tv_jifen.setText(data.getBonus() + "分");
                            // The mipmap placeholder is shown while the head image loads into
                            // imageView1.
                            Glide.with(JifenActivity.this).load(data.getHeadimg()).placeholder(R.mipmap.yuanyou)
                                    .into(imageView1);
                            //积分卡券
                            if (bonusMall != null && bonusMall.size() > 0) {
                                rl_kaquanshangcheng.setVisibility(View.VISIBLE);
                                kqscadapter = new JifenAdapter(JifenActivity.this, bonusMall);
                                hlv_kaquan_shangcheng.setAdapter(kqscadapter);
                            } else {
                                rl_kaquanshangcheng.setVisibility(View.GONE);
                            }

                            //我家严选商品
                            products = data.getProducts();
                            // This branch has no else, so an empty product list leaves the
                            // section's visibility as it already was.
                            if (products != null && products.size() > 0) {
                                rl_wojia_yanxuan.setVisibility(View.VISIBLE);
                                JifenYanxuanAdapter jifenshangchengAdapter = new JifenYanxuanAdapter(JifenActivity.this, products);
                                gv_wojia_yanxuan.setAdapter(jifenshangchengAdapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
        // The context is set before sendGet so that it is in place when the request runs.
        httpSender.setContext(mActivity);
        httpSender.sendGet();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch is by view id. Each case starts its screen with a plain intent that carries no
        // extras.
        switch (v.getId()) {
            case R.id.tv_jifenjilu://积分
                intent = new Intent(JifenActivity.this, IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_dianpu://积分商城
                intent = new Intent(JifenActivity.this, JifenshangchengActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_yanxuan://我家严选
                intent = new Intent(JifenActivity.this, YanxuanActivity.class);
                startActivity(intent);
                break;
        }
    }
}
