/*
 * Screen that only shows the activity_dialog layout through BaseActivity, with no logic of its
 * own.
 */
package com.galrifen.ui;

import android.os.Bundle;

import com.galrifen.base.BaseActivity;

public class DialogActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
	}
}
