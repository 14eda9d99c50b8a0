package com.mivorio.dev918542.app1055337;

/**
 * Ad stand-in: the states an interstitial helper reports.
 */
public final class InterstitialState {
	/**
	 * Plain int codes from 0 to 4; each must stay distinct.
	 */
	public static final int BEFORE_SHOW = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_SHOW_FINISHED = 2;
	public static final int ON_DISMISSED = 3;
	public static final int UNAVAILABLE = 4;
}
