/*
 * Runs a caller's follow-up action around an interstitial ad whose state, loading and showing come
 * from a subclass. showThen stores the action, then runs it at once in the BEFORE_SHOW state,
 * after a failed attempt, or once the state is AFTER_SHOW; otherwise onShowFinished or onDismissed
 * run it later. Each of these paths signals AdLoader.onInterstitialDone. Static fields and a
 * receiver also keep audio playback state.
 */
package com.mivorio.dev918542.app1055337;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
	boolean interstitialEnabled = true;
	
	/**
	 * Holds one action only; a second showThen before the first has run replaces it, and the first
	 * never runs.
	 */
	private Runnable pendingAction;

	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			// Cleared after running, so onShowFinished followed by onDismissed cannot run the same
			// action twice.
			pendingAction = null;
		}
	}
	
	public String getPlacementName()
	{
		return "developer_forgot_about_this_one";
	}
	
	public final boolean showThen(Runnable action)
	{
		pendingAction = action;
		
		// In the BEFORE_SHOW state, the action runs and the done signal fires, and no ad is
		// attempted.
		if (getState() == InterstitialState.BEFORE_SHOW)
		{
			runPendingAction();
			AdLoader.onInterstitialDone();
			return false;
		}
		
		boolean result = tryShow();
		// A false result from tryShow, or a state already AFTER_SHOW, counts as finished, so the
		// action and the done signal happen here.
		if (!result || getState() == InterstitialState.AFTER_SHOW)
		{
			runPendingAction();
			AdLoader.onInterstitialDone();
		}

		return result;
	}

	protected abstract boolean showInterstitial(Activity context);
	protected abstract boolean isReady();
	protected abstract int getState();
	protected abstract boolean isShowing();
	protected abstract boolean tryShow();
	protected abstract void load();

	protected final void onShowFinished()
	{
		// Runs the action on either the show-finished or the dismissed state, while onDismissed
		// acts only on the dismissed state; both signal done whatever the state.
		if (getState() == InterstitialState.ON_SHOW_FINISHED || getState() == InterstitialState.ON_DISMISSED)
		{
			runPendingAction();
		}
		
		AdLoader.onInterstitialDone();
	}

	protected final void onDismissed()
	{
		if (getState() == InterstitialState.ON_DISMISSED)
		{
			runPendingAction();
		}
		
		AdLoader.onInterstitialDone();
	}

	static Context appContext;
	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioReceiver;
	static boolean audioPaused;
	static AudioItem lastAudioItem;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && "".equals(intent.getAction()))
			{
				String action = intent.getStringExtra("");

				switch (AudioPlayer.AudioState.valueOf(action))
				{
					case Paused:
						if (audioPaused)
						{
							lastAudioItem = intent.getParcelableExtra("");
							audioPaused = false;
						}
						break;

					default:
						break;
				}
			}
		}
	}
}
