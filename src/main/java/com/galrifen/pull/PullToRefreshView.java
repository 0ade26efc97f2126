package com.galrifen.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container the older screens declare around their content; it adds no behaviour of its own.
 */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	/**
	 * Layout inflation calls this two-argument constructor.
	 */
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
