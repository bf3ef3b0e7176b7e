/*
 * Row model holding mutable int title and subtitle values.
 */
package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class WelcomeToItem implements RecyclerViewType {

   public int title;

   public int subtitle;

   @Override
   public int getViewType() {
      return 15017;
   }
}
