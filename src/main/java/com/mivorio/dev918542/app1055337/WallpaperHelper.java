package com.mivorio.dev918542.app1055337;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The ways to a wallpaper besides setting it directly: the "set as" chooser, and the system's
 * wallpaper chooser as its fallback.
 */
public final class WallpaperHelper {
	/**
	 * Whether the "set as" chooser can be used: it shares the photo through a MediaStore uri with
	 * a read grant, which apps honour from Eclair on.
	 */
	public static boolean canUseChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	public static boolean hasChooser(Context context) {
		// True only when some activity handles ACTION_SET_WALLPAPER. Without one, showChooser's
		// startActivity throws ActivityNotFoundException.
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * Check hasChooser before calling this.
	 */
	public static void showChooser(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
