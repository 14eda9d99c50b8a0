package com.mivorio.dev918542.app1055337;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Ad stand-in: hands the screens' ad layouts to the no-op helpers, so no ad is ever shown.
 */
public final class AdLoader {
	/**
	 * One helper of each kind, shared by every screen for the whole process.
	 */
	private static final AdHelperBase bannerHelper = new NoOpBannerAdHelper();
	static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();

	public static void showBanner(Activity activity, LinearLayout adLayout) {
		loadBanner(activity, adLayout, AdConfig.Placement.CONTENT);
	}

	/**
	 * placement is not passed on, so every banner goes through the same no-op helper.
	 */
	public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		bannerHelper.showAd(activity, adLayout, 0);
	}

	public static void onInterstitialDone() {
	}
}
