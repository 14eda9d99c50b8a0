package com.mivorio.dev918542.app1055337;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either raw image bytes or a zero byte followed by serialized data, as
 * PaletteResourceEncoder writes it, and always returns a b resource.
 */
public class PaletteStreamDecoder implements e<InputStream, b> {
	private final e<InputStream, Bitmap> bitmapDecoder;
	private final e<InputStream, b> paletteDecoder;

	public PaletteStreamDecoder(e<InputStream, b> paletteDecoder, e<InputStream, Bitmap> decoder) {
		// This decoder supports both a previously created cached palette or an image for
		// palette generation
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = decoder;
	}

	@Override
	public final l<b> a(InputStream source, int width, int height) throws IOException {
		return decodeStream(source, width, height);
	}

	@Override
	public final String a() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

	private l<b> decodeStream(
			InputStream source, int outWidth, int outHeight
	) throws IOException {
		// Wrapping adds mark/reset support, so the first byte can be read and then put back.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		// A mark of one byte is enough because only one byte is read before reset. An empty stream
		// reads -1, which is nonzero, so it goes to the bitmap decoder.
		source.mark(1);

		// Peek at the first byte: a zero byte marks a serialized palette
		boolean hasMagic = source.read() != 0;
		source.reset();

		// If it appears we have an image, read it as such
		if (hasMagic) {
			// Width and height are only used on the image path.
			final l<Bitmap> bitmapResource = bitmapDecoder.a(source, outWidth, outHeight);
			try {
				// Make a palette from the image and return that instead
				b palette;
				palette = new b.a(bitmapResource.a())
						.a()
						.a(PaletteTargets.FIRST)
						.a(PaletteTargets.SECOND)
						.a(PaletteTargets.THIRD)
						.a(PaletteTargets.FOURTH)
						.a(PaletteTargets.FIFTH)
						.a(PaletteTargets.SIXTH)
						.a(PaletteTargets.SEVENTH)
						.a(PaletteTargets.EIGHTH)
						.b();
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					// Rebuilds from the same bitmap, which stays held until the finally block
					// releases it.
					b.a builder = new b.a(bitmapResource.a())
							.a()
							.a(PaletteTargets.FIRST)
							.a(PaletteTargets.SECOND)
							.a(PaletteTargets.THIRD)
							.a(PaletteTargets.FOURTH)
							.a(PaletteTargets.FIFTH)
							.a(PaletteTargets.SIXTH)
							.a(PaletteTargets.SEVENTH)
							.a(PaletteTargets.EIGHTH);
					// Retry without the builder's filters
					builder.a.clear();
					palette = builder.b();
				}
				return new c_2<>(palette);
			} finally {
				// The bitmap resource is released on success and failure alike. Only the built b
				// is returned.
				bitmapResource.c();
			}
		}

		// Consume the zero marker byte that precedes a serialized palette
		hasMagic = source.read() == 0;
		if (!hasMagic) {
			throw new IOException("Cannot read palette magic.");
		}

		// Decode the proceeding palette
		return paletteDecoder.a(source, outWidth, outHeight);
	}
}
