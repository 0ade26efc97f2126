/*
 * Image carousel built inside a caller-supplied RelativeLayout. start() creates a ViewPager once
 * and fills list_image with one ImageView per URL, or a single logo page when the list is empty.
 * When there is more than one image, it also adds a row of dot indicators. onPageSelected keeps
 * the dots in step with the pager. When isCirculation is set, a background thread posts page
 * indexes every two seconds to handler, which turns the pager on its own thread. stopCirculation
 * ends the rotation and empties the pages.
 */
package com.galrifen.zxing.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrifen.ui.R;
import com.galrifen.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播
 * 
 * @Classname RollViewPage
 * 
 */
public class RollViewPage implements ViewPager.OnPageChangeListener {
	private List<ImageView> list_image = new ArrayList<ImageView>();
	private ViewPager vp;
	private RelativeLayout rl;
	private Context context;
	private List<String> list;
	private LinearLayout ll_dot;
	/**
	 * The rotation thread checks this flag on each pass. stopCirculation or an interrupt sets it
	 * to false, and when it is false at the start the thread exits at once.
	 */
	private boolean isCirculation;// 是否开启轮播图

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
			Mode mode, boolean isCirculation) {
		this.mode = mode;
		this.rl = rl;
		this.list = list;
		this.context = context;
		this.isCirculation = isCirculation;

	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list) {
		this(context, rl, list, Mode.right, false);
	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
			Mode mode) {
		this(context, rl, list, mode, false);

	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
			boolean isCirculation) {
		this(context, rl, list, Mode.right, isCirculation);

	}

	/**
	 * @Description 开始轮播
	 * @return void 返回类型
	 * @throws
	 */
	public void start() {
		// A started carousel already has its pager in rl, so a second start does nothing.
		if (vp == null) {
			init();
		}
	}

	/**
	 * @Description 初始化
	 * @throws
	 */
	private void init() {
		if (vp == null) {
			vp = new ViewPager(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			vp.setLayoutParams(lp);
		}
		// The pager is added to rl on every call; only start's vp == null check keeps this from
		// happening twice.
		rl.addView(vp);
		// 没有图片显示默认图片
		if (list == null || list.size() == 0) {
			addView(1, true);
		} else {
			int size = list.size();

			addView(size, false);
			rl.addView(ll_dot);
		}
		vp.setAdapter(new PageAdapter());
		vp.setOnPageChangeListener(this);

	}

	/**
	 * @Description 添加页卡
	 * @return void 返回类型
	 * @throws
	 */
	private void addView(int size, boolean isNull) {
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (isNull) {
				iv.setImageResource(R.drawable.logo);
			} else {
				// Page i shows the image at URL list.get(i), so list_image follows the order of
				// the list.
				ImageLoaderUtil.getInstance().setImagebyurl2(list.get(i), iv);
			}

			// The tag stores the page index. The click listener reads it back so back.clikc
			// receives the tapped position.
			iv.setTag(i);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (back != null) {
						int position = (Integer) v.getTag();
						back.clikc(position);
					}
				}
			});
			list_image.add(iv);
		}

		// 设置点显示
		ll_dot = new LinearLayout(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 30);
		lp.setMargins(10, 0, 20, 1);
		ll_dot.setLayoutParams(lp);

		/* 大于1 显示指示点 */
		if (size > 1) {
			if (mode.equals(Mode.left)) {
				ll_dot.setGravity(Gravity.LEFT);
			} else if (mode.equals(Mode.middle)) {
				ll_dot.setGravity(Gravity.CENTER);

			} else if (mode.equals(Mode.right)) {
				ll_dot.setGravity(Gravity.CENTER);
			}

			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ll_dot.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < size; i++) {
				TextView tv = new TextView(context);
				LinearLayout.LayoutParams lp_dot = new LinearLayout.LayoutParams(
						10, 10);
				lp_dot.setMargins(10, 0, 0, 0);
				tv.setLayoutParams(lp_dot);
				// 默认第一项显示黄色
				tv.setBackgroundResource((i == 0) ? R.drawable.dot_yellow
						: R.drawable.dot_gray);// dot_yellow 小黄点||
												// dot_gray
												// 灰色
				ll_dot.addView(tv);
			}
		}

		// 开启轮播
		circulation();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset to gray and only the one at the selected position turns yellow, so
		// exactly one dot is highlighted.
		for (int i = 0; i < ll_dot.getChildCount(); i++) {
			ll_dot.getChildAt(i).setBackgroundResource(R.drawable.dot_gray);
		}
		ll_dot.getChildAt(position).setBackgroundResource(R.drawable.dot_yellow);
	}

	/**
	 * @Description 轮播线程
	 * @return void 返回类型
	 * @throws
	 */
	private void circulation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With three images, the posted indexes are 0, 1, 2, 0 and so on, one after each
				// 2-second sleep; the first message reselects page 0. point wraps back to 0 once
				// it reaches list_image.size().
				int point = 0;
				while (isCirculation) {
					if (point >= list_image.size()) {
						point = 0;
					}
					try {
						Thread.sleep(2000);
						handler.sendEmptyMessage(point);
						point++;
					} catch (InterruptedException e) {
						isCirculation = false;
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds this object.
	 * The index in msg.what is therefore applied to the pager on that thread, not on the sleeping
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A message arriving before start() has created the pager stops the rotation instead
			// of moving a page.
			if (vp != null) {
				vp.setCurrentItem(msg.what);
			} else {
				stopCirculation();
			}
		};
	};

	ClikcBack back;
	private Mode mode;

	/**
	 * @param clikcBack
	 *            void 返回类型
	 * @Description 添加点击监听
	 */
	public void setClickListion(ClikcBack clikcBack) {
		this.back = clikcBack;
	}

	/**
	 * @Description 停止轮播
	 * @return void 返回类型
	 * @throws
	 */
	public void stopCirculation() {
		// list is the same object the caller passed in, so clearing it empties the caller's list
		// too. The adapter count, taken from list_image, drops to zero.
		isCirculation = false;
		list.clear();
		list_image.clear();
		// The pager is told its adapter now has no pages.
		if (vp != null) {
			vp.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 创建一个图片点击的监听接口
	 * 
	 * @Classname ClikcBack
	 * 
	 */
	public interface ClikcBack {
		void clikc(int position);
	}

	/**
	 * 点显示位置的模式
	 * 
	 * @Classname Mode
	 * 
	 */
	public enum Mode {
		left, middle, right;
	}

	/**
	 * 自定义滚动适配器
	 * 
	 * @Classname PageAdapter
	 * 
	 */
	private class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count is list_image.size(), so emptying list_image removes every page after
			// notifyDataSetChanged.
			return list_image.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt ImageView is both added and returned as the page key, which is why
			// isViewFromObject can compare view and object by identity.
			container.addView(list_image.get(position));
			return list_image.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list_image.get(position));
		}

	}
}
