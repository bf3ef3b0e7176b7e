/*
 * Manages a detail list that can switch into a "split" state. In that state a transparent
 * placeholder as tall as the screen sits at the split section's position, and the stick section
 * serves as a sticky header. split() caches the two section positions, then waits shortDelay,
 * enters split state and inserts the placeholder. After another shortDelay it may smooth-scroll to
 * the placeholder and notifies splitListener. unSplit() reverses this: it removes the placeholder,
 * waits shortDelay and scrolls to the top, then waits longDelay before leaving split state and
 * notifying the listener. The splitted, splitScrollPerformed and cached position fields are shared
 * between these delayed runnables and the header callbacks.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.split;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilitySection;
import com.evtetec.wdpro.facilityui.fragments.detail.adapter.DetailRecyclerAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;

/**
 * An abstract adapter class for split adapters. When split, a transparent item is inserted at the
 * viewTypeForSplit position and the viewTypeToStick item becomes a sticky header.
 */
public abstract class SplitAdapter extends DetailRecyclerAdapter implements StickyHeadersAdapter { // NOSONAR

    /**
     * Used to post the delayed split steps and to run smooth scrolls; enableSplitState sets its
     * dispatch flag to the opposite of the split state.
     */
    final SplitRecyclerView recyclerView;
    private final FacilitySection viewTypeToStick;
    private final FacilitySection viewTypeForSplit;
    public boolean splitted;
    public SplitListener splitListener;
    /**
     * Cached positions, where -1 means not looked up yet; initViewTypeForSplitPosition fills each
     * one once and nothing resets them, so later item changes do not update them.
     */
    int viewTypeForSplitPos = -1;
    private int viewTypeToStickPos = -1;
    /**
     * Allows only one automatic scroll to the placeholder per split, whether split() or
     * onViewAttachedToWindow performs it; unSplit clears it.
     */
    boolean splitScrollPerformed;
    /**
     * Delays in milliseconds, passed to postDelayed and read from integer resources.
     */
    final int shortDelay;
    final int longDelay;
    // Placeholder item inserted at the split position while the adapter is split
    final FacilitySection transparentViewType = new FacilitySection("transparent_section");

    protected SplitAdapter(Activity context, SplitRecyclerView recyclerView,
            FacilitySection viewTypeToStick,
            FacilitySection viewTypeForSplit) {

        this.recyclerView = recyclerView;
        this.viewTypeToStick = viewTypeToStick;
        this.viewTypeForSplit = viewTypeForSplit;
        // Starts unsplit, which also sets recyclerView.dispatch to true, so recyclerView must be
        // non-null here.
        enableSplitState(false);
        shortDelay = context.getResources().getInteger(R.integer.split_delay_short);
        longDelay = context.getResources().getInteger(R.integer.split_delay_long);
        // The screen height in pixels becomes the placeholder's height.
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // transparent placeholder sized with the screen height
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(transparentViewType.getViewType(), new TransparentDelegateAdapter(metrics.heightPixels));

    }

    @Override
    public final int getHeaderType(int position) {
        // While split, every position at or after the stick section's current index reports the
        // stick type. For example, with the section at index 3, positions 0–2 return -1 and
        // positions 3 and later return its type. When the adapter is not split, every position
        // returns -1.
        int headerType = -1;
        if (splitted) {
            if (position >= items.indexOf(viewTypeToStick)) {
                headerType = viewTypeToStick.getViewType();
            }
        }
        return headerType;
    }

    @Override
    public final boolean isHeader(int position) {
        // Compares view types, so any item that shares the stick section's type counts as a header
        // while split.
        return splitted && items.get(position).getViewType() == viewTypeToStick.getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type must have a delegate in delegateAdapters, or get returns null.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        // The item is chosen by the cached stick position rather than by the viewType argument, so
        // that position must be filled first.
        initViewTypeForSplitPosition();
        RecyclerViewType recyclerViewType = items.get(viewTypeToStickPos);
        if (recyclerViewType != null) {
            //noinspection unchecked
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(viewType))
                    .onBindStickyHeaderViewHolder(holder, recyclerViewType);
        }
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds the header with the delegate registered for the item's own type.
        initViewTypeForSplitPosition();
        RecyclerViewType item = items.get(viewTypeToStickPos);
        if (item != null) {
            delegateAdapters.get(item.getViewType()).onBindViewHolder(viewHolder, item);
        }
    }

    @Override
    public final int getNextHeaderOffset() {
        return 0;
    }

    /**
     * Does nothing while already split.
     */
    public final void split() {
        if (!splitted) {
            // Positions are cached before the placeholder exists, so viewTypeForSplitPos is the
            // split section's original index, and the placeholder inserted there pushes that
            // section down by one.
            initViewTypeForSplitPosition();
            // wait a bit so the animation flows nicer
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Split state is set before the insert, so the layout caused by
                    // notifyItemInserted already sees sticky-header behaviour.
                    enableSplitState(true);
                    items.add(viewTypeForSplitPos, transparentViewType);
                    notifyItemInserted(viewTypeForSplitPos);
                    // wait for the inserted item to be laid out before checking the position
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager =
                                    (LinearLayoutManager) recyclerView.getLayoutManager();
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            // only scroll if the item right after the transparent view is the first visible one
                            if (!splitScrollPerformed && firstVisible == viewTypeForSplitPos + 1) {
                                splitScrollPerformed = true;
                                recyclerView.smoothScrollToPosition(viewTypeForSplitPos);
                            }
                            if (splitListener != null) {
                                splitListener.onSplit();
                            }
                        }
                    }, shortDelay);
                }
            }, shortDelay);
        }
    }

    public final void unSplit() {
        // If the placeholder is not in the list, nothing happens and no listener call is made.
        final int transparentPosition = items.indexOf(transparentViewType);
        if (transparentPosition != -1) {
            items.remove(transparentPosition);
            notifyItemRemoved(transparentPosition);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                    // Cleared so that the next split may auto-scroll again.
                    splitScrollPerformed = false;
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Split state stays on until longDelay after the scroll back to the
                            // top has started.
                            enableSplitState(false);
                            if (splitListener != null) {
                                splitListener.onUnSplit();
                            }
                        }
                    }, longDelay);
                }
            }, shortDelay);
        }
    }

    private void initViewTypeForSplitPosition() {
        // indexOf gives -1 for an absent section, which leaves the cache unset, so the lookup is
        // retried on the next call.
        if (viewTypeForSplitPos == -1) {
            viewTypeForSplitPos = items.indexOf(viewTypeForSplit);
        }
        if (viewTypeToStickPos == -1) {
            viewTypeToStickPos = items.indexOf(viewTypeToStick);
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Scrolls to the placeholder's position as soon as its view attaches, unless the scroll
        // for this split has already run.
        if (!splitScrollPerformed && holder instanceof TransparentDelegateAdapter.TransparentViewHolder) {
            splitScrollPerformed = true;
            recyclerView.smoothScrollToPosition(holder.getLayoutPosition());
        }
    }

    /**
     * splitted and recyclerView.dispatch always hold opposite values after this call.
     */
    final void enableSplitState(boolean state) {
        splitted = state;
        recyclerView.dispatch = !state;
    }

    /**
     * onSplit fires at the end of split(), and onUnSplit fires at the end of unSplit() after both
     * delays.
     */
    public interface SplitListener {
        void onSplit();
        void onUnSplit();
    }
}
