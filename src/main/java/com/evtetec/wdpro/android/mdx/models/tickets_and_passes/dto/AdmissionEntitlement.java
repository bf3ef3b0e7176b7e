/*
 * Mutable holder for one admission entitlement, built from public fields and nested static classes
 * that have no constructors or defaults, so any reference field left unassigned stays null.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import java.util.List;

public class AdmissionEntitlement {

    public Links links;
    public Guest guest;
    public String entitlementId;
    public WdproTicketProduct wdproTicketProduct;
    public Transferable transferable;
    public String validityStartDate;
    public String validityEndDate;
    public String lastDateUsed;
    /**
     * The remaining day count sits at
     * daysRemaining.entitlementDetails[i].parkInfo[j].totalNumberOfDaysRemaining. Any level of
     * that path can be null, so walk it with null checks.
     */
    public DaysRemaining daysRemaining;


    public static class TicketProduct {
        public String href;
    }

    public static class Guest {
        public List<GuestIdentifier> guestIdentifiers;
    }

    public static class WdproTicketProduct {
        public String productTypeId;
        public String id;
        public String name;
        public List<Option> options;

    }

    public static class GuestIdentifier {
        public String type;
        public String value;
    }

    public static class Links {
        public TicketProduct ticketProduct;
    }

    public static class Option {
        public String optionType;
        public List<String> optionValue;
    }

    public static class Transferable {
        public boolean isTransferable;
        public String reason;
    }

    public static class Info {
        /**
         * This is a primitive int, so an unassigned value reads as 0 rather than null.
         */
        public int totalNumberOfDaysRemaining;
    }

    public static class DaysRemaining {
        public List<EntitlementDetail> entitlementDetails;
    }

    public static class EntitlementDetail {
        public List<Info> parkInfo;
    }
}
