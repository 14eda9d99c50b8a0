/*
 * Glide encoder that serializes a Palette by wrapping it in SerializablePalette and writing it
 * with an ObjectOutputStream. It reports true after a flush and false if an IOException occurs.
 */
package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return writePalette(data, os);
	}

	@Override
	public final String getId() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	private static boolean writePalette(Resource<Palette> data, OutputStream stream) {
		final SerializablePalette serialized = new SerializablePalette(data.get());

		boolean success;
		try {
			// The stream is flushed, not closed, so the caller's OutputStream stays open; only
			// IOException is turned into false.
			ObjectOutputStream oos = new ObjectOutputStream(stream);
			oos.writeObject(serialized);
			oos.flush();
			success = true;
		} catch (IOException e) {
			success = false;
		}

		return success;
	}
}
