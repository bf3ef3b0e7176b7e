package com.evtetec.wdpro.service.model;

/**
 * Kind of plan that a FastPass offer time would overlap.
 */
public enum ImpactedScheduleItemType {
    DINNING_RESERVATION,
    NON_BOOKABLE_SCHEDULED_ITEM,
    GUEST_ENTERED_SCHEDULE_ITEM
}
