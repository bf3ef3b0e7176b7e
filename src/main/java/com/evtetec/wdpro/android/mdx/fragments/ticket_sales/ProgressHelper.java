package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

/**
 * Helper for managing the progress dialog around animations, dialogs and tasks.
 *
 * Tasks, animations and dialogs are tracked by name while they are active.
 * The progress dialog is shown, after the configured delay, only while tasks
 * are running and no animations or dialogs are active; otherwise it is hidden.
 * Runnables registered with {@link #runWhenAnimationAndTasksCompletes(String, Runnable)}
 * are posted once no tasks or animations remain.
 */
public class ProgressHelper implements Parcelable {

    // Members
    private final HashSet<String> activeAnimations;
    /**
     * Names are set members. Starting the same name twice counts once, one end removes it, and
     * ending an unknown name does nothing.
     */
    private final HashSet<String> activeTasks;
    private final HashSet<String> activeDialogs;

    /**
     * Keyed by name, so registering an existing name replaces its pending runnable.
     */
    private final Map<String, Runnable> toRunWhenCompletes;

    private long showDialogDelayMs;

    // Constants
    public static final long NO_DELAY = 0L;
    /**
     * Milliseconds the progress dialog waits before it appears.
     */
    public static final long NORMAL_DELAY = 600L;

    // Handler
    private final Handler handler;

    // Fragment
    private WeakReference<BaseFragment> fragmentRef;
    /**
     * Not parcelled, so a restored helper starts unpaused.
     */
    private boolean fragmentIsPaused;


