package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets that PaletteStreamDecoder asks for: eight lightness bands of equal
 * width, from the darkest (FIRST) to the lightest (EIGHTH).
 */
final class PaletteTargets {
	static final Target FIRST = lightnessBand(0);
	static final Target SECOND = lightnessBand(1);
	static final Target THIRD = lightnessBand(2);
	static final Target FOURTH = lightnessBand(3);
	static final Target FIFTH = lightnessBand(4);
	static final Target SIXTH = lightnessBand(5);
	static final Target SEVENTH = lightnessBand(6);
	static final Target EIGHTH = lightnessBand(7);

	/**
	 * Band b covers lightness b/8 to (b+1)/8 and aims at its middle. For example, band 2 spans
	 * 0.25 to 0.375 with a target of 0.3125.
	 */
	private static Target lightnessBand(int band) {
		return new Target.Builder()
				.setMinimumLightness(band / 8f)
				.setTargetLightness((band + 0.5f) / 8f)
				.setMaximumLightness((band + 1) / 8f)
				.build();
	}
}
