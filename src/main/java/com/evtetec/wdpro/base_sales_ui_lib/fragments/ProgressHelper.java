package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressRenderer.ProgressRunnable;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressRenderer.ProgressSpinner;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Helper class that can be held like a static variable by a fragment that allows for
 * consistent use of a progress spinner in a fragment.
 * Tasks can be registered with the calling of {@link #taskStarted(String)}, after this
 * a progress spinner will be added to the queue of spinners to be shown. If the fragment
 * is not running any animations, when calling this method it will result in a progress
 * being shown. When the task ends by way of a call to {@link #taskEnded(String)}, the
 * spinner showing that progress will be replaced by the next queued progress spinner.
 * Animations that are started must also explicitly end {@link #animationEnded(String)}
 * for progress to be shown. If a fragment is running one or more animations, or has a
 * visible dialog associated with that instance of the fragment the progress will not be visible.
 */
public final class ProgressHelper implements Parcelable {

	public static final long NO_DELAY = 0l;
	/**
	 * Default initial delay before a spinner appears. ProgressSpinner falls back to it when no
	 * delay is given, so a task that ends within 600 ms normally shows nothing, because taskEnded
	 * cancels its pending runnables.
	 */
	public static final long NORMAL_DELAY = 600l;

	final ProgressRenderer progressRenderer;

	final HashSet<String> activeAnimations;
	/**
	 * Insertion order makes spinners get scheduled in the order their tasks started. A task name
	 * started twice is kept once, so a single taskEnded removes it.
	 */
	public final LinkedHashSet<String> activeTasks;
	
	private final HashSet<String> activeDialogs;
	private final Handler handler;
	/**
	 * stores a list of {@link Runnable}s to be executed when animations are completed.
	 * This map will always be empty whenever the fragment is paused to avoid
	 * errors resulting from state loss.
	 */
	final Map<String, Runnable> toRunWhenCompletes;
	/**
	 * The reference is cleared after unparcelling. Every method that needs the fragment returns
	 * early until the reference is reassigned.
	 */
	WeakReference<ProgressHost> fragmentRef;
	/**
	 * While this is set, updateProgressDialog does nothing, so no progress is posted between
	 * onPause and onResume.
	 */
	private boolean fragmentIsPaused;
	
	public ProgressHelper(final ProgressHost fragment) {
		fragmentRef = new WeakReference<ProgressHost> (Preconditions.checkNotNull(
				fragment, "fragment can not be null"));
		progressRenderer = new ProgressRenderer(fragment);
		activeAnimations = new HashSet<String>();
		activeTasks = new LinkedHashSet<String>();
		activeDialogs = new HashSet<String>();
		toRunWhenCompletes = Maps.newHashMap();
		// Bound to the main looper, so posted runnables always run on the UI thread whichever
		// thread built the helper.
		handler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Add the dialog tag to the list of active dialogs and update the progress indicator, which
	 * stays hidden until the dialog is dismissed.
	 *
	 * @param dialogTag tag id identify the dialog.
	 */
	public void showingDialog(final String dialogTag) {
		activeDialogs.add(dialogTag);
		updateProgressDialog();
	}

	/**
	 * Remove the dialog tag from the list of active dialogs and
	 * update the progress indicator.
	 * 
	 * @param dialogTag tag id identify the dialog.
	 */
	public void dismissedDialog(final String dialogTag) {
		activeDialogs.remove(dialogTag);
		updateProgressDialog();
	}
	
	/**
	 * remove the report string id to the list of active animations.
	 * Schedule any pending actions to start.
	 * 
	 * @param reportStringId
	 */
	public void animationEnded(final String reportStringId) {
		activeAnimations.remove(reportStringId);
		updateProgressDialog();
		if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
			// no animations and no tasks are blocking the UI thread
			scheduleRunnables();
		}
	}
	
	/**
	 * Adds the report string id to the list of active task in which
	 * a progress spinner will be shown, or will be shown as soon 
	 * the fragment has no more animations and no active dialogs.
	 * 
	 * @param reportStringId
	 */
	public void taskStarted(final String reportStringId) {
		// The default spinner has no messages, uses the non-blocking loader and waits NORMAL_DELAY
		// before showing.
		ProgressSpinner progressSpinner = newProgressSpinnerBuilder(reportStringId).build();
		taskStarted(reportStringId, progressSpinner);
	}
	
	/**
	 * Adds the report string id to the list of active task in which
	 * a progress spinner will be shown, or will be shown as soon 
	 * the fragment has no more animations and no active dialogs.
	 * 
	 * @param taskName task name
	 * @param progressSpinner {@link ProgressSpinner} which will be displayed for this task.
	 */
	public void taskStarted(final String taskName, final ProgressSpinner progressSpinner) {
		DLog.d("taskStarted "+taskName);
		
		activeTasks.add(taskName);
		// activeTasks is keyed by taskName but the spinner by its own taskName.
		// updateProgressDialog looks spinners up by the former, so a spinner under a different
		// name is skipped with a warning.
		progressRenderer.taskToProgressSpinnerMap.put(progressSpinner.taskName, progressSpinner);
		DLog.d(toString());
		// When showing is allowed, this posts runnables for every active task, not only the one
		// just started.
		updateProgressDialog();
	}
	
	/**
	 * Removes the report string id from the list of active tasks.
	 * Start the next pending animation if there are no other
	 * active animations and there is no active dialog.
	 * @param reportStringId
	 */
	public void taskEnded(final String reportStringId) {
		DLog.d("taskEnded "+reportStringId);
		activeTasks.remove(reportStringId);
		DLog.d(toString());
		// Pending runnables for this task are cancelled before updateProgressDialog decides what
		// else stays visible.
		progressRenderer.removeProgressForTask(reportStringId);
		updateProgressDialog();
		if (activeAnimations.size() == 0 && activeTasks.size() == 0) {
			scheduleRunnables();
		}
	}
	
	/**
	 * Posts the stored {@link Runnable}s once there are no more running
	 * animations or tasks, then clears them.
	 */
	final void scheduleRunnables() {
		// Stored runnables are posted and cleared only while the fragment is alive. Otherwise they
		// stay stored for a later call.
		final ProgressHost fragment = fragmentRef.get();
		if (fragment != null) {
			for (final Runnable runnable : toRunWhenCompletes.values()) {
				handler.post(runnable);
			}
			toRunWhenCompletes.clear();
		}
	}
	
	/**
	 * This method clears out the pending animations and runnables as a response to 
	 * the lifecycle call onPause() in the associated {@link #fragmentRef} 
	 * and hides all progress indicators.
	 */
	public void onPause() {
		// Animation ids are dropped on pause. An animation that never reports its end would
		// otherwise hide progress for good.
		activeAnimations.clear();
		removeRunnables();
		// Runnables already posted by scheduleRunnables but not yet run are taken off the handler
		// queue.
		for (Runnable runnable : toRunWhenCompletes.values()) {
			handler.removeCallbacks(runnable);
		}
		toRunWhenCompletes.clear();
		progressRenderer.hideAllProgressIndicators();
		fragmentIsPaused = true;
	}

	/**
	 * Remove any progress messages which had already been shown and
	 * update the progress indicator.
	 */
	public void onResume() {
		fragmentIsPaused = false;
		// Already-shown messages are trimmed first, so the message sequence resumes from the last
		// shown message instead of restarting.
		progressRenderer.removeDisplayedProgress();
		updateProgressDialog();
	}
	
	/**
	 * Shows a progress indicator if there is no visible UI-blocking
	 * dialog and no active animations and there are any active tasks.
	 */
	final void updateProgressDialog() {
		ProgressHost fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}
		if (fragmentIsPaused) {
			DLog.i("Fragment paused, did not update dialog");
			return;
		}
		// Any open dialog or running animation hides progress even while tasks are pending.
		boolean show = activeDialogs.size() == 0 && activeAnimations.size() == 0 && activeTasks
				.size() != 0;
		DLog.d("updateProgressDialog() show[%s]", show);
		if (show) {
			for(String taskName : activeTasks) {
				ProgressSpinner spinner = progressRenderer.taskToProgressSpinnerMap.get(taskName);
				if(spinner == null) {
					DLog.w("Call to show progress without adding the progress spinner");
					continue;
				}
				List<Integer> messageIds = spinner.messageIds;
				// Delays accumulate per message. With 600 ms initial and 5000 ms between, three
				// messages post at 600, 5600 and 10600 ms.
				long delay = spinner.initialDelayMillis;
				Long delayBetweenMessages = spinner.delayBetweenMessagesMillis;
				if(delayBetweenMessages == null && messageIds.size() > 1) {
					DLog.w("No delay between messages specified for more than 1 message");
				}
				if(messageIds.isEmpty()) {
					// With no messages, one text-less runnable is stored under the absent key.
					ProgressRunnable runnable = progressRenderer.new ProgressRunnable(taskName,
							null, spinner.progressDisplayType);
					progressRenderer.textIdToProgressRunnableMap.put(Optional.<Integer>absent(),
							runnable);
					DLog.d("post delay the spinner at %s for taskName %s",
                            delay, taskName);
                    progressRenderer.handler.postDelayed(
							runnable, delay);
				} else {
					for(Integer resId : messageIds) {
						Optional<Integer> resIdOptional = Optional.fromNullable(resId);
						ProgressRunnable runnable = progressRenderer.new ProgressRunnable(taskName,
								resId, spinner.progressDisplayType);
						progressRenderer.textIdToProgressRunnableMap.put(resIdOptional, runnable);
						DLog.d("post delay the spinner at %s for taskName %s", delay, taskName);
						progressRenderer.handler.postDelayed(runnable, delay);
						// With no delay between messages, all of them post at the same time and
						// run in list order, so the last message is what remains shown.
						delay += delayBetweenMessages != null ? delayBetweenMessages : 0L;
					}
				}
			}
		} else {
			removeRunnables();
			progressRenderer.hideAllProgressIndicators();
		}
	}

	private void removeRunnables() {
		for (String taskName : progressRenderer.taskToProgressSpinnerMap.keySet()) {
			progressRenderer.removeCallbacks(progressRenderer.taskToProgressSpinnerMap.get(
                    taskName));
		}
		// Spinner state is cleared only when no task is left, so spinners of still-active tasks
		// can be rescheduled later.
		if(activeTasks.isEmpty()) {
			progressRenderer.taskToProgressSpinnerMap.clear();
			progressRenderer.progressShownMap.clear();
			progressRenderer.textIdToProgressRunnableMap.clear();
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
	public void writeToParcel(final Parcel out, final int flags) {
		// Field order here must match the reading order in ProgressHelper(Parcel). The fragment,
		// handler and pending runnables are not written.
		out.writeSerializable(activeAnimations);
		out.writeSerializable(activeTasks);
		out.writeSerializable(activeDialogs);
		out.writeParcelable(progressRenderer, flags);
	}

	/**
	 * Reads in the exact order writeToParcel wrote. The fragment reference and stored runnables
	 * start out empty.
	 */
	ProgressHelper(final Parcel in) {
		this.activeAnimations = (HashSet<String>) in.readSerializable();
		this.activeTasks = (LinkedHashSet<String>) in.readSerializable();
		this.activeDialogs = (HashSet<String>) in.readSerializable();
		this.progressRenderer = in.readParcelable(ProgressRenderer.class.getClassLoader());
		this.fragmentRef = new WeakReference<ProgressHost>(null); // not part of parcelable
		this.toRunWhenCompletes = Maps.newHashMap(); // not part of parcelable
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	public static final Parcelable.Creator<ProgressHelper> CREATOR = 
			new Parcelable.Creator<ProgressHelper>() {
		
		public ProgressHelper createFromParcel(final Parcel in) {
			return new ProgressHelper(in);
		}
		
		public ProgressHelper[] newArray(final int size) {
			return new ProgressHelper[size];
		}
	};
	// ============================================================================================
	// ===========================
	// END PARCELABLE BOILERPLATE
	// ===========================
	// ============================================================================================

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if(!activeTasks.isEmpty()) {
			sb.append("tasks running: ");
			for(String task : activeTasks) {
				sb.append(task).append(", ");
			}
			sb.append("progress running: ");
			sb.append(progressRenderer);
		} else {
			sb.append("No tasks running.");
		}
		return sb.toString();
	}

	/**
	 * Use {@link ProgressSpinnerBuilder#build()} to create
	 * a progress spinner. Obtain an instance through
	 * {@link ProgressHelper#newProgressSpinnerBuilder(String)}.
	 */
	public static final class ProgressSpinnerBuilder {
		private String taskName;
		public ProgressDisplayType progressDisplayType;
		public List<Integer> textResourceIds;
		public Long initialTimeDelayMillis;
		private Long timeDelayMillisBetweenMessages;
		
		/**
		 * Only reachable through newProgressSpinnerBuilder. A null task name fails at once with
		 * NullPointerException.
		 */
		private ProgressSpinnerBuilder(String taskName) {
			this.taskName = Preconditions
					.checkNotNull(taskName, "task name cannot be null");
		}
		
		/**
		 * Sets how long the spinner waits before it shows.
		 */
		public ProgressSpinnerBuilder withInitialTimeDelayMillis(final long initialTimeDelayMillis) {
			this.initialTimeDelayMillis = initialTimeDelayMillis;
			return this;
		}

		/**
		 * Fields left null are given defaults by the ProgressSpinner constructor.
		 */
		public ProgressSpinner build() {
			return new ProgressSpinner(taskName, progressDisplayType, textResourceIds, 
					initialTimeDelayMillis, timeDelayMillisBetweenMessages);
		}
	}
	
	/**
	 * This provides a builder which allows constructing a 
	 * {@link ProgressSpinner} more conveniently.
	 * @param taskName
	 */
	public static ProgressSpinnerBuilder newProgressSpinnerBuilder(String taskName) {
		return new ProgressSpinnerBuilder(taskName);
	}
}
