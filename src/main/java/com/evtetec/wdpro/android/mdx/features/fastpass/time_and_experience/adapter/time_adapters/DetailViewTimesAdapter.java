/*
 * Holds a horizontal strip of offer times plus optional empty and loader cells, backed by the
 * inherited items list and one delegate per view type. setTimes fills the strip once and pads it
 * with an empty cell at each end when there are at least three times. LoadTimesToRight later
 * replaces the contents with a new list. It either jumps to the end or scrolls to where the
 * previously last time now sits, using the RecyclerView passed to the constructor.
 * cleanEmptyTimes, swapItem and the isLoading checks work on positions given by the caller or
 * fixed at 0 and 4.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.time_adapters;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.CustomTimeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.LayoutOnlyDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

public final class DetailViewTimesAdapter extends BaseRecyclerViewAdapter {
    private static final int FIRST_POSITION = 0;
    /**
     * Index 4 is the last cell of the padded layout that setTimes builds from three times: empty,
     * three times, empty.
     */
    private static final int LAST_POSITION = 4;
    private static final int STEP_FOR_LEFT_ANIM = 2;
    private static final int MIN_DISTANCE_TO_EDGE = 3;
    public static final int MAX_NUMBER_OF_TIMES = 3;

    public ViewType emptyValueTime = new ViewType() {
        @Override
        public int getViewType() {
            return 10059;
        }
    };
    public ViewType loaderTime = new ViewType() {
        @Override
        public int getViewType() {
            return 10060;
        }
    };

    final RecyclerView timesRecyclerView;
    private final int animationSpeed;

    public DetailViewTimesAdapter(TimeItemDelegateAdapter.onTimeClickedListener onTimeClickedListener, int itemWidth, final RecyclerView timesRecyclerView) {
        this.timesRecyclerView = timesRecyclerView;
        // Used below as the postDelayed delay, in milliseconds, before the smooth scroll.
        animationSpeed = timesRecyclerView.getContext().getResources().getInteger(R.integer.fast_pass_times_animation_speed);
        delegateAdapters = new SparseArrayCompat<>(4);
        delegateAdapters.put(TimeItemDelegateAdapter.VIEW_TYPE, new TimeItemDelegateAdapter(onTimeClickedListener, itemWidth));
        delegateAdapters.put(emptyValueTime.getViewType(), new CustomTimeDelegateAdapter(itemWidth));
        // Each delegate key must equal the getViewType of the items placed in the list; this key
        // is the same literal that loaderTime returns.
        delegateAdapters.put(10060, new LayoutOnlyDelegateAdapter(R.layout.fp_experience_time_loader));
    }

    public void setTimes(List<FastPassOfferTime> times) {
        // Example: two times give two cells with no padding, while three times give five cells.
        if (times.size() < MAX_NUMBER_OF_TIMES) {
            items.addAll(times);
        } else {
            items.add(emptyValueTime);
            items.addAll(times);
            items.add(emptyValueTime);
        }
        notifyDataSetChanged();
    }

    public void LoadTimesToRight(final List<FastPassOfferTime> times, List<FastPassOfferTime> currentTimes) {
        cleanEmptyTimes();
        // get last item
        final FastPassOfferTime lastTime = currentTimes.get(currentTimes.size() - 1);
        Optional<FastPassOfferTime> offerTimeOptional = FluentIterable.from(times).firstMatch(FastPassOfferTime.getFastPassTimeBeforeOrEqualHourTimePredicate(lastTime));

        if (offerTimeOptional.isPresent()) {
            final int positionOfLastItemShow = times.indexOf(offerTimeOptional.get());
            final int positionToMove = times.size() - 1;
            // Example: with 10 new times and the match at index 8, 9 minus 8 is 1, which is below
            // MIN_DISTANCE_TO_EDGE, so the strip fades to index 9. A match at index 4 leaves a gap
            // of 5, so the strip scrolls to index 4. When nothing matches, it also goes to the
            // last index.
            if (positionToMove - positionOfLastItemShow < MIN_DISTANCE_TO_EDGE) {
                // scroll to last item
                fadeToPosition(positionToMove, times);
            } else {
                // scroll to the matching time
                scrollToPosition(times, positionOfLastItemShow, positionOfLastItemShow);
            }
        } else {
            final int positionToMove = times.size() - 1;
            fadeToPosition(positionToMove, times);
        }
    }

    public void fadeToPosition(final int positionToMove, final List<FastPassOfferTime> times) {
        final int itemsSize = items.size();
        // Notifying removal and insertion as two ranges, rather than one full refresh, lets the
        // RecyclerView animate the old cells out and the new ones in before the jump.
        items.clear();
        notifyItemRangeRemoved(FIRST_POSITION, itemsSize);
        items.addAll(times);
        notifyItemRangeInserted(FIRST_POSITION, items.size());
        timesRecyclerView.getLayoutManager().scrollToPosition(positionToMove);
    }

    public void scrollToPosition(List<FastPassOfferTime> times, final int initialPosition, final int positionToMove) {
        items.clear();
        items.addAll(times);
        notifyDataSetChanged();
        // Jumps without animation to initialPosition, then after animationSpeed milliseconds
        // smooth-scrolls to positionToMove; LoadTimesToRight passes the same index for both.
        timesRecyclerView.getLayoutManager().scrollToPosition(initialPosition);
        // smoothScrollToPosition
        timesRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timesRecyclerView.smoothScrollToPosition(positionToMove);
            }
        }, animationSpeed);

    }

    public void cleanEmptyTimes() {
        // Index 4 is removed before index 0 so that removing the first cell does not shift the one
        // to remove next. In the five-cell padded layout, these two are the empty cells.
        if (items.size() > LAST_POSITION) {
            items.remove(LAST_POSITION);
            notifyItemRemoved(LAST_POSITION);
            items.remove(FIRST_POSITION);
            notifyItemRemoved(FIRST_POSITION);
        }
    }

    /**
     * List.get throws when items has no cell at that position, so the left check needs at least
     * one cell and the right check at least five.
     */
    public boolean isLoadingAtLeft() {
        return items.get(FIRST_POSITION).getViewType() == loaderTime.getViewType();
    }

    public boolean isLoadingAtRight() {
        return items.get(LAST_POSITION).getViewType() == loaderTime.getViewType();
    }

    public void swapItem(int position, ViewType newItem) {
        // Removal and insertion are notified separately, so the cell is animated out and in rather
        // than rebound in place.
        items.remove(position);
        notifyItemRemoved(position);
        items.add(position, newItem);
        notifyItemInserted(position);
    }
}
