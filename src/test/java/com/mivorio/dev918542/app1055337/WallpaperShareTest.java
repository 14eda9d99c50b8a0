/*
 * Robolectric tests of the gallery index and the viewer screen's wallpaper and share actions,
 * driven through their context menus and options menu. Wallpaper runs either export the asset into
 * a Pictures folder and hand a chooser an ACTION_ATTACH_DATA media URI, or fall back to
 * WallpaperManager when the chooser cannot start. A static capture in the shadow receives that
 * fallback write. Before each test, storage is granted and the capture is cleared, so state from
 * one test never leaks into the next.
 */
package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShareTest.RecordingWallpaperManager.class)
public class WallpaperShareTest {
	/** Robolectric's own WallpaperManager shadow cannot load on SDK 35: this one records the stream. */
	@Implements(WallpaperManager.class)
	public static class RecordingWallpaperManager {
		/**
		 * Holds the bytes of the last setStream call; it is static because the app reaches the
		 * shadow through its own WallpaperManager instance.
		 */
		static byte[] wallpaper;

		@Implementation
		protected static WallpaperManager getInstance(Context context) {
			// Shadow.newInstanceOf builds a WallpaperManager without its real constructor, so the
			// app's setStream call lands in this shadow.
			return Shadow.newInstanceOf(WallpaperManager.class);
		}

		@Implementation
		protected void setStream(InputStream stream) throws IOException {
			// readAll copies the whole stream and closes it.
			wallpaper = TestSupport.readAll(stream);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The folder the exports are read back from; the permission test also expects it to be absent
	 * or empty.
	 */
	private final File exports = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Spartan Wallpaper");

	@Before
	public void grantStorage() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		RecordingWallpaperManager.wallpaper = null;
	}

	private byte[] asset(String name) throws IOException {
		return TestSupport.readAll(app.getAssets().open("Gallery223362/gallery_0/" + name));
	}

	/** Long-presses the view and picks the context menu's item of that group, as Android does. */
	private static void pickContextItem(Activity activity, View view, int group) {
		// ContextMenuBuilder is the menu the framework fills on a long press; createContextMenu
		// lets the view's listeners add their items.
		ContextMenu menu = new ContextMenuBuilder(activity);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				// Dispatching with FEATURE_CONTEXT_MENU routes the item to the activity's
				// onContextItemSelected. The loop stops at the first matching group.
				activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.getItem(i));
				return;
			}
		}
		throw new AssertionError("no item of group " + group);
	}

	private static View thumbnailEntry(Gallery223362 activity, int position) {
		// getChildAt counts laid-out rows, so position matches the adapter position only while the
		// list is unscrolled.
		return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position);
	}

	private Gallery223362_Content viewerAt(int position) {
		Intent intent = new Intent(app, Gallery223362_Content.class).putExtra("index_position", position);
		return Robolectric.buildActivity(Gallery223362_Content.class, intent).setup().get();
	}

	/** The intent inside the chooser that the activity started last. */
	private static Intent chosen(Activity activity, String action) {
		// getNextStartedActivity removes the intent it returns, so two calls in one test see two
		// successive starts.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, inner.getAction());
		return inner;
	}

	private void assertExported(String name, byte[] photo, Activity activity) throws IOException {
		assertArrayEquals(photo, Files.readAllBytes(new File(exports, name).toPath()));
		Uri media = chosen(activity, Intent.ACTION_ATTACH_DATA).getData();
		// The prefix shows the chooser gets a MediaStore entry rather than a file path.
		assertTrue(media.toString(), media.toString().startsWith("content://media/external/images/media/"));
	}

	@Test
	public void wallpaperFromTheIndexExportsThePhotoUnderAFreshNameEachTime() throws IOException {
		Gallery223362 activity = Robolectric.setupActivity(Gallery223362.class);
		pickContextItem(activity, thumbnailEntry(activity, 1), 1);
		assertExported("wallpaper.png", asset("photo_2.png"), activity);
		// The first export is still on disk, so the second run of the same photo must take the
		// next name, wallpaper1.png.
		pickContextItem(activity, thumbnailEntry(activity, 1), 1);
		assertExported("wallpaper1.png", asset("photo_2.png"), activity);
	}

	@Test
	public void wallpaperFromAViewerLongPressExportsTheCurrentPhoto() throws IOException {
		Gallery223362_Content activity = viewerAt(2);
		// The menu is registered on the photo view of the page fragment at position 2, not on the
		// activity's root view.
		View photo = activity.pagerAdapter.fragmentRefs.get(2).get().getView().findViewById(R.id.photo);
		pickContextItem(activity, photo, 1);
		assertExported("wallpaper.jpg", asset("photo_3.jpg"), activity);
	}

	@Test
	public void refusedChooserSetsTheWallpaperDirectlyAndToastsOnce() throws IOException {
		// With checkActivities on, starting an unresolved intent throws, which is what drives the
		// direct setStream fallback.
		shadowOf(app).checkActivities(true);
		Gallery223362_Content activity = viewerAt(0);
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		assertArrayEquals(asset("photo_1.jpg"), RecordingWallpaperManager.wallpaper);

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// idle delivers both broadcasts on the main looper before the toast count is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Two change broadcasts yield one toast, so the receiver reacts to the first change only.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWallpaperChangeTheAppDidNotStartShowsNoToast() {
		Robolectric.setupActivity(Gallery223362.class);
		// Both screens are up, yet no wallpaper action ran, so the broadcast must be ignored.
		viewerAt(0);
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void withoutStorageTheWallpaperActionAsksForIt() {
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery223362 activity = Robolectric.setupActivity(Gallery223362.class);
		pickContextItem(activity, thumbnailEntry(activity, 0), 1);
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// The short circuit covers the case where the folder was never created.
		assertFalse(exports.exists() && exports.list().length > 0);
	}

	@Test
	public void shareFromTheIndexStreamsTheAssetThroughTheAppsProvider() throws IOException {
		Gallery223362 activity = Robolectric.setupActivity(Gallery223362.class);
		// Group 3 on entry 3 is the share item for photo_4.png.
		pickContextItem(activity, thumbnailEntry(activity, 3), 3);
		Uri stream = chosen(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
		// getType resolves through the app's own provider, which reports the asset's type.
		assertEquals("image/png", app.getContentResolver().getType(stream));
		assertArrayEquals(asset("photo_4.png"), TestSupport.readAll(app.getContentResolver().openInputStream(stream)));
	}

	@Test
	public void shareFromTheViewerStreamsACopyThroughTheFileProvider() throws IOException {
		Gallery223362_Content activity = viewerAt(1);
		shadowOf(activity).clickMenuItem(R.id.share);
		Uri stream = chosen(activity, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
		// The copy is served under the package name plus ".provider".
		assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
		assertArrayEquals(asset("photo_2.png"), TestSupport.readAll(app.getContentResolver().openInputStream(stream)));

		// Where the copy cannot be written, the share starts nothing and the viewer stays up.
		File files = activity.getFilesDir();
		for (File copy : files.listFiles()) {
			copy.delete();
		}
		// The folder must be emptied first, since a non-empty directory cannot be deleted. A plain
		// file in its place makes writing the copy fail.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(activity).clickMenuItem(R.id.share);
		// A null here means the failed copy started no chooser.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
