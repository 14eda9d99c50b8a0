/*
 * Walks both screens as a user would. Each activity is built from the intent that starts it: the
 * package's launch intent first, then the intent the grid records when its first thumbnail is
 * clicked. Before each screenshot, the main looper runs until the first thumbnail, and later the
 * viewer's photo, has a drawable. The window's decor view is then drawn into a bitmap and written
 * out as a PNG.
 */
package com.mivorio.dev918542.app1055337;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here: launches the manifest's launcher activity as
 * Android does, clicks the first thumbnail, and saves a screenshot of each screen to
 * target/screenshots/. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the manifest's launcher activity, so the entry screen is found
		// as Android finds it rather than named here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity index = start(launch);
		final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
		// The thumbnail is set by a post from ImageLoader, so the looper runs until child 0 has a
		// drawable.
		TestSupport.runMainLooperUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
		screenshot(index, "index.png");

		grid.getChildAt(0).performClick();
		// Robolectric only records the started intent, so the viewer is built from it here.
		Activity viewer = start(shadowOf(index).getNextStartedActivity());
		final ImageView photo = (ImageView) viewer.findViewById(R.id.photo);
		TestSupport.runMainLooperUntil(() -> photo.getDrawable() != null);
		screenshot(viewer, "viewer.png");
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The component's class is loaded by name; asSubclass throws ClassCastException if it is
		// not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the whole window fits.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots", name);
		// Creates target/screenshots when it is missing; an existing file of the same name is
		// overwritten.
		file.getParentFile().mkdirs();
		// try-with-resources closes the stream even when compress throws.
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
