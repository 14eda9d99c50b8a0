package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Fills a grid thumbnail with its loaded image, unless the view has been recycled for another
 * path in the meantime (its tag no longer names this path).
 */
public final class ImageRequest implements ImageLoader.ImageLoadListener {
	private final SoftReference<ImageView> viewRef;
	private final String path;

	public ImageRequest(ImageView view, String path) {
		this.viewRef = new SoftReference<>(view);
		this.path = path;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		final ImageView view = viewRef.get();
		if (view != null && view.getTag() instanceof String && ((String) view.getTag()).equalsIgnoreCase(path)) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
