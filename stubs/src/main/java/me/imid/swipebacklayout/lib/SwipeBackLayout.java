/* Stand-in for ikew0ng's SwipeBackLayout: wraps an activity's window content; dragging it from the left edge slides it
   right, and letting go past a third of the width finishes the activity. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private Activity mActivity;
    private boolean mEnable = true;
    private int mEdgeFlags = 1;
    private boolean mTracking;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private final int mEdgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /** Whether the edge swipe works at all. */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Which edges a swipe may start from, as flags; only the left edge (1) is built. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    /** Moves the activity's window content into this layout, which takes its place. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!mEnable || mActivity == null) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mTracking = (mEdgeFlags & 1) != 0 && mDownX < mEdgeSize;
            return false;
        }
        float dx = e.getX() - mDownX;
        return mTracking && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mEnable || !mTracking || getChildCount() == 0) return super.onTouchEvent(e);
        View content = getChildAt(0);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, e.getX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                // This stub finishes only past a third of the width. The library's default
                // threshold is 0.3 of it, and a fast fling also finishes there.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > getWidth() / 3f) {
                    content.setTranslationX(getWidth());
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                } else {
                    content.animate().translationX(0).setDuration(200);
                }
                break;
        }
        return true;
    }
}
