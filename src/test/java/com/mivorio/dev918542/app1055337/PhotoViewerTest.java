/*
 * Robolectric tests of the photo viewer. It opens at the index_position extra and shows that
 * page's title, caption and photo colour, then moves to the next page after a drag. The captions
 * menu item hides the panel on every live page, fading only the current one, then shows them all
 * again. Hidden captions also stay hidden on pages made later and after the activity is recreated.
 */
package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
	private ActivityController<Gallery223362_Content> open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery223362_Content.class)
				.putExtra("index_position", position);
		// setup takes the activity through create, start and resume, so the pager's first pages
		// exist when this returns.
		return Robolectric.buildActivity(Gallery223362_Content.class, intent).setup();
	}

	private static View page(Gallery223362_Content activity, int position) {
		return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	private static int captionVisibility(Gallery223362_Content activity, int position) {
		return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
	}

	@Test
	public void opensAtThePassedPositionAndSwipesToTheNext() throws Exception {
		Gallery223362_Content activity = open(2).get();
		assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());
		assertEquals(2, activity.photoPager.getCurrentItem());
		View page = page(activity, 2);
		assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
		final ImageView photo = (ImageView) page.findViewById(R.id.photo);
		// The photo decodes on ImageLoader's background thread, so the looper runs until it is
		// set.
		TestSupport.runMainLooperUntil(() -> photo.getDrawable() != null);
		TestSupport.assertShowsColor(TestSupport.PHOTO_COLORS[2], photo);

		PhotoViewPager pager = activity.photoPager;
		pager.beginFakeDrag();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// Ten steps of a tenth of the width each, idling 10 ms between them, drag one whole
			// page to the left; a negative offset moves toward the next page.
			pager.fakeDragBy(-pager.getWidth() / 10f);
		}
		pager.endFakeDrag();
		// Idling a second lets the pager settle on the new page before the current item is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, pager.getCurrentItem());
		assertEquals("Yellow", ((TextView) page(activity, 3).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsItemHidesEveryLivePageAndShowsThemAgain() {
		Gallery223362_Content activity = open(1).get();
		// Around position 1 the pager holds pages 0, 1 and 2, and all three are hidden.
		shadowOf(activity).clickMenuItem(R.id.captions);
		// The current page fades out first
		assertEquals(View.VISIBLE, captionVisibility(activity, 1));
		assertEquals(View.GONE, captionVisibility(activity, 0));
		assertEquals(View.GONE, captionVisibility(activity, 2));
		// After a second the fade-out has ended and the current page's panel is GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, captionVisibility(activity, 1));

		shadowOf(activity).clickMenuItem(R.id.captions);
		// Showing is never animated: setCaptionVisible takes its else branch, ends any fade and
		// sets VISIBLE at once, so no idling is needed.
		for (int position = 0; position <= 2; position++) {
			assertEquals(View.VISIBLE, captionVisibility(activity, position));
		}
	}

	@Test
	public void hiddenCaptionsStayHiddenOnPagesMadeLaterAndAfterRecreation() {
		ActivityController<Gallery223362_Content> controller = open(0);
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		// Jumping straight to 3 builds that page after captions were hidden, so it must start with
		// its panel GONE.
		controller.get().photoPager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, captionVisibility(controller.get(), 3));

		// recreate destroys and rebuilds the activity; the current page and each page's caption
		// state must come back, and PhotoViewerFragment keeps the latter in its arguments.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, controller.get().photoPager.getCurrentItem());
		assertEquals(View.GONE, captionVisibility(controller.get(), 3));
		assertEquals(View.GONE, captionVisibility(controller.get(), 2));
	}
}
