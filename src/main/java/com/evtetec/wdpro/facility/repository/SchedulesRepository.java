package com.evtetec.wdpro.facility.repository;

import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;

import java.util.Date;

/**
 * Repository for accessing schedules
 */
public interface SchedulesRepository {

    /**
     * String-date lookup with no interval. The overloads differ in date form: a String, a String
     * with an interval, or a Date.
     */
    Result<Schedule> findByFacilityIdAndDate(final String facilityId, final String scheduleDate);

    /**
     * Finds schedules for the specified {@code facilityId} and {@code scheduleDate}
     * @param facilityId the facility id
     * @param scheduleDate the schedule date
     * @param interval the interval
     * @return A {@link Result} with the specified {@link Schedule}
     */
    Result<Schedule> findByFacilityIdAndDate(final String facilityId, final String scheduleDate,
                                             final long interval);

    /**
     * Finds schedules for the specified {@code facilityId} and {@code date}
     * @param facilityId the facility id
     * @param date the date
     * @return A {@link Result} with the specified {@link Schedule} for this {@code date}
     */
    Result<Schedule> findByFacilityIdAndDate(final String facilityId, final Date date);

    /**
     * Takes no facility id, unlike the findByFacilityIdAndDate overloads. The date is passed as a
     * String here, while findParkHours, findPrivateEvents and findRefurbishments take a Date.
     */
    Result<Schedule> findByScheduleDate(final String scheduleDate);

    /**
     * Method to find the schedules given the scheduleDate and the facility type
     * @param scheduleDate
     * @param facilityType
     * @return
     */
    Result<Schedule> findByScheduleDateAndFacilityType(String scheduleDate, Facility.FacilityDataType facilityType );

    /**
     * Method to find park hours given the scheduleDate
     * @param scheduleDate
     * @return Park Hours
     */
    Result<Schedule> findParkHours(final Date scheduleDate);

    /**
     * Method to find private events given the scheduleDate
     * @param scheduleDate
     * @return Private events
     */
    Result<Schedule> findPrivateEvents(final Date scheduleDate);

    /**
     * Method to find refurbishments given the scheduleDate
     * @param scheduleDate
     * @return Refurbishments
     */
    Result<Schedule> findRefurbishments(final Date scheduleDate);

}
