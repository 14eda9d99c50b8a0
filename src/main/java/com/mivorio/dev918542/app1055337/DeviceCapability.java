package com.mivorio.dev918542.app1055337;

/**
 * Tells whether the device is too small for the wallpaper action, from the VM's heap limit.
 */
public final class DeviceCapability {
	/** A full-screen wallpaper bitmap does not fit comfortably in a smaller heap. */
	private static final long MIN_WALLPAPER_HEAP = 32L * 1024 * 1024;

	/**
	 * Compares the VM's heap limit, not the memory free at this moment.
	 */
	public static boolean isLowEnd() {
		return Runtime.getRuntime().maxMemory() < MIN_WALLPAPER_HEAP;
	}
}
