/*
 * Wraps another Palette encoder and writes one zero byte before that encoder's output. It returns
 * false if the byte cannot be written, and otherwise whatever the wrapped encoder returns.
 */
package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder<Palette> {
	private final ResourceEncoder<Palette> encoder;

	public PaletteResourceEncoder(ResourceEncoder<Palette> encoder) {
		this.encoder = encoder;
	}

	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return encodeWithHeader(data, os);
	}

	@Override
	public final String getId() {
		return PaletteResourceEncoder.class.getSimpleName();
	}

	private boolean encodeWithHeader(Resource<Palette> data, OutputStream os) {
		try {
			// PaletteStreamDecoder takes a leading zero byte as the mark of a serialized palette
			// rather than image bytes.
			os.write(0);
			return encoder.encode(data, os);
		} catch (IOException e) {
			return false;
		}
	}
}
