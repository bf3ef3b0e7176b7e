/*
 * Holds each task's spinner program, the delayed runnables that display it, and a record of what
 * has been shown, and drives the host's show and hide calls. ProgressHelper stores a
 * ProgressSpinner per task in taskToProgressSpinnerMap, builds one ProgressRunnable per message id
 * (or one under the absent key when there are no messages), files it in
 * textIdToProgressRunnableMap and posts it on this renderer's handler. When a runnable fires, it
 * calls the host's show method for its display type and records the task and message in
 * progressShownMap. removeCallbacks and removeProgressForTask cancel pending runnables, and
 * removeDisplayedProgress trims messages that were already passed. Only the spinner map and the
 * shown map survive parceling; the runnables are rebuilt from the spinners.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.animation.LinearInterpolator;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ProgressRenderer implements Parcelable {
	
	/**
	 * Used by ProgressSpinner when no initial delay is given, so a spinner waits 600 ms before
	 * showing.
	 */
	private static final long INITIAL_DELAY = ProgressHelper.NORMAL_DELAY;
	/**
	 * In seconds; ProgressSpinner turns it into 5000 ms between successive messages.
	 */
	private static final int DELAY_BETWEEN_MESSAGES = 5;
	private LayerDrawable logoProgressLayerDrawable;
	private ObjectAnimator logoProgressAnimator;
	/**
	 * Time in milliseconds for the ring to sweep its level from 0 to MAX_LEVEL once.
	 */
	private static final int PROGRESS_ANIMATION_DURATION = 700;
	/**
	 * Upper bound of a Drawable level, so animating 0 to 10000 drives the RotateDrawable across
	 * its full rotation range.
	 */
	private static final int MAX_LEVEL = 10000;
	/**
	 * This map gets populated based on the messages ids in {@link #taskToProgressSpinnerMap}
	 * We should not populate this map independently from {@link #taskToProgressSpinnerMap}.
	 */
	final ArrayListMultimap<Optional<Integer>, ProgressRunnable> textIdToProgressRunnableMap;	
	/**
	 * Main-thread handler on which ProgressHelper posts the ProgressRunnables; removeCallbacks
	 * must use this same handler to cancel them.
	 */
	final Handler handler;
	/**
	 * Keyed by task name in insertion order; ProgressHelper's updateProgressDialog looks up each
	 * active task's spinner here.
	 */
	final LinkedHashMap<String, ProgressSpinner> taskToProgressSpinnerMap;
	/**
	 * Map which is used when showing progress indicators. It is used in orientation changes
	 * to resume displaying progress locally to the fragment.
	 */
	final LinkedHashMultimap<String, Optional<Integer>> progressShownMap;
	/**
	 * Weak so the renderer does not keep a destroyed host alive; every use checks for null.
	 */
	WeakReference<ProgressHost> fragmentRef;
	
	/**
	 * The host must already have an activity, because its resources are read here; a null activity
	 * ends in a NullPointerException.
	 */
	ProgressRenderer(final ProgressHost fragment) {
		fragmentRef = new WeakReference<ProgressHost> (Preconditions.checkNotNull(fragment, 
                "fragment can not be null"));
		progressShownMap = LinkedHashMultimap.create();
		taskToProgressSpinnerMap = Maps.newLinkedHashMap();
		textIdToProgressRunnableMap = ArrayListMultimap.create();
		handler = new Handler(Looper.getMainLooper());
		// The cast requires the resource to be a layer list containing the ring layer looked up
		// next.
		logoProgressLayerDrawable = (LayerDrawable) fragmentRef.get().getActivity().getResources()
				.getDrawable(R.drawable.ts_indeterminate_logo_progress);
		final RotateDrawable progressRing = (RotateDrawable) logoProgressLayerDrawable
				.findDrawableByLayerId(R.id.progress_ring_mickey);
		// Animates the ring's level property through setLevel, repeating forever with a linear
		// pace.
		logoProgressAnimator = ObjectAnimator.ofInt(progressRing, "level", 0, MAX_LEVEL);
		logoProgressAnimator.setInterpolator(new LinearInterpolator());
		logoProgressAnimator.setDuration(PROGRESS_ANIMATION_DURATION);
		logoProgressAnimator.setRepeatCount(ValueAnimator.INFINITE);
	}
	/**
	 * Iterates through all methods of showing progress indicators and hides them. This is executed
	 * when no progress should be shown or when the fragment is paused.
	 */
	final void hideAllProgressIndicators() {
		DLog.d("Hide all the progress spinners.");
		final ProgressHost fragment = fragmentRef.get();
		// Does nothing when the host is gone or detached, since each hide call needs the activity.
		if(fragment == null || fragment.getActivity() == null) {
			return;
		}
		fragment.hideProgressLoaderBlocking();
		fragment.hideProgressLoaderNonBlocking();
		fragment.hideProgressDialogBlocking();
		// Also ends the logo animation and restores the normal logo.
		setActionBarLogoProgressVisibility(false);
		
	}
	/**
	 * Remove all {@link ProgressRunnable} associated with the 
	 * {@link ProgressSpinner} program
	 */
	final void removeCallbacks(ProgressSpinner data) {
		// Gathers the runnables for this spinner's messages from the shared map and removes them
		// from the handler's queue.
		List<Integer> messageIds = data.messageIds;
		List<ProgressRunnable> runnables = new ArrayList<ProgressRunnable>();
		if(messageIds.isEmpty()) {
			// Message-less spinners share the absent key, so this takes every runnable filed under
			// it, including those of other message-less tasks.
			runnables = textIdToProgressRunnableMap.get(Optional.<Integer>absent());
		} else {
			for(Integer messageId : messageIds) {
				runnables.addAll(textIdToProgressRunnableMap
						.get(Optional.fromNullable(messageId)));
			}
		}
		DLog.d("cancelProgressRunnables removing runnables %s", runnables);
		for(ProgressRunnable runnable : runnables) {
			handler.removeCallbacks(runnable);
		}
	}
	
	/**
	 * Removes the progress spinner program corresponding to this task
	 * @param reportStringId
	 */
	final void removeProgressForTask(String reportStringId) {
		// cancel any pending progress for this task
		ProgressSpinner data = taskToProgressSpinnerMap.get(reportStringId);
		if(data != null) {
			removeCallbacks(data);
			final List<Integer> messageIds = data.messageIds;
			// Under the shared absent key, only entries whose task name matches are removed,
			// leaving other message-less tasks' runnables in place.
			if(messageIds.isEmpty()) {
				for(Iterator<ProgressRunnable> iter = textIdToProgressRunnableMap
						.get(Optional.<Integer>absent()).iterator(); iter.hasNext();) {
					if(Objects.equal(iter.next().taskName, reportStringId)) {
						iter.remove();
					}
				}
			} else {
				for(Integer messageId : messageIds) {
					// Drops every runnable filed under this message id.
					textIdToProgressRunnableMap.removeAll(Optional.fromNullable(messageId));
				}
			}
		}
		// Runs even when no spinner was stored, so shown records for the task are cleared either
		// way.
		taskToProgressSpinnerMap.remove(reportStringId);
		progressShownMap.removeAll(reportStringId);
	}
	/**
	 * Iterates through each task message id and removes it if it is not
	 * the last message id in the task's message ids list.
	 */
	final void removeDisplayedProgress() {
		// For each task, any shown message followed by a later shown entry is removed from the
		// spinner's messages. For example, a task with messages A, B, C that has shown A then B
		// keeps B, C, so the next display starts again at B.
		for(String taskName : progressShownMap.keySet()) {
			Set<Optional<Integer>> resourceIds = progressShownMap.get(taskName);
			Iterator<Optional<Integer>> iter = resourceIds.iterator();
			while(iter.hasNext()) {
				Optional<Integer> resIdOptional = iter.next();
				if(resIdOptional.isPresent()) {
					// The last shown entry is kept so the message that was on screen is shown
					// again.
					if(iter.hasNext()) {
						// This message was already shown and a later one followed it,
						// so it is dropped from the spinner's remaining messages
						ProgressSpinner data = taskToProgressSpinnerMap.get(taskName);
						if(data == null) {
							continue;
						}
						List<Integer> messageIds = data.messageIds;
						// The argument is an Integer, so this removes by value, not by index.
						messageIds.remove(resIdOptional.get());
						data.messageIds = messageIds;
						taskToProgressSpinnerMap.put(taskName, data);
					}
				}
			}
		}
	}
	
	// ============================================================================================
	// =============================
	// START PARCELABLE BOILERPLATE
	// =============================
	// ============================================================================================

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Runnables, handler, drawable, animator and host are not written; the parcel constructor
		// rebuilds or leaves them empty.
		dest.writeSerializable(progressShownMap);
		dest.writeSerializable(taskToProgressSpinnerMap);
	}

	/**
	 * Restores from a parcel without a host, so logoProgressAnimator and the drawable stay null.
	 */
	ProgressRenderer(final Parcel in) {
		progressShownMap = (LinkedHashMultimap<String, Optional<Integer>>) in.readSerializable();
		taskToProgressSpinnerMap = (LinkedHashMap<String, ProgressSpinner>) in.readSerializable();
		fragmentRef = new WeakReference<ProgressHost>(null); // not part of parcelable
		handler = new Handler(Looper.getMainLooper());
		textIdToProgressRunnableMap = ArrayListMultimap.create();
		// Rebuilds the runnables with the same key scheme ProgressHelper uses: one per message id,
		// or one under the absent key for a spinner with no messages.
		for(String taskName : taskToProgressSpinnerMap.keySet()) {
			ProgressSpinner data = taskToProgressSpinnerMap.get(taskName);
			List<Integer> messageIds = data.messageIds;
			if(messageIds.isEmpty()) {
				textIdToProgressRunnableMap.put(Optional.<Integer>absent(),
						new ProgressRunnable(taskName, null, data.progressDisplayType));
			} else {
				for(Integer messageId : messageIds) {
					Optional<Integer> textResId = Optional.fromNullable(messageId);
					textIdToProgressRunnableMap.put(textResId, new ProgressRunnable(
							taskName, messageId, data.progressDisplayType));
				}
			}
		}
		// Trims already passed messages so a restored screen resumes from the last one shown.
		removeDisplayedProgress();
	}

	public static final Parcelable.Creator<ProgressRenderer> CREATOR = 
			new Parcelable.Creator<ProgressRenderer>() {
		
		public ProgressRenderer createFromParcel(final Parcel in) {
			return new ProgressRenderer(in);
		}
		
		public ProgressRenderer[] newArray(final int size) {
			return new ProgressRenderer[size];
		}
	};
	
	// ============================================================================================
	// ===========================
	// END PARCELABLE BOILERPLATE
	// ===========================
	// ============================================================================================

	@Override
	public String toString() {
		// Lists each task's message ids, with DEFAULT for a spinner that has no messages.
		StringBuilder sb = new StringBuilder();
		for(String task : taskToProgressSpinnerMap.keySet()) {
			ProgressSpinner spinner = taskToProgressSpinnerMap.get(task);
			List<Integer> messageIds = spinner.messageIds; 
			if(messageIds.isEmpty()) {
				sb.append("DEFAULT, ");
				continue;
			}
			for(Integer textResourceId : messageIds) {
				sb.append(textResourceId).append(", ");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Changes the action bar logo between the brand logo and indeterminate
	 * progress spinning logo. The animation begins when the progress logo appears and stops
	 * when the brand logo appears.
	 */
	private void setActionBarLogoProgressVisibility(final boolean visible) {
        DLog.d("setActionBarLogoProgressVisibility(%s)", visible);
		DLog.d("logoProgressAnimator: [%s]", logoProgressAnimator);
		final ProgressHost fragment = fragmentRef.get();
		// The animator check also covers a renderer restored from a parcel, which never builds
		// one.
		if(fragment == null || fragment.getActivity() == null || fragment.getActivity()
				.getActionBar() == null || logoProgressAnimator == null) {
			return;
		}
		if (visible) {
			fragment.getActivity().getActionBar().setLogo(logoProgressLayerDrawable);
			// Checking isStarted keeps a running ring from restarting at level 0 on repeated
			// calls.
			if (!logoProgressAnimator.isStarted()) {
				logoProgressAnimator.start();
			}
		} else {
			if(logoProgressAnimator.isStarted()) {
				logoProgressAnimator.end();
			}
			fragment.getActivity().getActionBar().setLogo(R.drawable.ts_logo_app);
		}
	
	}
	/**
	 * Data class describing the progress spinner shown for a task.
	 */
	public static final class ProgressSpinner implements Serializable {
		/**
		 * Serializable because the spinner map holding these is written with writeSerializable.
		 */
		private static final long serialVersionUID = 1L;

		String taskName;
		ProgressDisplayType progressDisplayType;
		List<Integer> messageIds;
		Long initialDelayMillis;
		Long delayBetweenMessagesMillis;
		
		ProgressSpinner(String taskName, ProgressDisplayType progressDisplayType, 
				List<Integer> messageIds, Long initialDelayMillis, 
				Long delayBetweenMessagesMillis) {
			this.taskName = Preconditions.checkNotNull(taskName, "taskName == null");
			// A missing display type falls back to the non-blocking loader.
			this.progressDisplayType = progressDisplayType == null ? 
					ProgressDisplayType.USE_PROGRESS_LOADER_NON_BLOCKING
					: progressDisplayType;
			// Copies the list, so later trimming in removeDisplayedProgress leaves the caller's
			// list untouched.
			this.messageIds = messageIds == null ? new ArrayList<Integer>() : 
				new ArrayList<Integer>(messageIds);
			this.initialDelayMillis = initialDelayMillis != null ? initialDelayMillis : 
				INITIAL_DELAY;
			// The gap stays null when there are no messages; ProgressHelper treats null as zero.
			// With three messages, the default initial delay and the default gap, they are posted
			// at 600, 5600 and 10600 ms.
			if(!this.messageIds.isEmpty()) {
				this.delayBetweenMessagesMillis = delayBetweenMessagesMillis != null
						? delayBetweenMessagesMillis : TimeUnit.SECONDS
								.toMillis(DELAY_BETWEEN_MESSAGES);
			}
		}
		
		@Override
		public String toString() {
			return String.format("Progress Spinner for %s.", taskName);
		}
		
		@Override
		public boolean equals(Object other) {
			// Equality and hash use the task name only.
			if(other instanceof ProgressSpinner) {
				ProgressSpinner otherProgressSpinner = (ProgressSpinner)other;
				return Objects.equal(taskName, otherProgressSpinner.taskName);
			}
			return false;
		}
		
		@Override
		public int hashCode() {
			return Arrays.hashCode(new Object[]{taskName});
		}
	}

	/**
	 * Inner class, so it reaches the renderer's host reference, shown map and logo method.
	 */
	final class ProgressRunnable implements Runnable {
		private final String taskName;
		private final Optional<Integer> textResourceId;
		private final ProgressDisplayType progressDisplayType;

		ProgressRunnable(String taskName, Integer textResourceId, ProgressDisplayType progressDisplayType) {
			this.taskName = taskName;
			this.textResourceId = Optional.fromNullable(textResourceId);
			this.progressDisplayType = progressDisplayType;
		}

		@Override
		public void run() {
			DLog.d("running %s", this);
			final ProgressHost fragment = fragmentRef.get();
			if (fragment != null && fragment.getActivity() != null) {
				// Picks the host call for the display type; for the loader types the message id is
				// passed as null when there is none.
				if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING) {
					if (textResourceId.isPresent()) {
						fragment.showProgressLoaderBlocking(textResourceId.get());
					} else {
						fragment.showProgressLoaderBlocking(null);
					}
				} else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_DIALOG_BLOCKING) {
					if (textResourceId.isPresent()) {
						fragment.showProgressDialogBlocking(textResourceId.get().intValue());
					} else {
						fragment.showProgressDialogBlocking();
					}

				} else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_LOADER_NON_BLOCKING) {
					if (textResourceId.isPresent()) {
						fragment.showProgressLoaderNonBlocking(textResourceId.get());
					} else {
						fragment.showProgressLoaderNonBlocking(null);
					}
				} else if (progressDisplayType == ProgressDisplayType.USE_PROGRESS_ACTION_BAR_NON_BLOCKING) {
					setActionBarLogoProgressVisibility(true);
				}
				// Recorded only when the host and activity were present, and also for the action
				// bar type, which shows no message.
				progressShownMap.put(taskName, textResourceId);
			}
		}
		
		@Override
		public String toString() {
			ProgressHost fragment = fragmentRef.get();
			if(fragment != null && textResourceId.isPresent()) {
				// Shows the message text in log output when a host and message exist.
				return fragment.getString(textResourceId.get());
			}
			return super.toString();
		}

		@Override
		public boolean equals(Object other) {
			if(other instanceof ProgressRunnable) {
				ProgressRunnable otherProgressRunnable = (ProgressRunnable)other;
				// Two runnables with the same message id are equal even when they belong to
				// different tasks.
				return Objects.equal(textResourceId, otherProgressRunnable.textResourceId);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return Arrays.hashCode(new Object[]{textResourceId});
		}
	}
}
