package com.galrifen.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the Android host's part for tests and the start: starts activities the app asks for,
 * runs the main looper while replies from the stub server arrive, reads what is on screen.
 */
public final class Host {
	private Host() {
	}

	/** Runs the main looper (and its clock, by step) until cond holds or ten seconds have passed. */
	public static boolean await(BooleanSupplier cond, Duration step) {
		// Real time, not the looper clock, bounds the wait, because the stub server replies from
		// its own threads. The limit is a fixed ten seconds whatever step is.
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			// Runs the tasks that are due and moves the looper clock on by step. With a zero step,
			// delayed tasks such as countdowns never come due.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				// Gives the server's threads real time to post their replies before the next
				// round.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag for the caller. Returning false makes the caller's
				// assert fail instead of hanging.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	public static boolean await(BooleanSupplier cond) {
		return await(cond, Duration.ZERO);
	}

	/** Waits for the activity to start another one, and starts it as the host would. */
	public static Activity next(Activity from) {
		// A one-slot array, because the lambda cannot assign a local. getNextStartedActivity
		// consumes the intent, so it must be kept from the call that returned it.
		Intent[] started = new Intent[1];
		// The 200 ms steps let delayed navigation, such as the splash countdown, fire. Returns
		// null if nothing starts within ten seconds.
		if (!await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, Duration.ofMillis(200))) {
			return null;
		}
		return launch(started[0]);
	}

	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			// The intent needs an explicit component naming an Activity class.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types s into the text view id, as the user would. */
	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the shown TextViews (buttons and edit fields included), one line. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		// trim only drops the final space, so two texts give "a | b |".
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden or gone view hides its whole subtree. Texts come in depth-first order.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
