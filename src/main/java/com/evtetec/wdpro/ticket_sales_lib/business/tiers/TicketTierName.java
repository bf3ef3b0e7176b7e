package com.evtetec.wdpro.ticket_sales_lib.business.tiers;

/**
 * Price tiers of dated tickets, as the calendars name them.
 */
public enum TicketTierName {

    VALUE("value"),
    REGULAR("regular"),
    PEAK("peak"),
    DISABLED("disabled");

    public final String id;

    TicketTierName(final String id) {
        this.id = id;
    }

    /**
     * The tier with this id, ignoring case, or null when none has it.
     */
    public static TicketTierName findById(final String id) {
        for (TicketTierName tier : values()) {
            if (tier.id.equalsIgnoreCase(id)) {
                return tier;
            }
        }
        return null;
    }
}
