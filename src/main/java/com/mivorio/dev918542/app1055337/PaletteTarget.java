/*
 * Glide target that reports a fixed size and hands each loaded resource, cast to Palette, to an
 * optional PaletteCallback; the public constructor uses Integer.MIN_VALUE for both sides.
 */
package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
	PaletteCallback callback;
	private final int width;
	private final int height;

	public PaletteTarget(PaletteCallback paletteCallback) {
		// Integer.MIN_VALUE for both sides must pass the Util.isValidDimensions check in getSize, or
		// size requests throw.
		this(Integer.MIN_VALUE, Integer.MIN_VALUE, paletteCallback);
	}

	private PaletteTarget(int width, int height, PaletteCallback paletteCallback) {
		this.callback = paletteCallback;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
	}

	@Override
	public final void getSize(SizeReadyCallback cb) {
		// Answers at once on the calling thread; sizes that fail this check throw instead of
		// waiting for a later size.
		if (Util.isValidDimensions(this.width, this.height)) {
			cb.onSizeReady(this.width, this.height);
		} else {
			throw new IllegalArgumentException(
					"Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
							+ this.width
							+ " and height: "
							+ this.height
							+ ", either provide dimensions in the constructor or call override()"
			);
		}
	}

	@Override
	public final void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		// Any resource other than a Palette fails this cast with ClassCastException, so the
		// request must decode to Palette.
		final Palette palette = (Palette) resource;
		// callback is package-visible and not final, so it may have been cleared; with a null
		// callback the palette is dropped.
		if (callback != null) {
			callback.onPaletteReady(palette);
		}
	}
}
