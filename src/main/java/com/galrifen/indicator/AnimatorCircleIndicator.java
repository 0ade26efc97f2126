/*
 * Draws one dot per page of a ViewPager and marks the current page by making its dot opaque white
 * and scaled up. setViewPager builds the dots and registers a page listener, and every page
 * selection rebuilds each dot's look through select. The shared listener field lets a later
 * setViewPager call detach from the previous pager before attaching to the new one.
 */
package com.galrifen.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page of a ViewPager; the dot of the current page is white and grows.
 */
public class AnimatorCircleIndicator extends LinearLayout {

	private ViewPager mPager;
	private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public AnimatorCircleIndicator(Context context) {
		this(context, null);
	}

	public AnimatorCircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/** Shows one dot per page of the pager's adapter and follows its page changes. */
	public void setViewPager(ViewPager pager) {
		// Detaching from the old pager keeps its page changes from moving these dots after the
		// pager is swapped.
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mListener);
		}
		mPager = pager;
		removeAllViews();
		// A pager without an adapter gets no dots. The count is read only here, so pages added
		// later do not get dots until setViewPager runs again.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		// The dot size is 6dp in pixels. At density 2 that is 12px, with 6px of margin on each
		// side, so each dot takes 24px of the row.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, lp);
		}
		pager.addOnPageChangeListener(mListener);
		// onPageSelected fires only when the page changes, so the starting page is marked here.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View dot = getChildAt(i);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
			dot.setBackground(shape);
			float scale = i == position ? 1.4f : 1f;
			// Scaling does not change the layout size, so an enlarged dot grows over its margins
			// without shifting its neighbours. At 12px, a scale of 1.4 draws the dot at about
			// 16.8px.
			dot.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
		}
	}
}
