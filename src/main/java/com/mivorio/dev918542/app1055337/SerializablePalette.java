/*
 * Carries a Palette through Java serialization as its swatches plus a settings key for each
 * target. On read it rebuilds the palette with Palette.Builder from those swatches and the targets
 * looked up in colorKeys; a key not found there makes reading fail.
 */
package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
	/**
	 * Keyed by targetKey, so two targets with identical settings would share one entry, with the
	 * later put winning.
	 */
	private static final Map<String, Target> colorKeys = new HashMap<>();

	static {
		colorKeys.put(targetKey(Target.VIBRANT), Target.VIBRANT);
		colorKeys.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		colorKeys.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		colorKeys.put(targetKey(Target.MUTED), Target.MUTED);
		colorKeys.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
		colorKeys.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

		colorKeys.put(targetKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		colorKeys.put(targetKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		colorKeys.put(targetKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		colorKeys.put(targetKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		colorKeys.put(targetKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		colorKeys.put(targetKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		colorKeys.put(targetKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		colorKeys.put(targetKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	/**
	 * Palette is not Serializable: writeObject and readObject carry it as its swatches and the
	 * keys of its targets.
	 */
	transient Palette palette;

	public SerializablePalette(Palette palette) {
		this.palette = palette;
	}

	/**
	 * Joins exclusivity and the nine weight, lightness and saturation settings with underscores,
	 * so targets match by value, not by identity.
	 */
	private static String targetKey(Target target) {
		return target.isExclusive() +
				"_" +
				target.getPopulationWeight() +
				"_" +
				target.getLightnessWeight() +
				"_" +
				target.getMinimumLightness() +
				"_" +
				target.getTargetLightness() +
				"_" +
				target.getMaximumLightness() +
				"_" +
				target.getSaturationWeight() +
				"_" +
				target.getMinimumSaturation() +
				"_" +
				target.getTargetSaturation() +
				"_" +
				target.getMaximumSaturation();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Requires a non-null palette. The stream holds the swatch count, then rgb and population
		// per swatch, then the target count and one UTF key per target; readObject reads in the
		// same order.
		List<Palette.Swatch> swatches = palette.getSwatches();
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			out.writeUTF(targetKey(target));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException {
		int swatchCount = in.readInt();
		List<Palette.Swatch> swatches = new ArrayList<>();
		for (int i = 0; i < swatchCount; i++) {
			// Java evaluates arguments left to right, so the first int is the rgb and the second
			// the population, matching writeObject.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		// clearTargets drops the builder's default targets so only the serialized ones are used.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		int targetCount = in.readInt();
		for (int i = 0; i < targetCount; i++) {
			Target target = colorKeys.get(in.readUTF());
			if (target == null) {
				throw new InvalidObjectException("Unknown palette target");
			}
			builder.addTarget(target);
		}
		// generate recomputes which swatch fits each target from the restored swatches.
		palette = builder.generate();
	}
}