    /**
     * Runnable that shows the progress dialog.
     */
    private Runnable showDialogAfterDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been collected or not yet set. In that case nothing is shown.
            BaseFragment fragment = fragmentRef.get();
            if ( fragment != null ) {
                fragment.showProgressDialog();
            }
        }
    };

    /**
     * Constructor called from parcelable
     */
    ProgressHelper(Parcel in) {
        // Read order must match writeToParcel: animations, tasks, dialogs, then the delay.
        activeAnimations = (HashSet<String>) in.readSerializable();
        activeTasks = (HashSet<String>) in.readSerializable();
        activeDialogs = (HashSet<String>) in.readSerializable();

        // A restored helper has no fragment until setFragment is called. Until then, dialog
        // updates and runnable scheduling do nothing. Pending runnables are not parcelled.
        this.fragmentRef = new WeakReference<BaseFragment>(null);

        toRunWhenCompletes = Maps.newHashMap();
        showDialogDelayMs = in.readLong();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Create a progress helper for the given fragment.  If your fragment lives for the lifetime of the app
     * you only need to call this once.  If your fragment does not, use {@link #setFragment(BaseFragment) }
     * and call when the fragment is recreated.
     */
    public ProgressHelper(BaseFragment fragment, long progressSpinnerDisplayDelayMs) {
        Preconditions.checkNotNull(fragment);

        this.fragmentRef = new WeakReference<BaseFragment>(fragment);
        this.showDialogDelayMs = progressSpinnerDisplayDelayMs;

        activeAnimations = Sets.newHashSet();
        activeTasks = Sets.newHashSet();
        activeDialogs = Sets.newHashSet();
        toRunWhenCompletes = Maps.newHashMap();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Set the delay before the progress dialog is shown.  Already scheduled dialogs are not affected.
     */
    public void setProgressDelay(long progressSpinnerDisplayDelayMs) {
        this.showDialogDelayMs = progressSpinnerDisplayDelayMs;
    }

    /**
     * Providing a fragment allows the helper to reconnect to new instances of a fragment.
     */
    public void setFragment(BaseFragment fragment) {
        Preconditions.checkNotNull(fragment);
        this.fragmentRef = new WeakReference<BaseFragment>(fragment);
    }

    /**
     * Notify the progress helper that you are showing a dialog.  This will prevent delayed
     * and animation progress dialogs from showing.
     */
    public void showingDialog(String dialogName) {
        activeDialogs.add(dialogName);
        updateProgressDialog();
    }

    /**
     * Notify the progress helper that you dismissed a dialog.
     */
    public void dismissedDialog(String dialogName) {
        activeDialogs.remove(dialogName);
        updateProgressDialog();
    }

    /**
     * Use any time you have an animation that will block the user from input.
     */
    public void animationStarted(String animationName) {
        activeAnimations.add(animationName);
        updateProgressDialog();
    }

    /**
     * Use to indicate when an animation finishes.
     */
    public void animationEnded(String animationName) {
        activeAnimations.remove(animationName);
        updateProgressDialog();
        // Runnables wait only on tasks and animations. Open dialogs do not hold them back.
        if ( activeAnimations.size() == 0 && activeTasks.size() == 0 ) {
            scheduleRunnables();
        }
    }

    /**
     * Notify the progress helper that a task started.
     */
    public void taskStarted(String taskName) {
        DLog.d("taskStarted " + taskName);
        DLog.d(this.toString());
        activeTasks.add(taskName);
        updateProgressDialog();
    }

    public boolean isTaskRunning(String taskName) {
        return activeTasks.contains(taskName);
    }

    public void taskEnded(String taskName) {
        DLog.d("taskEnded " + taskName);
        activeTasks.remove(taskName);
        DLog.d(this.toString());
        updateProgressDialog();

        if ( activeAnimations.size() == 0 && activeTasks.size() == 0 ) {
            scheduleRunnables();

        }
    }

    /**
     * Add a runnable that will run when there are no tasks or animations running
     */
    public void runWhenAnimationAndTasksCompletes(String runnableName, Runnable runnableToUpdateUI) {
        toRunWhenCompletes.put(runnableName, runnableToUpdateUI);

        // If nothing is running, the runnable is posted at once, but it still runs later on the
        // main looper, not inside this call.
        if ( activeAnimations.size() == 0 && activeTasks.size() == 0 ) {
            scheduleRunnables();
        }
    }

    /**
     * Without a fragment, runnables are kept for a later call. They are posted in HashMap order,
     * not in registration order.
     */
    private void scheduleRunnables() {
        BaseFragment fragment = fragmentRef.get();
        if ( fragment != null ) {
            fragment.getActivity();
            for (Runnable runnable : toRunWhenCompletes.values()) {
                handler.post(runnable);
            }
            toRunWhenCompletes.clear();
        }
    }

    public void onPause() {
        // Pending runnables are dropped, not deferred. onResume does not re-register them.
        cancelAllRunnables();
        fragmentIsPaused = true;
    }

    public void onResume() {
        fragmentIsPaused = false;
        // Changes made while paused were not applied, so the dialog state is re-evaluated here.
        updateProgressDialog();
    }

    /**
     * Cancel all pending delayed progress dialogs and runnables that are to update the ui
     */
    private void cancelAllRunnables() {
        handler.removeCallbacks(showDialogAfterDelayRunnable);
        for (Runnable runnable : toRunWhenCompletes.values()) {
            handler.removeCallbacks(runnable);
        }
        toRunWhenCompletes.clear();
    }

    /**
     * Progress dialog can only be shown when there are no animations or dialogs, but there are tasks running.
     */
    private void updateProgressDialog() {
        BaseFragment fragment = fragmentRef.get();
        if ( fragment != null ) {
            // When the fragment is paused dialogs can not be shown or hidden.
            if ( fragmentIsPaused ) {
                DLog.i("Fragment paused, did not update dialog");
            } else {
                boolean show = false;
                // determine if we should show progress dialog
                if ( activeDialogs.size() == 0 && activeAnimations.size() == 0 && activeTasks.size() != 0 ) {
                    show = true;
                }

                DLog.d("updateProgressDialog() show[%s]", show);

                if ( show ) {
                    // Each qualifying update posts another delayed show. The removeCallbacks in
                    // the other branch clears every pending post.
                    handler.postDelayed(showDialogAfterDelayRunnable, showDialogDelayMs);
                } else {
                    // this will cancel any pending show dialogs, preventing them from appearing after animations are
                    // started.
                    handler.removeCallbacks(showDialogAfterDelayRunnable);
                    fragment.hideProgressDialog();
                }
            }
        }
    }

    // Parcelable Interface

    public static final Parcelable.Creator<ProgressHelper> CREATOR = new Parcelable.Creator<ProgressHelper>() {

        @Override
        public ProgressHelper createFromParcel(Parcel in) {
            return new ProgressHelper(in);
        }

        @Override
        public ProgressHelper[] newArray(int size) {
            return new ProgressHelper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor. fragmentIsPaused and pending runnables
        // are not saved.
        out.writeSerializable(activeAnimations);
        out.writeSerializable(activeTasks);
        out.writeSerializable(activeDialogs);
        out.writeLong(showDialogDelayMs);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lists only running tasks, for the debug log. Animations and dialogs are left out.
        if (!activeTasks.isEmpty()) {
            builder.append("tasks running: ");
            for (String taskName : activeTasks) {
                builder.append(taskName).append(" ");
            }
        } else {
            builder.append("No tasks running.");
        }

        return builder.toString();
    }
}
