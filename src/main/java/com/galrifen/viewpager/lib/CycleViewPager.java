package com.galrifen.viewpager.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Plain ViewPager; QianggouActivity only declares a field of this type.
 */
public class CycleViewPager extends ViewPager {

	/**
	 * Only the XML constructor exists, so this view can be inflated but not built in code.
	 */
	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
