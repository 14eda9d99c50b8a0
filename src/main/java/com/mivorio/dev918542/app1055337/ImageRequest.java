package com.mivorio.dev918542.app1055337;

import android.widget.ImageView;

/**
 * Fills a grid thumbnail with its loaded image, unless the view has been recycled for another
 * path in the meantime (its tag no longer names this path).
 */
public final class ImageRequest extends PhotoTagImageCallback {
	/**
	 * path must equal the tag set on view for the image to be filled in.
	 */
	public ImageRequest(ImageView view, String path) {
		super(view, path);
	}
}
