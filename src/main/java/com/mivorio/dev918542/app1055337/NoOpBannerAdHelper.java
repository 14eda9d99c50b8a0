/*
 * AdHelperBase subclass that never shows anything: showAd and addAdView return false without
 * touching their arguments, isEnabled returns false and getAdType returns 0.
 */
package com.mivorio.dev918542.app1055337;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerAdHelper extends AdHelperBase {
	@Override
	public final boolean showAd(Activity activity, ViewGroup adsContainer, int preloadMs) {
		return false;
	}

	@Override
	protected final boolean addAdView(Activity activity, View adView) {
		return false;
	}

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final int getAdType() {
		return 0;
	}
}
