package com.mivorio.dev918542.app1055337;

import android.graphics.drawable.Drawable;
import android.support.v7.d.b;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

public final class PaletteTarget extends a {
	PaletteCallback callback;
	private final int width;
	private final int height;

	public PaletteTarget(PaletteCallback paletteCallback) {
		// Integer.MIN_VALUE for both sides must pass the h.a check in a(g), or size requests
		// throw.
		this(Integer.MIN_VALUE, Integer.MIN_VALUE, paletteCallback);
	}

	private PaletteTarget(int width, int height, PaletteCallback paletteCallback) {
		this.callback = paletteCallback;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void a(Drawable placeholder) {
		super.a(placeholder);
	}

	@Override
	public final void a(g cb) {
		if (h.a(this.width, this.height)) {
			cb.a(this.width, this.height);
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
	public final void a(Exception e, Drawable errorDrawable) {
		super.a(e, errorDrawable);
	}

	@Override
	public final void a(Object resource, c glideAnimation) {
		// Any other resource type fails here with ClassCastException.
		final b palette = (b) resource;
		// With no callback set, the result is dropped.
		if (callback != null) {
			callback.onPaletteReady(palette);
		}
	}
}
