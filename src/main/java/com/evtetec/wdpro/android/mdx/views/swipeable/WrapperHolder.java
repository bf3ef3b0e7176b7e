/*
 * Base fragment that inflates the wrapper layout and remembers which row was swiped, so that the
 * adapter can play a back transition on that row later. swiped() stores the position and a pending
 * flag before handing the entry to the subclass's onSwiped. onResume then asks
 * getSwipeableAdapter() to restore that row and clears both values. The pair is written to saved
 * state only while a transition is pending and is read back in onActivityCreated, so it survives
 * recreation of the fragment.
 */
package com.evtetec.wdpro.android.mdx.views.swipeable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.views.swipeable.adapter.SwipeableAdapter;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.park.R;

/**
 * Provides a behavior to handle a swipeable action for each item in a RecyclerView.
 *
 */

public abstract class WrapperHolder extends BaseFragment implements SwipeableAdapter.SwipeAdapterActions{

    private static final String LAST_SELECTED_POSITION = "lastSelectedPosition";
    private static final String HAS_PENDING_BACK_ANIMATION = "isPendingBackTransition";

    /**
     * Marks that no row is waiting for a back transition.
     */
    private static final int NO_POSITION_CACHED = -1;

    private boolean isPendingBackTransition;
    private int lastSelectedPosition = NO_POSITION_CACHED;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_wrapper, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset below runs even if getSwipeableAdapter() returns null, in which case the
        // pending transition is dropped.
        if (isPendingBackTransition) {
            SwipeableAdapter swipeableAdapter = getSwipeableAdapter();
            if (swipeableAdapter != null) swipeableAdapter.restorePendingBackTransition(lastSelectedPosition);
        }

        //Reset handled behaviors
        isPendingBackTransition = false;
        lastSelectedPosition = NO_POSITION_CACHED;
    }

    public abstract SwipeableAdapter getSwipeableAdapter();

    @Override
    public final void swiped(final int position, NavigationEntry ne) {
        lastSelectedPosition = position;
        isPendingBackTransition = true;
        onSwiped(ne);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both keys must be present; they are written together only while a transition is pending,
        // so otherwise the defaults false and -1 stay in place.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(HAS_PENDING_BACK_ANIMATION)
                && savedInstanceState.containsKey(LAST_SELECTED_POSITION)) {
            isPendingBackTransition = savedInstanceState.getBoolean(HAS_PENDING_BACK_ANIMATION);
            lastSelectedPosition = savedInstanceState.getInt(LAST_SELECTED_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isPendingBackTransition) {
            outState.putBoolean(HAS_PENDING_BACK_ANIMATION, isPendingBackTransition);
            outState.putInt(LAST_SELECTED_POSITION, lastSelectedPosition);
        }
    }


    public abstract void onSwiped(NavigationEntry ne);
}
