package com.galrifen.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView counting down whole seconds, shown as HH:mm:ss; it stops at 00:00:00.
 */
public class Timezhidingyi extends TextView implements Runnable {

	private long mSeconds;
	private boolean mRun;

	public Timezhidingyi(Context context) {
		super(context);
	}

	public Timezhidingyi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the remaining time in seconds and shows it. */
	public void setTimes(long seconds) {
		// Negative input shows 00:00:00.
		mSeconds = Math.max(seconds, 0);
		show();
	}

	public boolean isRun() {
		return mRun;
	}

	/** Starts taking one second off every second. */
	public void start() {
		mRun = true;
		// Clearing a queued tick first keeps a second start from counting twice as fast.
		removeCallbacks(this);
		postDelayed(this, 1000);
	}

	@Override
	public void run() {
		// Keeps a tick at zero from going negative.
		if (mSeconds > 0) {
			mSeconds--;
		}
		show();
		// At zero the loop ends and isRun turns false; starting at 0 shows 00:00:00 once more and
		// stops.
		if (mSeconds > 0) {
			postDelayed(this, 1000);
		} else {
			mRun = false;
		}
	}

	private void show() {
		// Hours are not capped: 90061 s shows 25:01:01.
		setText(String.format(Locale.US, "%02d:%02d:%02d", mSeconds / 3600, mSeconds / 60 % 60, mSeconds % 60));
	}
}
