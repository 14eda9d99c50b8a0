package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the placeholder colours, and waiting for the image loader. */
final class TestSupport {
	/** The placeholder colour of each photo, in the order of the photo arrays. */
	static final int[] PHOTO_COLORS = {0xFFC62828, 0xFF2E7D32, 0xFF1565C0, 0xFFF9A825};

	/** Runs the main looper until the condition holds: the loader decodes on its own thread. */
	static void runMainLooperUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 10 ms give the loader about five seconds. The condition is checked before
		// each sleep, so one that already holds returns at once.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void assertShowsColor(int expected, ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the centre pixel is sampled, and alpha is not compared, just red, green and blue,
		// each within 7 steps.
		int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// JPEG may shift a solid colour by a few steps
		assertTrue(String.format("expected %08x, was %08x", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 8
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		// The try block closes the caller's stream, even when the copy fails.
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			stream.transferTo(out);
			return out.toByteArray();
		}
	}
}
