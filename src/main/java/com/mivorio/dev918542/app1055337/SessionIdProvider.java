package com.mivorio.dev918542.app1055337;

import android.content.Context;

import java.util.Random;

/**
 * An id for this run of the app: made on the first call, the same for every later call.
 */
public final class SessionIdProvider {
	private static int sessionId = 0;

	public static synchronized int getSessionId(Context context) {
		if (sessionId == 0) {
			// nextInt returns 0 to MAX_VALUE - 1, so adding 1 keeps the id nonzero; 0 means no id
			// has been made yet.
			sessionId = new Random().nextInt(Integer.MAX_VALUE) + 1;
		}
		return sessionId;
	}
}
