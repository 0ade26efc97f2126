/*
 * Hosts a two-page ViewPager with a shop page and a "mine" page, plus two bottom tabs whose icon
 * selected state follows the current page. Tab clicks move the pager and page changes update the
 * icons, so both paths end in the same state. If the intent extra "dingdan" equals "dingdan", the
 * screen opens on the second page. A SwipeHelper is created in onCreate and finished in
 * onPostCreate, and any failure in either step is ignored. yanxuan shows or hides a count badge.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrifen.adapter.MyFragmentPagerAdapter;
import com.galrifen.base.BaseActivity;
import com.galrifen.fragment.ShangchengFragment;
import com.galrifen.fragment.WodeFragment;
import com.galrifen.zxing.view.SwipeHelper;

import java.util.ArrayList;

public class YanxuanActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ViewPager myviewpager;

	private LinearLayout ll_shangcheng;
	private RelativeLayout ll_wode;

	private ImageView iv_shangcheng;
	private ImageView iv_wode;

	private TextView tv_shangcheng;
	private TextView tv_wode;
	private TextView tv_xiaoxi;

	private ArrayList<Fragment> fragments;
	private String dingdan;
	private SwipeHelper mSwipeHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanxuan);
		dingdan = getIntent().getStringExtra("dingdan");
		initView();
		try {
			mSwipeHelper = new SwipeHelper(this);
			mSwipeHelper.onActivityCreate();
			mSwipeHelper.setSwipeEdge(1);
		} catch (Exception e) {
		}
		
	}

	private void initView() {
		tv_xiaoxi = (TextView) findViewById(R.id.tv_xiaoxi);
		myviewpager = (ViewPager) findViewById(R.id.myviewpager);
		ll_shangcheng = (LinearLayout) findViewById(R.id.ll_shangcheng);
		ll_wode = (RelativeLayout) findViewById(R.id.ll_wode);
		iv_shangcheng = (ImageView) findViewById(R.id.iv_shangcheng);
		iv_wode = (ImageView) findViewById(R.id.iv_wode);

		tv_shangcheng = (TextView) findViewById(R.id.tv_shangcheng);
		tv_wode = (TextView) findViewById(R.id.tv_wode);

		// The order of adds fixes the page indexes: 0 is ShangchengFragment and 1 is WodeFragment.
		// onPageSelected and onClick both rely on these indexes.
		fragments = new ArrayList<Fragment>();
		fragments.add(new ShangchengFragment());
		fragments.add(new WodeFragment());
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		myviewpager.setAdapter(adapter);
		// The first page is shown by default, so its icon starts out selected.
		iv_shangcheng.setSelected(true);
		myviewpager.setOnPageChangeListener(this);
		ll_shangcheng.setOnClickListener(this);
		ll_wode.setOnClickListener(this);
		// This check runs after the adapter is set, so setCurrentItem(1) has a page to move to.
		if (dingdan != null && dingdan.equals("dingdan")) {
			myviewpager.setCurrentItem(1);
		}
		
	}

	

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 is treated as the second page.
		if (position == 0) {// 商城
			iv_shangcheng.setSelected(true);
			iv_wode.setSelected(false);
		} else {// 我的
			iv_wode.setSelected(true);
			iv_shangcheng.setSelected(false);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_shangcheng:
			myviewpager.setCurrentItem(0);
			iv_shangcheng.setSelected(true);
			iv_wode.setSelected(false);
			break;
		case R.id.ll_wode:
			myviewpager.setCurrentItem(1);
			iv_wode.setSelected(true);
			iv_shangcheng.setSelected(false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The fragment list is cleared and dropped on destroy. The try block keeps an
			// exception here from escaping onDestroy.
			fragments.clear();
			fragments = null;
		} catch (Exception e) {
		}
	}

	// 数字为空或者为0，用户看不见小红点
	public void yanxuan(String count) {
		// A count such as "3" shows the badge with that text, while null or "0" hides it.
		if (count != null && !count.equals("0")) {
			tv_xiaoxi.setVisibility(View.VISIBLE);
			tv_xiaoxi.setText("" + count);
		} else {
			tv_xiaoxi.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
			// This runs after onCreate. If SwipeHelper creation failed there, the field may be
			// null, and the try block absorbs the resulting exception.
			mSwipeHelper.onPostCreate();
		} catch (Exception e) {
		}
		
	}

	
}
