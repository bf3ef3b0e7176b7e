package com.evtetec.wdpro.dine.adapter;

import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.google.common.base.Predicate;

import java.util.Date;

/**
 * This Guava Predicate checks if an Adapter item is a DineReservationListItem, and if it is, checks if its date has the same date as
 * this.date object.
 */
public final class DateMatchPredicate implements Predicate {

   final DineLandingReservationsMainAdapter adapter;
   final Date date;

   public DateMatchPredicate(DineLandingReservationsMainAdapter adapter, Date date) {
      this.adapter = adapter;
      this.date = date;
   }


   @Override
   public boolean apply(Object input) {
      // Every input must implement DineRecyclerViewType, or this cast throws.
      DineRecyclerViewType item = (DineRecyclerViewType) input;
      if (item instanceof DineReservationListItem) {
         DineReservationListItem reservationItem = (DineReservationListItem) item;
         // The match relies on mDate holding text in the same "MMM dd, yyyy" form. Only the
         // calendar day is compared, and the time of day is ignored.
         return reservationItem.mDate.equals(TimeUtility.formatDate(date, "MMM dd, yyyy"));
      }
      return false;
   }
}
