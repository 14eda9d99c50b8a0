package com.mivorio.dev918542.app1055337;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements f<b> {
	private final f<b> encoder;

	public PaletteResourceEncoder(f<b> encoder) {
		this.encoder = encoder;
	}

	@Override
	public final boolean a(l<b> data, OutputStream os) {
		return encodeWithHeader(data, os);
	}

	@Override
	public final String a() {
		return PaletteResourceEncoder.class.getSimpleName();
	}

	private boolean encodeWithHeader(l<b> data, OutputStream os) {
		try {
			// PaletteStreamDecoder checks for this leading zero byte to skip image decoding. If
			// the byte cannot be written, the delegate is never called.
			os.write(0);
			return encoder.a(data, os);
		} catch (IOException e) {
			return false;
		}
	}
}
