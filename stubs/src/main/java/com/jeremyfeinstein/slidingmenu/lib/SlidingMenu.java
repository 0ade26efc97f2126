/* Stand-in for jfeinstein's SlidingMenu: a menu view behind a content view; opening slides the content right to
   uncover the menu. Only the left menu is built. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    /** attachToActivity: wrap the whole window (title bar included) or only the activity's content view. */
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
    /** setTouchModeAbove: swipe right from the left edge, from anywhere, or not at all, to open. */
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;

    private View mMenu, mContent;
    private int mBehindOffset;
    private int mTouchMode = TOUCHMODE_MARGIN;
    private boolean mShowing, mCloseOnUp;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only LEFT is built, so there is nothing to switch. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchMode = touchMode;
    }

    /** How much of the content stays visible while the menu is open (px). */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        requestLayout();
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setMenu(View menu) {
        if (mMenu != null) removeView(mMenu);
        mMenu = menu;
        menu.setVisibility(mShowing ? VISIBLE : INVISIBLE);
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(int layoutRes) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    public void setContent(View content) {
        if (mContent != null) removeView(mContent);
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts this menu into the activity, taking its window's or content's view as the content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content != null) setContent(content);
    }

    public boolean isMenuShowing() {
        return mShowing;
    }

    public void toggle() {
        if (mShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        mShowing = true;
        if (mMenu != null) mMenu.setVisibility(VISIBLE);
        if (mContent != null) mContent.animate().translationX(menuWidth()).setDuration(250);
    }

    public void showContent() {
        mShowing = false;
        if (mContent == null) return;
        mContent.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!mShowing && mMenu != null) mMenu.setVisibility(INVISIBLE);
            }
        });
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMenu != null) {
            mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - mBehindOffset), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShowing && mContent != null) mContent.setTranslationX(menuWidth());
    }

    /** A horizontal swipe opens or closes the menu; a touch on the uncovered content while open closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mContent == null) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mCloseOnUp = mShowing && mDownX >= mContent.getTranslationX();
            return mCloseOnUp;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && swiped(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mContent != null) {
            swiped(e);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mCloseOnUp) {
            mCloseOnUp = false;
            showContent();
        }
        return true;
    }

    /** Opens or closes the menu when the move is a horizontal swipe the touch mode allows. */
    private boolean swiped(MotionEvent e) {
        // The menu snaps open or shut once the move passes the touch slop. jfeinstein's
        // SlidingMenu drags the content along with the finger instead.
        float dx = e.getX() - mDownX;
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(e.getY() - mDownY)) return false;
        if (mShowing && dx < 0) {
            mCloseOnUp = false;
            showContent();
            return true;
        }
        boolean fromEdge = mDownX < 30 * getResources().getDisplayMetrics().density;
        if (!mShowing && dx > 0 && (mTouchMode == TOUCHMODE_FULLSCREEN || mTouchMode == TOUCHMODE_MARGIN && fromEdge)) {
            showMenu();
            return true;
        }
        return false;
    }
}
