/*
 * Pages a ViewPager forward on a timer: one runnable moves to the next page and posts itself again
 * after mInterval milliseconds on the view's own message queue, wrapping with a modulo.
 * startAutoScroll and stopAutoScroll set mAuto and add or drop the pending post. Detaching from
 * the window drops the post, and reattaching posts it again while mAuto is still set.
 */
package com.galrifen.viewpager.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval, wrapping from the last page to the first.
 */
public class AutoLoopViewPager extends ViewPager {

	private long mInterval = 3000;
	private boolean mAuto;
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// With 4 pages, page 3 moves to (3 + 1) % 4 = 0, animated. With 0 or 1 page
				// nothing moves, but the runnable keeps posting itself.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, mInterval);
		}
	};

	public AutoLoopViewPager(Context context) {
		super(context);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Time between page changes, in milliseconds. */
	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		mAuto = true;
		// Dropping any pending post first stops a second start from running two timers and halving
		// the interval.
		removeCallbacks(mNext);
		postDelayed(mNext, mInterval);
	}

	public void stopAutoScroll() {
		mAuto = false;
		removeCallbacks(mNext);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAuto) {
			startAutoScroll();
		}
	}
}
