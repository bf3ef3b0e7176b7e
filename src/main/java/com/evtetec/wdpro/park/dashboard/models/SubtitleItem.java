/*
 * Row model holding an int text value, a navigation entry provider and an analytics model, all
 * fixed at construction. It reports a fixed view type.
 */
package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

public final class SubtitleItem implements RecyclerViewType {

   public final RecyclerViewNavigationEntryProvider recyclerViewNavigationEntryProvider;

   public final AnalyticsModel analyticsModel;

   public final int text;

   /**
    * Stores all three arguments as given, without checking them for null.
    */
   public SubtitleItem(int text, RecyclerViewNavigationEntryProvider recyclerViewNavigationEntryProvider,
         AnalyticsModel analyticsModel) {
      this.text = text;
      this.recyclerViewNavigationEntryProvider = recyclerViewNavigationEntryProvider;
      this.analyticsModel = analyticsModel;
   }

   @Override
   public int getViewType() {
      return 15002;
   }
}
