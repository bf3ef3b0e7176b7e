/*
 * Result of an entitlement assignment: a status, a reason and a success flag.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

public class TicketsAndPassesAssignEntitlement {

    private String status;
    private String reason;

    /**
     * True only after the no-argument constructor; the two-argument constructor leaves it false.
     */
    public boolean success;

    public TicketsAndPassesAssignEntitlement(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    /**
     * Success result with status and reason set to empty strings.
     */
    public TicketsAndPassesAssignEntitlement() {
        success = true;
        status = "";
        reason = "";
    }
}
