package com.evtetec.wdpro.facility.dto;

/**
 * When a meal period or product is offered: schedule type, date ("yyyy-MM-dd") and times
 * ("HH:mm:ss").
 */
public final class RestaurantScheduleDTO {
    public String type;
    public String date;
    public String startTime;
    public String endTime;
}
