package com.mivorio.dev918542.app1055337;

/**
 * The app plays no audio: this holds only the state that InterstitialHelperBase's audio receiver
 * reads.
 */
public final class AudioPlayer {
	/**
	 * Paused is the only state, the one the audio receiver reads.
	 */
	public enum AudioState {
		Paused
	}
}
