package com.galrifen.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galrifen.tools.Constants;

/**
 * Birthday step of the task chain (after the gender step): the birthday editor, which on a
 * successful update opens FillActivity, the name step.
 */
public class RwBirthdayActivity extends BirthdayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered like the other steps, so RealTaskActivity closes the whole chain.
		Constants.activitys.add(this);
		initTile("生日");
	}

	@Override
	protected void saved() {
		// Instead of returning, a save moves the chain on to FillActivity. This screen is not
		// finished here.
		startActivity(new Intent(this, FillActivity.class));
	}
}
