/* Stand-in for the ultra-ptr load-more fork's PtrFrameLayout: wraps one content view; pulling it down at the top
   starts a refresh, pulling it up at the bottom starts a load-more, each shown by a header/footer view. */
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PtrFrameLayout extends ViewGroup {

    /** Which pulls are allowed. */
    public enum Mode { NONE, REFRESH, LOAD_MORE, BOTH }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View mHeader, mFooter, mContent;
    private PtrHandler mHandler;
    private Mode mMode = Mode.BOTH;
    private boolean mDisableHorizontal, mHorizontal;
    private int mState = IDLE;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDrag;
    private int mOffset;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** When true, a mostly horizontal move never starts a pull (for horizontally scrolling content). */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableHorizontal = disable;
    }

    /** View shown above the content while pulling down and refreshing. */
    public void setHeaderView(View header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** View shown below the content while pulling up and loading more. */
    public void setFooterView(View footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a refresh or load-more and slides the content back. */
    public void refreshComplete() {
        mState = IDLE;
        animateTo(0);
    }

    /** Any child other than the header and footer is the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeader && child != mFooter) mContent = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (mContent != null) mContent.layout(0, 0, w, h);
        if (mHeader != null) mHeader.layout(0, -mHeader.getMeasuredHeight(), w, 0);
        if (mFooter != null) mFooter.layout(0, h, w, h + mFooter.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHandler == null) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDrag = 0;
                mHorizontal = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX, dy = e.getY() - mDownY;
                if (mDrag == 0 && mState == IDLE && !mHorizontal) {
                    if (mDisableHorizontal && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontal = true;
                    } else if (dy > mTouchSlop && (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                            && mHandler.checkCanDoRefresh(this, mContent, mHeader)) {
                        startDrag(e, 1);
                    } else if (dy < -mTouchSlop && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH)
                            && mHandler.checkCanDoLoadMore(this, mContent, mFooter)) {
                        startDrag(e, -1);
                    }
                }
                // The pull is halved here. Ultra-ptr divides it by its resistance setting, 1.7 by
                // default.
                if (mDrag != 0) {
                    // Half resistance; the content never crosses its resting place the other way.
                    setOffset(mDrag * Math.max(0, (int) (mDrag * (e.getY() - mDownY) / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    release(mDrag, e.getActionMasked() == MotionEvent.ACTION_UP);
                    mDrag = 0;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** Takes the gesture from the content: it gets a cancel, the pull is measured from here. */
    private void startDrag(MotionEvent e, int direction) {
        mDrag = direction;
        mDownY = e.getY();
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /** A pull past the header's (footer's) height starts the refresh (load-more); a shorter one springs back. */
    private void release(int direction, boolean up) {
        int threshold = threshold(direction > 0 ? mHeader : mFooter);
        // Here, reaching the header's or footer's own height is enough. Ultra-ptr by default needs
        // 1.2 times the header height.
        if (!up || Math.abs(mOffset) < threshold) {
            animateTo(0);
            return;
        }
        animateTo(direction * threshold);
        if (direction > 0) {
            mState = REFRESHING;
            mHandler.onRefreshBegin(this);
        } else {
            mState = LOADING;
            mHandler.onLoadMoreBegin(this);
        }
    }

    private int threshold(View v) {
        int h = v == null ? 0 : v.getHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    private void animateTo(int target) {
        if (mAnimator != null) mAnimator.cancel();
        if (mOffset == target) return;
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }
}
