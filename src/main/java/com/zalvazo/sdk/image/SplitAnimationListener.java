/*
 * Listens to the split-screen AnimatorSet and, when it ends or is cancelled, calls
 * SplitScreenTransition.removeSplitViews to take down the two overlay windows and release the
 * screenshot. Start and repeat need no action.
 */
package com.zalvazo.sdk.image;

import android.animation.Animator;
import android.app.Activity;

class SplitAnimationListener implements Animator.AnimatorListener {
	final SplitAnimationRunner runnable;
	private final Activity activity;

	SplitAnimationListener(SplitAnimationRunner runnable, Activity activity){
		this.runnable = runnable;
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation){
		SplitScreenTransition.removeSplitViews(activity);
	}

	@Override
	public void onAnimationEnd(Animator animation){
		SplitScreenTransition.removeSplitViews(activity);
	}

	@Override
	public void onAnimationRepeat(Animator animation){
	}

	@Override
	public void onAnimationStart(Animator animation){
	}
}
