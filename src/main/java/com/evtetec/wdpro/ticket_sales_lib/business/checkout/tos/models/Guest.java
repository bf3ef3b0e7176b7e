package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;

/**
 * Represents in take ticket transaction the each guest name.
 * 
 *
 */
public final class Guest implements Serializable {

    private static final long serialVersionUID = 1L;
    public final String guestName;

    /**
     * Creates the guest
     */
    public Guest(String guestName) {
        // Rejects null and "" with IllegalArgumentException. A name made only of spaces still
        // passes.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(guestName), "guestName null or empty");
        this.guestName = guestName;
    }
}
