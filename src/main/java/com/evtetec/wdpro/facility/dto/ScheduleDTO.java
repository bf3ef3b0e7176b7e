package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * The schedule of one facility (an "activity" of the schedules answer), with the schedules of its
 * children such as its meal periods.
 */
public class ScheduleDTO {

    /**
     * The schedule entries and the time zone they are given in.
     */
    public static final class Schedule {
        public String timeZone;
        public List<ScheduleEntryDTO> schedules;
    }

    public String id;
    public Schedule schedule;
    public List<ScheduleDTO> childSchedules;
}
