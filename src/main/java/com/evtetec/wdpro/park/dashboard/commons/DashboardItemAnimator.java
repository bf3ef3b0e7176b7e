/*
 * Extends the default RecyclerView item animator so that holders marked with ItemAnimationDuration
 * fade in and out over 500 ms, while all other holders keep the stock durations. Before each add
 * or remove animation is queued, the animator's shared add and remove durations are switched to
 * match that holder. This is why the stock values must be kept.
 */
package com.evtetec.wdpro.park.dashboard.commons;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * DashboardItemAnimator
 */
public final class DashboardItemAnimator extends DefaultItemAnimator {

    public static final long FADE_IN_FADE_OUT_TIME = 500L;

    /**
     * These are read once while the animator is built, before any override, so they hold the
     * defaults to switch back to.
     */
    private final long defaultAddAnimationTime = getAddDuration();
    private final long defaultRemoveAnimationTime = getRemoveDuration();

    /**
     * Marker interface to indicate which {@link RecyclerView.ViewHolder}s must be animated with a custom duration.
     */
    public interface ItemAnimationDuration { }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder viewHolder) {
        setAnimationDurationForHolder(viewHolder);

        return super.animateRemove(viewHolder);
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder viewHolder) {
        setAnimationDurationForHolder(viewHolder);

        return super.animateAdd(viewHolder);
    }

    /**
     * Both durations are set on every call because they are shared by all holders. A marked holder
     * followed by an unmarked one would otherwise pass on the 500 ms value.
     */
    private void setAnimationDurationForHolder(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemAnimationDuration) {
            setRemoveDuration(FADE_IN_FADE_OUT_TIME);
            setAddDuration(FADE_IN_FADE_OUT_TIME);
        } else {
            setRemoveDuration(defaultRemoveAnimationTime);
            setAddDuration(defaultAddAnimationTime);
        }
    }
}
