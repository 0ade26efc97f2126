/*
 * Displays a single violation's details from string extras of the launching intent: area, act,
 * date, handled status, money with a ¥ prefix, and fen with a 分 suffix.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galrifen.base.BaseActivity;

public class WeizhangxinxiActivity extends BaseActivity {
    private String date;
    private String area;
    private String act;
    private String handled;
    private String fen;
    private String money;
    private TextView tv_luduan;
    private TextView tv_neirong;
    private TextView tv_shijian;
    private TextView tv_zhangtai;
    private TextView tv_jine;
    private TextView tv_qingkuang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weizhangxinxi);
        initTile("违章详细信息");
        // getExtras() returns null when the intent carries no extras, so the next line needs the
        // launcher to supply them; any single missing key just reads as null.
        Bundle intent=getIntent().getExtras();
        date = intent.getString("date");
        area = intent.getString("area");
        act = intent.getString("act");
        fen=intent.getString("fen");
        money=intent.getString("money");
        handled=intent.getString("handled");
        init();
    }

    private void init() {
        tv_luduan= (TextView) findViewById(R.id.tv_luduan);
        // Concatenating with "" makes a missing value display as "null" instead of failing in
        // setText.
        tv_luduan.setText(""+area);
        tv_neirong= (TextView) findViewById(R.id.tv_neirong);
        tv_neirong.setText(""+act);
        tv_shijian= (TextView) findViewById(R.id.tv_shijian);
        tv_shijian.setText(""+date);
        tv_zhangtai= (TextView) findViewById(R.id.tv_zhangtai);
        // handled "1" shows 处理 and "0" shows 未处理; any other value, including null, shows 未知.
        if (handled!=null&&handled.equals("1")){
            tv_zhangtai.setText("处理");
        }else if(handled!=null && handled.equals("0")){
            tv_zhangtai.setText("未处理");
        }else{
            tv_zhangtai.setText("未知");
        }
        tv_jine= (TextView) findViewById(R.id.tv_jine);
        // money is shown verbatim after the ¥ sign, with no number formatting.
        tv_jine.setText("¥"+money);
        tv_qingkuang= (TextView) findViewById(R.id.tv_qingkuang);
        tv_qingkuang.setText(fen+"分");
    }

}
