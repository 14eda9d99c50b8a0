/*
 * AnimationListener that sets a weakly held view to View.GONE when the animation ends; start and
 * repeat do nothing, and a view that has already been collected is skipped.
 */
package com.mivorio.dev918542.app1055337;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int visibility;

	public VisibilityAnimationListener(View view) {
		this.viewRef = new WeakReference<>(view);
		this.visibility = View.GONE;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The WeakReference lets the view be collected while the animation runs.
		final View view = viewRef.get();
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
