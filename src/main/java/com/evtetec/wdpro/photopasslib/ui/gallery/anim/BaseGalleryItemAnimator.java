/*
 * Queues item animations from add and remove requests and plays them when RecyclerView asks,
 * tracking each one as a pending or running Anim paired with its holder. Subclasses call
 * addToPendingAnimations and addToRemoveHolderQueue from their animate* overrides.
 * runPendingAnimations then starts the queued animators and dispatches removals at once. A shared
 * listener drops each animator from the running list as it ends or is cancelled. Once no running
 * animations or pending removals remain, the RecyclerView is re-enabled and the finished callbacks
 * fire. The RecyclerView is disabled whenever any queued animator starts.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * Base ItemAnimator.
 * Just a simplified version that only handles ADD/REMOVE ItemAnimations.
 * MOVE/CHANGE ItemAnimations are not handled in this library, but you're free
 * to extend this library to support those operations.
 */
public abstract class BaseGalleryItemAnimator extends SimpleItemAnimator {

    final RecyclerView recyclerView;
    /**
     * Animators queued by subclasses but not yet started; runPendingAnimations empties this list.
     */
    private ArrayList<Anim> pendingAnimations = new ArrayList<>();
    /**
     * Holders whose removal is reported as finished without any animation, either in
     * runPendingAnimations or when ended early.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    /**
     * Animators that have been started; the shared listener removes each entry as it ends or is
     * cancelled.
     */
    ArrayList<Anim> runningAnimations = new ArrayList<>();
    /**
     * Optional extra callback, invoked after dispatchAnimationsFinished once everything has
     * finished; it may stay null.
     */
    public RecyclerView.ItemAnimator.ItemAnimatorFinishedListener itemAnimatorFinishedListener;

    private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Disabled while animating; re-enabled once all animations have finished
            recyclerView.setEnabled(false);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            return;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            removeFromRunning(animation);
            dispatchIfAllAnimationsFinished();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            removeFromRunning(animation);
            dispatchIfAllAnimationsFinished();
        }

        // Scans the whole list without breaking, so if two entries share the animator, the last
        // one is removed.
        private void removeFromRunning(Animator animation) {

            Anim a = null;
            for (Anim ra : runningAnimations) {
                if (ra.animator == animation) {
                    a = ra;
                }
            }
            DLog.d("modifying runningAnimations");
            runningAnimations.remove(a);
        }
    };

    private static final class Anim {
        Animator animator;
        RecyclerView.ViewHolder holder;

        private Anim(Animator animator, RecyclerView.ViewHolder holder) {
            this.animator = animator;
            this.holder = holder;
        }
    }

    public BaseGalleryItemAnimator(RecyclerView recyclerView) {
        Preconditions.checkNotNull(recyclerView);
        this.recyclerView = recyclerView;
    }

    protected final void addToPendingAnimations(Animator animator, RecyclerView.ViewHolder holder) {
        pendingAnimations.add(new Anim(animator, holder));
    }

    protected final void addToRemoveHolderQueue(RecyclerView.ViewHolder holder) {
        pendingRemovals.add(holder);
    }

    @Override
    public void runPendingAnimations() {
        DLog.d("runPendingAnimations");
        for (Anim a : pendingAnimations) {
            // The listener is attached here rather than when queued, so only animators that have
            // started report back.
            a.animator.addListener(animListener);
            a.animator.start();
            runningAnimations.add(a);
        }
        pendingAnimations.clear();

        if (!pendingRemovals.isEmpty()) {
            // Remove animations are dispatched instantly
            for (RecyclerView.ViewHolder holder : pendingRemovals) {
                dispatchRemoveFinished(holder);
            }
            pendingRemovals.clear();
            dispatchIfAllAnimationsFinished();
        }
    }

    @Override
    public final void endAnimations() {
        DLog.d("endAnimations");
        // cancel non-pending animations
        if (!runningAnimations.isEmpty()) {
            for (Anim a : runningAnimations) {
                // The listener is removed before cancel so the cancel callback does not call
                // removeFromRunning while this loop iterates the same list; the list is cleared
                // afterwards instead.
                a.animator.removeListener(animListener);
                a.animator.cancel();
            }
            runningAnimations.clear();
            dispatchIfAllAnimationsFinished();
        }

        if (!pendingRemovals.isEmpty()) {
            // Remove animations are triggered instantly on dispatchRemoveFinished
            for (RecyclerView.ViewHolder holder : pendingRemovals) {
                dispatchRemoveFinished(holder);
            }
            pendingRemovals.clear();
            dispatchIfAllAnimationsFinished();
        }
    }

    @Override
    public final void endAnimation(final RecyclerView.ViewHolder item) {
        DLog.d("endAnimation");
        // cancel non-pending animations

        Anim a = null;
        // There is no break, so if several entries hold this holder, the last one is cancelled.
        for (Anim ra : runningAnimations) {
            if (ra.holder == item) {
                a = ra;
            }
        }
        if (a != null) {
            // The listener is removed first so cancel does not run removeFromRunning and a second
            // finished check through the listener.
            a.animator.removeListener(animListener);
            runningAnimations.remove(a);
            a.animator.cancel();
            dispatchIfAllAnimationsFinished();
        }

        if (pendingRemovals.remove(item)) {
            // Dispatch the pending removal of this item right away
            dispatchRemoveFinished(item);
            dispatchIfAllAnimationsFinished();
        }
    }


    /**
     * Counts only running animations and pending removals; animators still waiting in
     * pendingAnimations are not considered.
     */
    @Override
    public final boolean isRunning() {
        return !(runningAnimations.isEmpty() && pendingRemovals.isEmpty());
    }

    /**
     * Acts only when both lists are empty: it re-enables the RecyclerView disabled in
     * onAnimationStart, then notifies RecyclerView and the optional listener.
     */
    final void dispatchIfAllAnimationsFinished() {
        // it finished, if there are no running/pending animations left
        if (runningAnimations.isEmpty() && pendingRemovals.isEmpty()) {

            recyclerView.setEnabled(true);

            DLog.d("dispatchAnimationsFinished");
            dispatchAnimationsFinished();
            if (itemAnimatorFinishedListener != null) {
                itemAnimatorFinishedListener.onAnimationsFinished();
            }
        }
    }
}
