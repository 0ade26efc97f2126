package com.galrifen.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical container around a list or scroll view: pulling down while the content is at its top
 * asks the header listener to refresh, pulling up while it is at its bottom asks the footer listener
 * to load more. The content follows the finger and springs back on release.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private final int mTouchSlop;
	/** Distance in px the content must be pulled before release triggers a listener. */
	private final int mTrigger;
	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterLoadListener mFooterListener;
	private float mDownY;
	/** 1 pulling down, -1 pulling up, 0 idle. */
	private int mPull;
	private boolean mHeaderBusy, mFooterBusy;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp; at density 3 that is 180 px of finger travel.
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mFooterListener = listener;
	}

	/** Ends a refresh; a new pull down is accepted again. */
	public void onHeaderRefreshFinish() {
		// Brings the content back to its rest position.
		mHeaderBusy = false;
		scrollTo(0, 0);
	}

	/** Ends a load; a new pull up is accepted again. */
	public void onFooterLoadFinish() {
		mFooterBusy = false;
		scrollTo(0, 0);
	}

	/** Whether any child can still scroll in that direction (negative = up). */
	private boolean canChildScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Hidden children are ignored; any visible child that can still scroll blocks the
			// pull.
			if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				// Pull down only when the finger moves past the touch slop, a listener is set, no
				// refresh is running and the content is at its top.
				if (dy > mTouchSlop && mHeaderListener != null && !mHeaderBusy && !canChildScroll(-1)) {
					mPull = 1;
				} else if (dy < -mTouchSlop && mFooterListener != null && !mFooterBusy && !canChildScroll(1)) {
					mPull = -1;
				}
				break;
		}
		// Returning true takes the rest of the gesture from the child.
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (mPull == 0) {
					// Reached when no child took the touch, so the pull direction is decided here.
					return onInterceptTouchEvent(ev);
				}
				// Half the finger's travel, only in the pull's direction.
				scrollTo(0, (int) (mPull > 0 ? -Math.max(dy, 0) : -Math.min(dy, 0)) / 2);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancel never fires. The trigger is measured on finger travel, so 60 dp of travel
				// shows only 30 dp of movement.
				boolean fire = ev.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.abs(ev.getY() - mDownY) >= mTrigger;
				// Copied before the reset so the branches below still know the direction.
				int pull = mPull;
				mPull = 0;
				scrollTo(0, 0);
				if (fire && pull > 0) {
					// Set before the callback and cleared only by onHeaderRefreshFinish, so
					// further pulls down are refused until then.
					mHeaderBusy = true;
					mHeaderListener.onHeaderRefresh(this);
				} else if (fire && pull < 0) {
					// Cleared only by onFooterLoadFinish.
					mFooterBusy = true;
					mFooterListener.onFooterLoad(this);
				}
				return pull != 0;
		}
		return super.onTouchEvent(ev);
	}
}
