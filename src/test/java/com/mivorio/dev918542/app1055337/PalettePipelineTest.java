/*
 * Tests the palette path. PaletteStreamDecoder turns a PNG into a Palette over the eight
 * PaletteTargets bands, PaletteResourceEncoder writes that palette out, and decoding the written
 * bytes gives back equal swatches, targets and per-band swatches. The other tests check that a
 * stream beginning with a zero byte but holding no palette fails, and that PaletteTarget asks for
 * the original size and passes the palette on unchanged.
 */
package com.mivorio.dev918542.app1055337;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PalettePipelineTest {
	/**
	 * Listed darkest to lightest, the order the decoded palette is expected to report its targets
	 * in.
	 */
	private static final List<Target> BANDS = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND,
			PaletteTargets.THIRD, PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH,
			PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

	/**
	 * The same decoder is handed both PNG bytes and cached palette bytes below, so it is built
	 * with a palette decoder and Glide's stream bitmap decoder.
	 */
	private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(),
			new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));

	/** A PNG of four blue stripes, from dark to light. */
	private static byte[] stripes() {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// With eight bands, 0.1, 0.3, 0.6 and 0.9 fall in bands 0, 2, 4 and 7 (for example 0.9 × 8
		// = 7.2), so both the darkest and the lightest band get a swatch.
		float[] lightness = {0.1f, 0.3f, 0.6f, 0.9f};
		for (int i = 0; i < lightness.length; i++) {
			canvas.save();
			// Stripe i covers rows i × 10 to i × 10 + 10 across the full width, so four stripes
			// fill the 40 x 40 bitmap.
			canvas.clipRect(0, i * 10, 40, i * 10 + 10);
			canvas.drawColor(ColorUtils.HSLToColor(new float[] {220, 0.5f, lightness[i]}));
			canvas.restore();
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the stripe colours reach the decoder unchanged.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	@Test
	public void anImagesPaletteSurvivesTheCacheRoundTrip() throws IOException {
		Resource<Palette> decoded = decoder.decode(new ByteArrayInputStream(stripes()), 40, 40);
		Palette palette = decoded.get();
		assertFalse(palette.getSwatches().isEmpty());
		assertEquals(BANDS, palette.getTargets());
		// Index 2 of getHsl is lightness: the 0.1 stripe lies below 1/8 and the 0.9 stripe above
		// 7/8.
		assertTrue(palette.getSwatchForTarget(PaletteTargets.FIRST).getHsl()[2] < 1 / 8f);
		assertTrue(palette.getSwatchForTarget(PaletteTargets.EIGHTH).getHsl()[2] > 7 / 8f);

		ByteArrayOutputStream cached = new ByteArrayOutputStream();
		assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(decoded, cached));
		// The cached form begins with a 0 byte, while a PNG begins with 0x89, so the two inputs
		// the decoder takes differ in their first byte.
		assertEquals(0, cached.toByteArray()[0]);
		// The same decoder reads the cached bytes back; the result is compared by swatches and
		// targets only.
		Palette restored = decoder.decode(new ByteArrayInputStream(cached.toByteArray()), 40, 40).get();

		assertEquals(palette.getSwatches(), restored.getSwatches());
		assertEquals(palette.getTargets(), restored.getTargets());
		for (Target band : BANDS) {
			assertEquals(palette.getSwatchForTarget(band), restored.getSwatchForTarget(band));
		}
	}

	@Test
	public void aZeroByteWithoutAPaletteBehindItFails() {
		// Four bytes with a leading 0 but no palette after it must raise IOException rather than
		// return a palette.
		assertThrows(IOException.class,
				() -> decoder.decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 40, 40));
	}

	@Test
	public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() {
		final Palette[] received = new Palette[1];
		// An array slot holds the received palette, since the lambda cannot assign a local
		// variable.
		PaletteTarget target = new PaletteTarget(palette -> received[0] = palette);
		final int[] size = new int[2];
		// The size is reported before getSize returns; both sides are Glide's SIZE_ORIGINAL, so
		// the image is not scaled before its palette is taken.
		target.getSize((width, height) -> {
			size[0] = width;
			size[1] = height;
		});
		assertArrayEquals(new int[] {com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
				com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);

		// onResourceReady must hand on this very instance, which assertSame checks.
		Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.BLUE, 10)));
		target.onResourceReady(palette, null);
		assertSame(palette, received[0]);
	}
}
