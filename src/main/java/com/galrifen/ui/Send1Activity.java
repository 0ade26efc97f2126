/*
 * Blank screen titled 活动1 that only inflates its layout and sets the title.
 */
package com.galrifen.ui;

import android.os.Bundle;

public class Send1Activity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send1);
		initTile("活动1");
	}
}
