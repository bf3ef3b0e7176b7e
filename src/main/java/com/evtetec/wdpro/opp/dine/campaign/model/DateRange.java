package com.evtetec.wdpro.opp.dine.campaign.model;

/**
 * Model which represents a range of dates and times.
 */
public final class DateRange {
    public String startDate;
    public String endDate;
    /**
     * Start and end times are kept apart from the dates as raw strings, and no format is enforced
     * here.
     */
    public String startTime;
    public String endTime;
}
