/*
 * Gson shape for package admission entitlements: a list of ticket entries, each with an end date
 * string, a guest with typed identifiers, and a ticket code carrying an id and name. The nested
 * classes are inner, non-static classes, so each instance belongs to an enclosing
 * PackageEntitlementData. The guest's names are Guava Optionals.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PackageEntitlementData {

    /**
     * The JSON key packageAdmissionEntitlements fills this field, which is private and has no
     * accessor here.
     */
    @SerializedName("packageAdmissionEntitlements")
    private List<PackageTickets>packageEntries;

    public final class Guest{

        public List<GuestIdentifier> guestIdentifiers;

        public Optional<String> firstName;

        public Optional<String>lastName;

    }

    public final class GuestIdentifier {

        public String type;
        public String value;
    }

    public final class WdproTicketCode{

        private List<Object> options;

        public String id;

        public String name;

        private Optional<Object> ticket;
    }

    /**
     * Barcode number, description and status are private optionals, so only endDate, guest and
     * wdproTicketCode are readable outside.
     */
    public final class PackageTickets{
        public String endDate;

        public Guest guest;

        private Optional<String>barCodeNumber;

        private Optional<String>ticketDescription;

        private Optional<String>ticketStatus;

        public WdproTicketCode wdproTicketCode;
    }
}
