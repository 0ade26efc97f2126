package com.galrifen.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started screens (weakly) so code without a context can find the current one.
 */
public class ActUtil {
	private static final ActUtil instance = new ActUtil();
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static ActUtil getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// Entries are never checked for duplicates.
		activities.add(new WeakReference<Activity>(activity));
	}

	/** The most recently added activity that is not finishing, or null. */
	public synchronized Activity getTopActivity() {
		// Walks from the newest entry. Dead or finishing entries met on the way are removed; older
		// ones stay.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a != null && !a.isFinishing())
				return a;
			// Removing while walking backwards keeps the remaining indices valid.
			activities.remove(i);
		}
		return null;
	}
}
