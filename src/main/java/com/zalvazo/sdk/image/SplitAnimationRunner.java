/*
 * Builds and starts the split animation after SplitScreenTransition.showSplit has created
 * upperView and lowerView; it reads those static fields directly. The upper half slides up and the
 * lower half slides down, each by its own height, both together over the given duration, and a
 * SplitAnimationListener cleans up when the animation stops.
 */
package com.zalvazo.sdk.image;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

class SplitAnimationRunner implements Runnable {
	private final TimeInterpolator interpolator;
	private final int duration;
	private final Activity activity;

	SplitAnimationRunner(TimeInterpolator interpolator, int duration, Activity activity){
		this.interpolator = interpolator;
		this.duration = duration;
		this.activity = activity;
	}

	@Override
	public void run(){
		AnimatorSet animatorSet = new AnimatorSet();
		SplitScreenTransition.animatorSet = animatorSet;
		
		// Hardware layers let the views move without redrawing their content on each frame;
		// removeSplitViews switches them back to none.
		SplitScreenTransition.upperView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		SplitScreenTransition.lowerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		animatorSet.addListener(new SplitAnimationListener(this, activity));
		
		// The target values are the views' own heights, so each moves fully off its slot, e.g. a
		// 960-pixel screenshot split in half moves the upper view to -480 and the lower view to
		// +480.
		Animator upperAnimator = ObjectAnimator.ofFloat(SplitScreenTransition.upperView, "translationY", new float[] { SplitScreenTransition.upperView.getHeight()*-1 });
		Animator lowerAnimator = ObjectAnimator.ofFloat(SplitScreenTransition.lowerView, "translationY", new float[] { SplitScreenTransition.lowerView.getHeight() });

		// A null interpolator leaves each animator's default interpolator in place.
		if (interpolator != null){
			upperAnimator.setInterpolator(interpolator);
			lowerAnimator.setInterpolator(interpolator);
		}

		animatorSet.setDuration(duration);
		animatorSet.playTogether(new Animator[] { upperAnimator, lowerAnimator });
		animatorSet.start();
	}
}
