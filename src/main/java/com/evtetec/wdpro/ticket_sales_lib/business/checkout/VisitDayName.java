package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

/**
 * Names of the kinds of days on a purchased ticket's calendar.
 */
public enum VisitDayName {

    GOOD_TO_GO("goodToGo"),
    BLOCKED_OUT("blockedOut");

    public final String id;

    VisitDayName(final String id) {
        this.id = id;
    }

    /**
     * The name with this id, ignoring case, or null when none has it.
     */
    public static VisitDayName findById(final String id) {
        for (VisitDayName name : values()) {
            if (name.id.equalsIgnoreCase(id)) {
                return name;
            }
        }
        return null;
    }
}
