package com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar;

/**
 * Kinds of days shown on the blockout calendar and its legend.
 */
public enum VisitDayName {

    /**
     * A day the entitlement can not be used.
     */
    BLOCKED_OUT,

    /**
     * A day the entitlement can be used.
     */
    GOOD_TO_GO
}
