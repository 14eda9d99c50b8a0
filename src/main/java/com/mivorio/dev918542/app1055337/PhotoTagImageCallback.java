/*
 * Sets a loaded drawable on an ImageView only if the view is still reachable and still carries the
 * expected String tag, compared ignoring case. The view is held through a SoftReference, so it can
 * be collected while a load is pending.
 */
package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class PhotoTagImageCallback implements ImageLoader.ImageLoadListener {
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public PhotoTagImageCallback(ImageView view, String tag) {
		this.viewRef = new SoftReference<>(view);
		this.expectedTag = tag;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		final ImageView view = viewRef.get();

		if (view != null) {
			// Only set this drawable if the view hasn't
			// been either reused or another setImage
			// operation has started.
			boolean doSet = false;
			final Object tag = view.getTag();
			if (tag instanceof String) {
				final String tagStr = (String) tag;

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
