package com.mivorio.dev918542.app1055337;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements e<InputStream, b> {
	@Override
	public final l<b> a(InputStream source, int width, int height) throws IOException {
		return readPalette(source);
	}

	@Override
	public final String a() {
		return SerializedPaletteDecoder.class.getSimpleName();
	}

	/**
	 * Width and height are ignored. Any failure, including an unknown class or an object of
	 * another type, is rethrown as IOException with the cause attached.
	 */
	private static l<b> readPalette(InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			SerializablePalette serialized = (SerializablePalette) ois.readObject();
			return new c_2<>(serialized.palette);
		} catch (Exception ex) {
			throw new IOException("Cannot read palette", ex);
		}
	}
}
