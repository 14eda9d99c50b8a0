package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {
	public interface ImageLoadListener {
		void onImageLoaded(BitmapDrawable drawable);
	}

	/**
	 * One loader per process, so every screen shares the cache and the worker thread.
	 */
	private static ImageLoader instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single worker thread: decodes run one at a time, in the order they were requested.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The limit is an eighth of the heap limit in bytes. For example, a 64 MiB heap gives 8 MiB,
	 * about two 1024 x 1024 ARGB_8888 bitmaps.
	 */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, BitmapDrawable value) {
					// Weighs each entry in bytes, to match the byte limit above.
					return value.getBitmap().getByteCount();
				}
			};

	private ImageLoader(Context context) {
		// The application context, so the process-wide instance holds on to no activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached image at once. Otherwise returns null and hands the image to the listener
	 * on the main thread once it is decoded; a listener is not called for an image that fails.
	 */
	public BitmapDrawable get(final String assetPath, final ImageLoadListener listener) {
		// listener may be null only when the path is already cached, because it is called without
		// a check.
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Nothing tracks pending loads: two calls for one uncached path decode it twice, and the
		// later put is the one that stays cached.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(assetPath);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The cache and the listener are touched only on the main thread, after
						// the decode.
						BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						cache.put(assetPath, drawable);
						listener.onImageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	/**
	 * Samples the image down by powers of two until each side fits the GPU's largest texture,
	 * when that size is known.
	 */
	private Bitmap decode(String assetPath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight and allocates no pixels.
			options.inJustDecodeBounds = true;
			decodeAsset(assetPath, options);
			int maxSize = MaxTextureSizeProbe.getMaxTextureSize();
			options.inSampleSize = 1;
			// A maxSize of 0 means the size is unknown, and the sample size stays at 1. For
			// example, 480 x 320 with a maxSize of 100 gives 480/4 = 120, still too big, so 8 is
			// used and the result is 60 x 40.
			while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decodeAsset(assetPath, options);
		} catch (IOException e) {
			// A missing or unreadable asset gives null, and get then calls no listener.
			return null;
		}
	}

	private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
		InputStream stream = context.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(stream, null, options);
		} finally {
			stream.close();
		}
	}
}
