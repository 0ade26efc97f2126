package com.galrifen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galrifen.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (`mvn -q test -Dtest=Start`): runs the stub server, points the app at it, launches the
 * manifest's LAUNCHER activity as the Android host would, follows each activity the app starts,
 * prints it with its texts, and saves the landing screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Launches the manifest's LAUNCHER activity by resolving it rather than naming a class, then
	 * follows each activity started after it.
	 */
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
			main.setClassName(app, launcher.activityInfo.name);
			Activity activity = Host.launch(main);
			Activity shown = activity;
			// Host.next gives null once no further activity was started, so shown ends as the last
			// activity reached.
			while (activity != null) {
				shown = activity;
				System.out.println("activity: " + activity.getClass().getName());
				System.out.println("  texts: " + Host.texts(activity));
				activity = Host.next(activity);
			}
			View root = shown.getWindow().getDecorView();
			// createBitmap rejects a zero width or height, so an unlaid-out window still gives a
			// 1x1 image.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/start.png");
		} finally {
			// Runs even when a launch or assertion fails, so the server is always stopped.
			server.stop();
		}
	}
}
