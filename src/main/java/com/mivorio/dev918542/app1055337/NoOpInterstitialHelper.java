/*
 * InterstitialHelperBase subclass with no behavior: every boolean query and show attempt returns
 * false, getState always reports InterstitialState.UNAVAILABLE, and load returns without doing
 * anything.
 */
package com.mivorio.dev918542.app1055337;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final boolean showInterstitial(Activity activity) {
        return false;
    }

	@Override
	protected final boolean isReady() {
		return false;
	}

	@Override
	protected final int getState() {
		return InterstitialState.UNAVAILABLE;
	}

	@Override
	protected final boolean isShowing() {
		return false;
	}

	@Override
	protected final boolean tryShow() {
		return false;
	}

	@Override
	protected final void load() {
	}
}
