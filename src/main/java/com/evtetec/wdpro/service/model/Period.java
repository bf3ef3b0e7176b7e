package com.evtetec.wdpro.service.model;

/**
 * Part of the day of a park availability time period.
 */
public enum Period {
    PERIOD_MORNING,
    PERIOD_AFTERNOON,
    PERIOD_EVENING
}
