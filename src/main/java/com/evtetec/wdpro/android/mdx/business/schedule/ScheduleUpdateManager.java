package com.evtetec.wdpro.android.mdx.business.schedule;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.Date;

public interface ScheduleUpdateManager {
        /**
         * Returns an event whose success flag says whether schedules for that date are available.
         */
        @UIEvent
        public ScheduleUpdatedEvent fetchFacilitySchedules(String locationId, Date date);
}
