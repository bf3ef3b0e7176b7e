package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Looks up the days on which an annual pass does not admit its holder.
 */
public interface AnnualPassBlockoutManager {

    /**
     * Looks up the blockout days of the pass the filter stands for, from yesterday to the given
     * number of days ahead. A null filter, or one without a blockout type, gives no days.
     */
    @UIEvent
    BlockoutDatesEvent fetchBlockoutDates(ParkHoursHeader.Filter filter, int numberOfDays);

    /**
     * Looks up, from today on for the given number of days, the days that hold a schedule of the
     * given blockout type. Runs on the caller's thread.
     */
    List<Date> loadBlockoutDates(Schedule.ScheduleType scheduleType, int numberOfDays);

    /**
     * Carries the blockout days, in the order the repository holds them.
     */
    final class BlockoutDatesEvent extends ResponseEvent<Collection<Date>> {
    }
}
