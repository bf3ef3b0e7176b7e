/*
 * Adjusts the accessibility events of the search results list so their indices skip the header row
 * at adapter position 0. After the default setup, and only when a LinearLayoutManager is used, the
 * visible positions are shifted down by one and the item count comes from the adapter's results
 * list.
 */
package com.evtetec.wdpro.dine.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Sets the From Index correctly to point to the first item of the content of the
 * DineBookingSearchResultCardAdapter
 */
public final class SearchResultAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
   final DineBookingSearchResultCardAdapter adapter;
   final RecyclerView recyclerView;

   public SearchResultAccessibilityDelegate(
           DineBookingSearchResultCardAdapter adapter,
           RecyclerView delegateRecyclerView,
           RecyclerView recyclerView) {
      super(delegateRecyclerView);
      this.adapter = adapter;
      this.recyclerView = recyclerView;
   }

   @Override
   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(host, event);

      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

      if (layoutManager instanceof  LinearLayoutManager) {
         LinearLayoutManager linear = (LinearLayoutManager) layoutManager;

         int fromIndex = linear.findFirstVisibleItemPosition();
         int toIndex = linear.findLastVisibleItemPosition();

         // Position 0 (the header) and -1 (no visible item) both map to 0; position 3 becomes
         // index 2.
         event.setFromIndex(fromIndex <= 0 ? 0 : fromIndex-1);
         // Keeps the end at or above the start: with only the header visible, both indices are 0.
         event.setToIndex(Math.max(event.getFromIndex(), toIndex - 1));
         // Counts results only, leaving out the header row.
         event.setItemCount(adapter.mSearchResults == null ? 0 : adapter.mSearchResults.size());
      }
   }
}
