package com.evtetec.wdpro.dine.view;

import android.support.v7.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the dine lists. Its durations are readable as fields, and listeners added while
 * item changes are pending are told once all the animations that follow have finished.
 */
public class SnowballItemAnimator extends DefaultItemAnimator {

	/**
	 * Told when the animations of the current changes have finished.
	 */
	public interface AnimationListener {
		void animationsFinished();
	}

	public long mRemoveDuration = getRemoveDuration();

	public long mMoveDuration = getMoveDuration();

	private final List<AnimationListener> mPendingListeners = new ArrayList<>();

	@Override
	public void setRemoveDuration(long removeDuration) {
		super.setRemoveDuration(removeDuration);
		mRemoveDuration = removeDuration;
	}

	@Override
	public void setMoveDuration(long moveDuration) {
		super.setMoveDuration(moveDuration);
		mMoveDuration = moveDuration;
	}

	/**
	 * Makes the moves that follow a removal last this much less than the removal, so the rows
	 * below settle as the removed one fades out. A difference that leaves no time is ignored.
	 */
	public void setRemoveMoveDifferenceDuration(long difference) {
		long moveDuration = getRemoveDuration() - difference;
		if (moveDuration > 0) {
			setMoveDuration(moveDuration);
		}
	}

	/**
	 * @param listener told when the animations of the changes notified before this call finish
	 */
	public void addAnimationListener(AnimationListener listener) {
		mPendingListeners.add(listener);
	}

	@Override
	public void runPendingAnimations() {
		super.runPendingAnimations();
		List<AnimationListener> listeners = new ArrayList<>(mPendingListeners);
		mPendingListeners.clear();
		for (final AnimationListener listener : listeners) {
			// Told at once when nothing runs, otherwise when the running animations end.
			isRunning(new ItemAnimatorFinishedListener() {
				@Override
				public void onAnimationsFinished() {
					listener.animationsFinished();
				}
			});
		}
	}
}
