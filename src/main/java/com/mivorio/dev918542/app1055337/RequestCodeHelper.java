/*
 * Keeps a static request-code counter persisted under "last_request_code". While the counter is 0,
 * loadRequestCode seeds it from the stored value or the clock; saveRequestCode writes it only when
 * it differs from the last saved value.
 */
package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeHelper {
	private static final AtomicInteger requestCodeCounter = new AtomicInteger(0);
	private static int lastSavedCode = 0;

	public static void loadRequestCode(Context context) {
		if (requestCodeCounter.get() == 0) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				requestCodeCounter.set(prefs.getInt("last_request_code", 0));
				if (requestCodeCounter.get() == 0) {
					// Casting the masked long keeps the low 32 bits, so the seed can be negative.
					requestCodeCounter.set((int) (System.currentTimeMillis() & 0xFFFFFFFFL));
				}
			}
		}
	}

	public static void saveRequestCode(Context context) {
		if (requestCodeCounter.get() != lastSavedCode) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs != null) {
				if (requestCodeCounter.get() == 0) {
					// loadRequestCode treats a stored 0 as unset, so a 0 counter is bumped to 1
					// before saving.
					requestCodeCounter.incrementAndGet();
				}
				prefs.edit().putInt("last_request_code", requestCodeCounter.get()).apply();
				lastSavedCode = requestCodeCounter.get();
			}
		}
	}
}
