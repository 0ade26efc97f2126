/*
 * Lays RadioButtons out in wrapping rows instead of one line. onMeasure and onLayout apply the
 * same wrap rule: a visible child starts a new row when it would pass the right edge and the
 * current row already holds something. A row is as tall as its tallest child plus margins. GONE
 * children are skipped in both passes, so the two passes must stay in step.
 */
package com.galrifen.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that lays its children out left to right, wrapping into a new row when one is full.
 */
public class FlowLayoutRadioGroup extends RadioGroup {

	public FlowLayoutRadioGroup(Context context) {
		super(context);
	}

	public FlowLayoutRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, every child fits on one row.
			maxWidth = Integer.MAX_VALUE;
		}
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test puts a child wider than maxWidth alone on its own row instead of
			// leaving an empty row. With maxWidth 300 and three 120px children, the third would
			// make 360, so it wraps: the width is 240 and the height is two rows.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			width = Math.max(width, x);
			rowHeight = Math.max(rowHeight, h);
		}
		// Adds the last row, which no later wrap has counted.
		height += rowHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right limit in the view's own coordinates. x starts at the left padding, so this test
		// matches the 0-based test in onMeasure.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			// Margins are added inside the slot that w and h reserve, so a child sits offset from
			// its neighbours by its own margins.
			int left = x + lp.leftMargin, top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
