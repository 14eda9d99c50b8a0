package com.mivorio.dev918542.app1055337;

import android.content.Intent;

/**
 * Starts another screen, through an interstitial when the current screen asks for one.
 */
public final class Navigator {
	public static void navigate(MivorioActivity activity, Intent intent) {
		if (activity.shouldShowInterstitial()) {
			// The helper, not this method, starts the screen, by way of the IntentStarter.
			AdLoader.interstitialHelper.showThen(new IntentStarter(activity, intent));
		} else {
			activity.startActivity(intent);
		}
	}
}
