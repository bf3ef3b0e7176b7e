/*
 * Reports accessibility events for the search result list with positions counted in results rather
 * than adapter rows, so the header row is left out. Visible positions come from the second
 * RecyclerView's LinearLayoutManager, and the total comes from the adapter's result list. With any
 * other layout manager, the event keeps whatever the base delegate set.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class DineBookingSearchResultAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {

    final DineBookingSearchResultCardAdapter adapter;
    final RecyclerView recyclerView;

    public DineBookingSearchResultAccessibilityDelegate(
            DineBookingSearchResultCardAdapter adapter, RecyclerView superRecyclerView, RecyclerView recyclerView) {
        super(superRecyclerView);
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);

        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            // Positions are shifted by one to skip the header row
            event.setFromIndex(first > 0 ? first - 1 : 0);
            // Example: first visible 0 (the header) and last 3 give from 0 and to 2. Math.max
            // keeps the end no lower than the start when only the header is visible (last 0 would
            // give -1) or when nothing is laid out.
            event.setToIndex(Math.max(event.getFromIndex(), last - 1));
            // The count excludes the header row, matching the shifted indices above.
            event.setItemCount(adapter.mSearchResults == null ? 0 : adapter.mSearchResults.size());
        }
    }
}
