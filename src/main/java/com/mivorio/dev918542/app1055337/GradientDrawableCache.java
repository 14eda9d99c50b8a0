/*
 * Builds a rectangle drawable filled with a vertical gradient of one color whose alpha rises along
 * a cubic curve. It keeps the drawable in a static LruCache under a fixed key, so later calls
 * return that same shared instance.
 */
package com.mivorio.dev918542.app1055337;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getGradientBackground() {
        int resourceId = -1526726204;
        Drawable d = cache.get(resourceId);
        if (d != null) {
            return d;
        }

        // Gradient runs from the top edge to the bottom edge
        final float x0 = 0.0f;
        final float y0 = 0.0f;
        final float x1 = 0.0f;
        final float y1 = 1.0f;
        int color = -452984832;
        int numSteps = 12;

        // Keeps the divisor below at least 1 and gives LinearGradient the two colors it needs.
        numSteps = Math.max(numSteps, 2);
        final PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());

        final int colors[] = new int[numSteps];
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        final int a = Color.alpha(color);
        float progress;
        for (int i = 0; i < numSteps; i++) {
            progress = 1.0f * i / (numSteps - 1);
            // With 12 steps, i = 6 gives 6/11 ≈ 0.545, and cubed that is about 0.162, so that stop
            // keeps about 16% of the base alpha.
            progress = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(progress, 3.0)));
            final int currentAlpha = (int) (a * progress);
            colors[i] = Color.argb(currentAlpha, r, g, b);
        }

        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public final Shader resize(int width, int height) {
                // Called with the drawable's size, which turns the unit coordinates above into
                // pixels; null positions spread the stops evenly.
                return new LinearGradient(
                        width * x0, height * y0,
                        width * x1,
                        height * y1,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);
            }
        });

        cache.put(resourceId, drawable);
        return drawable;
    }
}
