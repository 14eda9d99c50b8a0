package com.mivorio.dev918542.app1055337;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements f<b> {
	@Override
	public final boolean a(l<b> data, OutputStream os) {
		return writePalette(data, os);
	}

	@Override
	public final String a() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	private static boolean writePalette(l<b> data, OutputStream stream) {
		final SerializablePalette serialized = new SerializablePalette(data.a());

		boolean success;
		try {
			// The flush pushes buffered object data through, and the stream is left open for its
			// owner. Any IOException, including a field that cannot be serialized, returns false.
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
