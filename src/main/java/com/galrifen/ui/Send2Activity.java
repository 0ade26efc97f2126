/*
 * Blank screen titled 活动2 that only inflates its layout and sets the title.
 */
package com.galrifen.ui;

import android.os.Bundle;

public class Send2Activity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send2);
		initTile("活动2");
	}
}
