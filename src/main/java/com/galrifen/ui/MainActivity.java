package com.galrifen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.galrifen.fragment.LeftFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The home screen: HomeFragment as content and LeftFragment as the sliding left menu.
 */
public class MainActivity extends BaseActivity {
	private SlidingMenu sm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_main);
		// The menu container comes with the layout and is moved into the SlidingMenu.
		View menu = findViewById(R.id.new_main_menu);
		((ViewGroup) menu.getParent()).removeView(menu);
		sm = new SlidingMenu(this);
		sm.setMode(SlidingMenu.LEFT);
		// When the menu is open, a quarter of the screen width still shows the content. For
		// example, 1080 px wide leaves 270 px.
		sm.setBehindOffset(getResources().getDisplayMetrics().widthPixels / 4);
		sm.setMenu(menu);
		sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// After a re-creation the fragment manager puts the saved fragments back itself.
		if (savedInstanceState == null) {
			// Both fragments go in one transaction, so content and menu appear together.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.new_main_content, new HomeFragment())
					.replace(R.id.new_main_menu, new LeftFragment())
					.commit();
		}
	}

	/** HomeFragment toggles the menu through this. */
	public SlidingMenu getSlidingMenu() {
		return sm;
	}

	/**
	 * Shows fragment as the content and closes the menu.
	 */
	public void switchConent(Fragment fragment, String title) {
		setTitle(title);
		// The replaced content is not put on a back stack, so Back does not return to it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.new_main_content, fragment)
				.commit();
		// Closes the menu so the new content is visible at once.
		sm.showContent();
	}
}
