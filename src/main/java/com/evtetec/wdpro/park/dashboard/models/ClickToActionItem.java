/*
 * Dashboard row that carries a list of call-to-action entries and reports a fixed view type for
 * the adapter.
 */
package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.List;

public final class ClickToActionItem implements RecyclerViewType {

   /**
    * Holds the caller's list reference as given, with no copy or null check.
    */
   public final List<CallToAction> actionList;

   public ClickToActionItem(List<CallToAction> actionList) {
      this.actionList = actionList;
   }

   @Override
   public int getViewType() {
      return 15009;
   }
}
