/*
 * Record for one dated ticket: status, optional guest and seat location, order number, start and
 * end times, and identifiers. Optional marks values that may be absent, while plain String fields
 * may simply be null.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;

public final class DatedTicket {

    public String status;
    public boolean governmentIdLinked;
    public Optional<Guest> guest;
    public Optional<String> sectionName;
    public Optional<String> rowName;
    public Optional<String> seatName;
    public String orderConfirmationNumber;
    private String sku;
    public String startDateTime;
    public String endDateTime;
    private String exchangeStatus;
    public String productInstanceId;
    public Optional<String> visualId;

    /**
     * Nested guest holding only a name.
     */
    public static final class Guest {
        public String guestName;
    }
}
