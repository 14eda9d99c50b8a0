package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Holds the view softly, so a pending load does not keep it in memory.
 */
public final class PhotoTagImageCallback implements ImageLoader.ImageLoadListener {
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoTagImageCallback(PhotoView view, String tag) {
		this.viewRef = new SoftReference<>(view);
		this.expectedTag = tag;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		final PhotoView view = viewRef.get();

		if (view != null) {
			// Only set this drawable if the view hasn't
			// been either reused or another setImage
			// operation has started.
			boolean doSet = false;
			final Object tag = view.getTag();
			if (tag instanceof String) {
				final String tagStr = (String) tag;

				// The comparison ignores case. A null or non-String tag leaves the view untouched.
				doSet = tagStr.equalsIgnoreCase(expectedTag);
			}

			if (doSet) {
				view.setImageDrawable(drawable);
				// Clearing the tag makes any later callback with the same tag skip this view.
				view.setTag(null);
			}
		}
	}
}
