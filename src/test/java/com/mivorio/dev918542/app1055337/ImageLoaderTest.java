/*
 * Tests ImageLoader with two asset photos. A view whose tag changed while its load was pending
 * stays empty, and a finished load comes back from the cache as the same drawable. An image larger
 * than the largest texture is halved until it fits. Each test starts with a new loader and ends by
 * clearing the texture size it may have set.
 */
package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private static final String RED = "Gallery223362/gallery_0/photo_1.jpg";
	private static final String GREEN = "Gallery223362/gallery_0/photo_2.png";

	private final Application app = RuntimeEnvironment.getApplication();
	private ImageLoader loader;

	@Before
	public void freshLoader() {
		// The loader is one per process: start each test with an empty cache
		ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
		loader = ImageLoader.getInstance(app);
	}

	@After
	public void forgetTextureSize() {
		// Resetting to 0 keeps a size set in one test from carrying into the next.
		ReflectionHelpers.setStaticField(MaxTextureSizeProbe.class, "cachedMaxTextureSize", 0);
	}

	private ImageView waitingFor(String path) {
		ImageView view = new ImageView(app);
		view.setTag(path);
		// A fresh loader has nothing cached, so get returns null and queues a decode; the view is
		// tagged first because ImageRequest compares the tag with the path.
		assertNull(loader.get(path, new ImageRequest(view, path)));
		return view;
	}

	@Test
	public void aRecycledViewIsNotFilledWithTheOldImageWhileALoadedOneComesBackAtOnce() throws Exception {
		ImageView recycled = waitingFor(RED);
		final ImageView waiting = waitingFor(RED);
		// Retagging the first view mimics a grid cell recycled for another photo before its image
		// arrived.
		recycled.setTag(GREEN);
		TestSupport.runMainLooperUntil(() -> waiting.getDrawable() != null);

		assertNull(recycled.getDrawable());
		assertEquals(GREEN, recycled.getTag());
		assertNull(waiting.getTag());
		// The single-thread executor decodes the two requests in order, so the second drawable,
		// the one filling waiting, is the last put in the cache and is returned at once.
		assertSame(waiting.getDrawable(), loader.get(RED, null));
	}

	@Test
	public void imagesLargerThanTheMaximumTextureAreSampledDown() throws Exception {
		ReflectionHelpers.setStaticField(MaxTextureSizeProbe.class, "cachedMaxTextureSize", 100);
		final ImageView view = waitingFor(RED);
		TestSupport.runMainLooperUntil(() -> view.getDrawable() != null);
		// The loop doubles inSampleSize while 480 divided by it exceeds 100: 480, 240 and 120 all
		// do, so it stops at 8.
		Bitmap bitmap = loader.get(RED, null).getBitmap();
		// 480 x 320 halved until both sides fit in 100
		assertEquals(60, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
	}
}
