/*
 * Robolectric tests of the gallery's index screen. The first checks the toolbar title, that the
 * grid holds four thumbnails that each end up showing their photo's colour, and that the content
 * ad layout stays empty. The second clicks a thumbnail and checks that the viewer built from the
 * started intent opens at that position. Native graphics mode makes drawn pixels real enough to
 * compare colours.
 */
package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
	@Test
	public void gridShowsAThumbnailForEachPhotoAndNoBanner() throws Exception {
		Gallery223362 activity = Robolectric.setupActivity(Gallery223362.class);
		assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());
		final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertEquals(4, grid.getChildCount());

		// Thumbnails decode on ImageLoader's background thread and are set through posts to the
		// main looper, so the looper runs until every child has a drawable.
		TestSupport.runMainLooperUntil(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (thumbnail(grid, i).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		for (int i = 0; i < 4; i++) {
			TestSupport.assertShowsColor(TestSupport.PHOTO_COLORS[i], thumbnail(grid, i));
		}
		// The banner helper is a no-op, so nothing is ever added to the ad container.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void aClickOpensTheViewerAtThatPhoto() {
		Gallery223362 activity = Robolectric.setupActivity(Gallery223362.class);
		((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(2).performClick();
		// Robolectric only records the click's intent, so the viewer is built from it by hand
		// below.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery223362_Content.class.getName(), started.getComponent().getClassName());

		Gallery223362_Content viewer = Robolectric.buildActivity(Gallery223362_Content.class, started).setup().get();
		// The clicked child's index, 2, becomes the pager's current item.
		assertEquals(2, viewer.photoPager.getCurrentItem());
	}

	private static ImageView thumbnail(RecyclerView grid, int position) {
		return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
	}
}
