/*
 * Wraps a guest's resort reservations and computes, from the first one only, how many of its stay
 * days fall past the 180-day mark, capped at 10. Day counts run from today in Orlando time to the
 * trimmed arrival and departure dates.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ResortReservations implements Serializable {

   public static final int NUMBER_OF_DAYS_BASE = 180;
   /**
    * The result never exceeds MAX_NUMBER_OF_DAYS minus NUMBER_OF_DAYS_BASE, which is 10.
    */
   private final int MAX_NUMBER_OF_DAYS = 190;

   private static final long serialVersionUID = 1L;

   private List<ResortReservation> resortReservations;

   // accessor
   public boolean hasResortReservations() {
      // False for both a null and an empty list, so getReservationWindow returns 0 in either case.
      return (resortReservations != null) && (resortReservations.size() > 0);
   }

   public class ResortReservation implements Serializable {

      private static final long serialVersionUID = 1L;

      private String reservationNumber;

      private String reservationStatus;

      private Date arrivalDateTime;

      private Date departureDateTime;

      public String getReservationNumber() {
         return reservationNumber;
      }

      public String getReservationStatus() {
         return reservationStatus;
      }

      public Date getArrivalDateTime() {
         return arrivalDateTime;
      }

      public Date getDepartureDateTime() {
         return departureDateTime;
      }

   }

   public int getReservationWindow() {
      int reservationWindow = 0;

      if (hasResortReservations()) {
         // Only the first reservation in the list is considered; any others are ignored.
         ResortReservation rr = resortReservations.get(0);

         Date arrivalDate = TimeUtility.trimTime(rr.getArrivalDateTime());
         Date departureDate = TimeUtility.trimTime(rr.getDepartureDateTime());
         Date today = TimeUtility.getNowInOrlandoTrimed();

         int daysTillArrival = TimeUtility.daysBetween(today, arrivalDate);
         int daysTillDeparture = TimeUtility.daysBetween(today, departureDate);

         // Three cases. Arrival within 180 days and departure in 181 to 190 days gives departure
         // minus 180, so 175 and 185 give 5. Arrival past 180, or departure by 180, gives 0.
         // Arrival within 180 and departure past 190 gives the cap of 10, so 170 and 200 give 10.
         if (daysTillArrival <= NUMBER_OF_DAYS_BASE && daysTillDeparture > NUMBER_OF_DAYS_BASE
               && daysTillDeparture <= MAX_NUMBER_OF_DAYS) {
            // Arrive on day 180 of the reservation but always "stop" at 190
            reservationWindow = (Math.min(MAX_NUMBER_OF_DAYS, daysTillDeparture) - NUMBER_OF_DAYS_BASE);
         } else if (daysTillArrival > NUMBER_OF_DAYS_BASE || daysTillDeparture <= NUMBER_OF_DAYS_BASE) {
            // they could still be before arrival date, they could be during stay date, or the reservation could be
            // completely finished
            reservationWindow = 0;
         } else if (daysTillArrival <= NUMBER_OF_DAYS_BASE && daysTillDeparture > NUMBER_OF_DAYS_BASE && daysTillDeparture > MAX_NUMBER_OF_DAYS) {
            // Arrive within 180 days window and depart after the current date plus 180 days
            reservationWindow = (MAX_NUMBER_OF_DAYS - NUMBER_OF_DAYS_BASE);
         }
      }

      return reservationWindow;
   }
}
