/*
 * Declares two UI-event lookups for the park hours screens, each answering with an event whose
 * data sits in public list fields. lookupTodayCalendar takes a facility filter and returns
 * facility lists for shows, parades, fireworks and refurbishments, alongside a schedules event.
 * fetchParkHoursInformation takes one date and returns park hour rows plus closed facilities,
 * split into refurbishments and private events.
 */
package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.ClosedFacilityItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.Date;
import java.util.List;

public interface ParkHoursManager {
    
    @UIEvent
    TodayCalendarEvent lookupTodayCalendar(FacilityFilter filter);

    @UIEvent
    ParkHoursEvent fetchParkHoursInformation(Date date);

    /**
     * With Void as the result type, the payload is carried in the public fields below.
     */
    final class TodayCalendarEvent extends ResponseEvent<Void> {
        public SchedulesEvent schedulesEvent;
        public List<Facility> shows;
        public List<Facility> parades;
        public List<Facility> fireworks;
        public List<Facility> refurbs;
    }

    final class ParkHoursEvent extends ResponseEvent<Void> {
      public List<ParkHourItem> parkHours;
      /**
       * These refurbishments are ClosedFacilityItem rows, unlike the Facility list of
       * TodayCalendarEvent.
       */
      public List<ClosedFacilityItem> refurbs;
      public List<ClosedFacilityItem> privateEvents;
    }
}
