package com.mivorio.dev918542.app1055337;

/**
 * Ad stand-in: where on a screen an ad goes.
 */
public final class AdConfig {
	/**
	 * CONTENT is the only placement, and AdLoader.showBanner passes it for every banner.
	 */
	public enum Placement {
		CONTENT
	}
}
