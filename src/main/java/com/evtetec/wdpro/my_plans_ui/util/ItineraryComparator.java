/*
 * Orders itinerary items by start date, then commitment level, then end date, then name, with the
 * first difference deciding.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;

public final class ItineraryComparator implements Comparator<UIItineraryItem> {

  @Override
  public int compare(UIItineraryItem itineraryItem1, UIItineraryItem itineraryItem2) {
    // Null dates and names sort after all non-null ones, so items without a start date go to the
    // end of the list.
    return ComparisonChain.start()
        .compare(itineraryItem1.startDate, itineraryItem2.startDate, Ordering.natural().nullsLast())
        .compare(itineraryItem1.getCommitmentLevel(), itineraryItem2.getCommitmentLevel())
        .compare(itineraryItem1.endDate, itineraryItem2.endDate, Ordering.natural().nullsLast())
        .compare(itineraryItem1.name, itineraryItem2.name, Ordering.natural().nullsLast())
        .result();
  }

}
