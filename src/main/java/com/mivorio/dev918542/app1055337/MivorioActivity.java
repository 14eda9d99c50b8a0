package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme, sets the content layout, seeds the request codes
 * and sets up the ads, through hooks that each screen fills in.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Says whether an interstitial may show before the screen of a page id. There is no ad network
	 * here: the page id "none" means no interstitial.
	 */
	public static class AdGate {
		/**
		 * Any other page id, null included, lets the interstitial show.
		 */
		public boolean shouldShow(Context context, String pageId) {
			return !"none".equals(pageId);
		}
	}

	public abstract String[] getActivityClassNames();

	protected abstract boolean isAdDisabled();

	protected abstract String getTitleText();

	protected abstract boolean shouldShowInterstitial();

	protected abstract void setContentLayout();

	protected String getPageTitle() {
		return getTitleText();
	}

	protected String getDefaultPageId() {
		return "none";
	}

	protected int getThemeResource() {
		return R.style.AppTheme;
	}

	public void setupAds() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so that the window is created with it.
		setTheme(getThemeResource());
		super.onCreate(savedInstanceState);
		// The layout is in place before the request codes and the ads are set up.
		setContentLayout();
		RequestCodeHelper.loadRequestCode(this);
		if (!isAdDisabled()) {
			setupAds();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, to pair with the load in onCreate.
		RequestCodeHelper.saveRequestCode(this);
	}

	protected void setupToolbar() {
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns null when the theme gives no action bar.
		if (actionBar != null) {
			actionBar.setTitle(getTitleText());
		}
	}

	protected void initActivity() {
		setupToolbar();
	}
}
