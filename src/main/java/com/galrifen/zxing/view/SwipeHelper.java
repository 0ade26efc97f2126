package com.galrifen.zxing.view;

import android.app.Activity;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Lets an activity be closed by swiping from a screen edge; wraps {@link SwipeBackActivityHelper}.
 */
public class SwipeHelper {

	private final SwipeBackActivityHelper mHelper;

	public SwipeHelper(Activity activity) {
		// One helper per activity; the calls below follow the activity's lifecycle.
		mHelper = new SwipeBackActivityHelper(activity);
	}

	/** Call from onCreate. */
	public void onActivityCreate() {
		mHelper.onActivityCreate();
	}

	/** Edge flags as in SwipeBackLayout (1 = left). */
	public void setSwipeEdge(int edge) {
		// The value goes to SwipeBackLayout unchanged; edge flags can be combined with |.
		mHelper.getSwipeBackLayout().setEdgeTrackingEnabled(edge);
	}

	/** Call from onPostCreate. */
	public void onPostCreate() {
		mHelper.onPostCreate();
	}
}
