/*
 * Two-tab records screen. Page 0 holds Jiayou2Fragment under tv_jiayou, page 1 holds XicheFragment
 * under tv_lipin, and t1 and t2 are the bars beneath the tabs. The leixing extra picks the opening
 * page through tiaozhuan. Every later page selection writes its index back into leixing and calls
 * tiaozhuan again, so text colour, bar colour and page stay in step whether the user taps or
 * swipes.
 */
package com.galrifen.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrifen.adapter.MyFragmentPagerAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.fragment.Jiayou2Fragment;
import com.galrifen.fragment.XicheFragment;

import java.util.ArrayList;

public class RecordActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tv_lipin, tv_jiayou;
    private TextView t1, t2;
    //ViewPager的滑动效果
    private ViewPager myviewpager;
    //Fragment集合
    private ArrayList<Fragment> fragments;
    //被选中的TextView
    private TextView[] btnArgs;
    //被选中的TextView宽度
    private int[] widthArgs;
    //滑动条移动距离
    float cursorX = 0;
    /**
     * Page index as text: "1" selects page 1, "2" selects the last page with no bar, and null, "0"
     * or anything else selects page 0.
     */
    private String leixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initTile("我的记录");
        leixing = getIntent().getStringExtra("leixing");
        initView();
        // Opens the tab the caller asked for ("1": the car-wash records).
        tiaozhuan();
    }

    public void initView() {

        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        tv_jiayou = (TextView) findViewById(R.id.tv_jiayou);
        tv_lipin = (TextView) findViewById(R.id.tv_lipin);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);

        //存放2个TextView的数组
        btnArgs = new TextView[]{
                tv_jiayou,
                tv_lipin};
        //注册滑动监听
        myviewpager.setOnPageChangeListener(this);
        tv_jiayou.setOnClickListener(this);
        tv_lipin.setOnClickListener(this);


        //加载数据
        fragments = new ArrayList<>();
        // The order of this list fixes the page indexes that btnArgs, onClick and tiaozhuan all
        // rely on.
        fragments.add(new Jiayou2Fragment());
        fragments.add(new XicheFragment());


        //适配器
        MyFragmentPagerAdapter myAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        myviewpager.setAdapter(myAdapter);
//默认设置第一个选中状态
        resetButtonColor();
        // Only the text colour is set here; the bar under the tab is coloured by tiaozhuan, which
        // onCreate calls next.
        tv_jiayou.setTextColor(Color.parseColor("#E74E00"));

    }

    public void resetButtonColor() {
        tv_jiayou.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_lipin.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_jiayou.setTextColor(Color.BLACK);
        tv_lipin.setTextColor(Color.BLACK);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_jiayou:
                myviewpager.setCurrentItem(0);
                break;

            case R.id.tv_lipin:
                myviewpager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Widths are read once, on the first page selection, in the order tv_lipin then tv_jiayou.
        if (null == widthArgs) {
//宽度计算
            widthArgs = new int[]{
                    tv_lipin.getWidth(),
                    tv_jiayou.getWidth()};
        }
        resetButtonColor();
        // btnArgs is indexed by page position, so its order must match the fragments list.
        btnArgs[position].setTextColor(getResources().getColor(R.color.orange));
        //指向移动并且切换时移动到对应的位置
        leixing = position + "";
        // tiaozhuan calls setCurrentItem for the page already showing, which does not fire
        // onPageSelected again, so this call does not loop.
        tiaozhuan();


    }


    private void tiaozhuan() {

        if (leixing != null && leixing.equals("1")) {
            t1.setBackgroundColor(getResources().getColor(R.color.white));
            t2.setBackgroundColor(getResources().getColor(R.color.orange));
            myviewpager.setCurrentItem(1);
        } else if (leixing != null && leixing.equals("2")) {

            t1.setBackgroundColor(getResources().getColor(R.color.white));
            t2.setBackgroundColor(getResources().getColor(R.color.white));
            // With only two fragments, ViewPager clamps 2 to the last page, 1, while both bars
            // stay white.
            myviewpager.setCurrentItem(2);

        } else {

            t1.setBackgroundColor(getResources().getColor(R.color.orange));
            t2.setBackgroundColor(getResources().getColor(R.color.white));
            myviewpager.setCurrentItem(0);

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
