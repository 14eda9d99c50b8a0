package com.mivorio.dev918542.app1055337;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad stand-in: the base of the banner and native ad helpers. No ad network is reached here.
 */
public abstract class AdHelperBase {
	/**
	 * AdLoader ignores the result and always passes 0 for preloadMs.
	 */
	public abstract boolean showAd(Activity activity, ViewGroup adsContainer, int preloadMs);

	protected abstract boolean addAdView(Activity activity, View adView);

	protected abstract boolean isEnabled();

	protected abstract int getAdType();
}
