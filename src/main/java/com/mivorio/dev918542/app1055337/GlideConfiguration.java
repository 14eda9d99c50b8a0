package com.mivorio.dev918542.app1055337;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images as full ARGB_8888 instead of Glide's lower-memory default.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
