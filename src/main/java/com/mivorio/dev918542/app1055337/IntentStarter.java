/*
 * Runnable that holds a Context and an Intent and calls startActivity with them each time run is
 * invoked.
 */
package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.content.Intent;

public final class IntentStarter implements Runnable {
	private final Context context;
	private final Intent intent;

	public IntentStarter(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		this.context.startActivity(this.intent);
	}
}
