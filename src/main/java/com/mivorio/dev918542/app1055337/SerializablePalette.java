package com.mivorio.dev918542.app1055337;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * No serialVersionUID is declared, so any change to this class changes the computed one. Data
 * written before the change then fails to deserialize.
 */
final class SerializablePalette implements Serializable {
	private static final Map<String, c> colorKeys = new HashMap<>();

	static {
		colorKeys.put(swatchKey(c.b), c.b);
		colorKeys.put(swatchKey(c.a), c.a);
		colorKeys.put(swatchKey(c.c), c.c);
		colorKeys.put(swatchKey(c.e), c.e);
		colorKeys.put(swatchKey(c.f), c.f);
		colorKeys.put(swatchKey(c.d), c.d);

		colorKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		colorKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		colorKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		colorKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		colorKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		colorKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		colorKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		colorKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	/**
	 * The type of this field must be Serializable for writeObject to succeed.
	 */
	b palette;

	public SerializablePalette(b palette) {
		this.palette = palette;
	}

	/**
	 * Joins the fields in this fixed order with underscores. Two entries with equal values produce
	 * the same key, and the later put replaces the earlier one.
	 */
	private static String swatchKey(c swatch) {
		return swatch.j +
				"_" +
				swatch.i[2] +
				"_" +
				swatch.i[1] +
				"_" +
				swatch.h[0] +
				"_" +
				swatch.h[1] +
				"_" +
				swatch.h[2] +
				"_" +
				swatch.i[0] +
				"_" +
				swatch.g[0] +
				"_" +
				swatch.g[1] +
				"_" +
				swatch.g[2];
	}
}
