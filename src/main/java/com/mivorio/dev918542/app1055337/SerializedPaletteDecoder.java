/*
 * Glide decoder that reads one SerializablePalette from the stream with an ObjectInputStream,
 * ignores the requested width and height, and returns its rebuilt Palette in a SimpleResource.
 */
package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return readPalette(source);
	}

	@Override
	public final String getId() {
		return SerializedPaletteDecoder.class.getSimpleName();
	}

	private static Resource<Palette> readPalette(InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			SerializablePalette serialized = (SerializablePalette) ois.readObject();
			return new SimpleResource<>(serialized.palette);
		} catch (Exception ex) {
			throw new IOException("Cannot read palette", ex);
		}
	}
}
