package com.evtetec.wdpro.facility.business;

import java.io.IOException;

/**
 * Communicates with APIs to retrieve data about Schedules.
 *
 */
public interface ScheduleApiClient {

    /**
     * In the stream implementation, a null blockOutEndDate skips the block-out requests.
     */
    void retrieveSchedules(String ancestorId, String filters, String startDate, String endDate, String blockOutEndDate, String childSchedule, boolean updateOnlyFutureDates)
            throws IOException;
}
