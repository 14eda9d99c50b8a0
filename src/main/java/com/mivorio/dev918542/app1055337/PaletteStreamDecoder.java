package com.mivorio.dev918542.app1055337;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads either raw image bytes or a zero byte followed by serialized data, as
 * PaletteResourceEncoder writes it, and always returns a Palette resource.
 */
public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;

	public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> decoder) {
		// This decoder supports both a previously created cached palette or an image for
		// palette generation
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = decoder;
	}

	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return decodeStream(source, width, height);
	}

	@Override
	public final String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}

	/**
	 * A palette builder for the bitmap that asks for the eight PaletteTargets bands only.
	 */
	private static Palette.Builder bandsBuilder(Bitmap bitmap) {
		return new Palette.Builder(bitmap)
				.clearTargets()
				.addTarget(PaletteTargets.FIRST)
				.addTarget(PaletteTargets.SECOND)
				.addTarget(PaletteTargets.THIRD)
				.addTarget(PaletteTargets.FOURTH)
				.addTarget(PaletteTargets.FIFTH)
				.addTarget(PaletteTargets.SIXTH)
				.addTarget(PaletteTargets.SEVENTH)
				.addTarget(PaletteTargets.EIGHTH);
	}

	private Resource<Palette> decodeStream(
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
			final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, outWidth, outHeight);
			try {
				// Make a palette from the image and return that instead
				Palette palette = bandsBuilder(bitmapResource.get()).generate();
				if (palette.getSwatches().isEmpty()) {
					// Rebuilds from the same bitmap, which stays held until the finally block
					// releases it.
					Palette.Builder builder = bandsBuilder(bitmapResource.get());
					// Retry without the builder's filters
					builder.clearFilters();
					palette = builder.generate();
				}
				return new SimpleResource<>(palette);
			} finally {
				// The bitmap resource is released on success and failure alike. Only the built Palette
				// is returned.
				bitmapResource.recycle();
			}
		}

		// Consume the zero marker byte that precedes a serialized palette
		hasMagic = source.read() == 0;
		if (!hasMagic) {
			throw new IOException("Cannot read palette magic.");
		}

		// Decode the proceeding palette
		return paletteDecoder.decode(source, outWidth, outHeight);
	}
}
