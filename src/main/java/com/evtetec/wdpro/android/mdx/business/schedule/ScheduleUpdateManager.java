package com.evtetec.wdpro.android.mdx.business.schedule;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.Date;

public interface ScheduleUpdateManager {
        /**
         * Returns an event whose success flag says whether schedules for that date are available.
         */
        @UIEvent
        public ScheduleUpdatedEvent fetchFacilitySchedules(String locationId, Date date);

        /**
         * Fetches the schedules of the facilities under the ancestor on that date, whether or not
         * some are stored already. The event's success flag says whether the fetch succeeded.
         */
        @UIEvent
        public ScheduleUpdatedEvent refreshFacilitiesSchedules(String ancestorId, Date date);

        /**
         * Fetches the opening hours of the parks and venues under the ancestor on that date.
         */
        @UIEvent
        public ScheduleUpdatedEvent refreshParkSchedules(String ancestorId, Date date);

        /**
         * For the schedule sync operation, which runs in the background already: fetches the
         * schedules of the facilities of the filtered types under the ancestor on that date. A
         * failed fetch is logged.
         */
        public void scheduleSyncOnlyFromSyncOperation(String ancestorId, Date date, String filter);
}
