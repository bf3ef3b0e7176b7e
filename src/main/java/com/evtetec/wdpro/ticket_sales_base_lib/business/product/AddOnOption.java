package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

/**
 * Options that can be added on to a theme park ticket.
 */
public enum AddOnOption {

    PARK_HOPPER("parkHopper");

    public final String id;

    AddOnOption(final String id) {
        this.id = id;
    }

    /**
     * The option with this id, or null when none has it.
     */
    public static AddOnOption findById(final String id) {
        for (AddOnOption option : values()) {
            if (option.id.equals(id)) {
                return option;
            }
        }
        return null;
    }
}
