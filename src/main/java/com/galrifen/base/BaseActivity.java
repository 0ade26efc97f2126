package com.galrifen.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galrifen.ui.HomeFragment;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Base of the newer screens: the ui.BaseActivity base (title bar, checks, fragments) plus context
 * fields, swipe-back to close, and a network check.
 */
public class BaseActivity extends com.galrifen.ui.BaseActivity {
	/** This activity, set in onCreate. */
	protected Activity mActivity;
	/** This activity, set in onCreate. */
	protected Context mContext;
	private SwipeBackActivityHelper swipeBackHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mActivity and mContext are still null while super.onCreate runs.
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		// Created here, so getSwipeBackLayout and onPostCreate need onCreate to have run first.
		swipeBackHelper = new SwipeBackActivityHelper(this);
		swipeBackHelper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the content view is set, which the helper needs before it can attach its
		// layout.
		swipeBackHelper.onPostCreate();
	}

	/** The swipe-back layout, gesture enabled by default. */
	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	/** True when the active network is connected (the home screen's check). */
	public boolean isNetworkAvailable(Context context) {
		// Uses HomeFragment's static check with the context passed in, not this activity.
		return HomeFragment.isNetworkAvailable(context);
	}
}
