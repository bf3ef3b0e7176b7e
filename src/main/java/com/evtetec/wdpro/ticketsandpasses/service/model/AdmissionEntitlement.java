/*
 * Gson-mapped shape of an admission entitlement. It holds the guest with typed identifiers, the
 * product with its category and options, a transfer flag, a validity end date as a string, and
 * per-park counts of days remaining. The nested classes mirror the nested JSON objects.
 * @SerializedName covers JSON keys and enum values whose spelling differs from the Java names.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class AdmissionEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;
    public Guest guest;
    private Links links;
    public String entitlementId;
    public DaysRemaining daysRemaining;
    public WdproProduct wdproProduct;
    public Transferable transferable;
    public String validityEndDate;

    public static final class DaysRemaining {
        public List<EntitlementDetail> entitlementDetails;
    }

    public static final class EntitlementDetail {
        /**
         * The capitalised field name means that, under Gson's default naming, it binds only to a
         * key spelled ParkInfo.
         */
        public List<Info> ParkInfo;
    }

    public static final class GuestIdentifier {
        public String type;
        public String value;
    }

    public static final class Guest {
        public String firstName;
        public String lastName;
        public List<GuestIdentifier> guestIdentifiers;
    }

    public static final class Info implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * This binds to the key TotalNumberOfDaysRemaining exactly as spelled. It stays 0 when the
         * key is absent.
         */
        public int TotalNumberOfDaysRemaining;
        @SerializedName("ParkType")
        public AdmissionEntitlement.ParkType parkType;
    }

    /**
     * JSON strings with spaces, for example "WATER PARK", map to the underscored constants, while
     * SPORTS and WDW match by their own names. Under Gson's standard enum handling, a value that
     * matches no constant becomes null.
     */
    public enum ParkType {

        SPORTS,
        WDW,
        @SerializedName("THEME PARK")
        THEME_PARK,
        @SerializedName("WATER PARK")
        WATER_PARK,
        @SerializedName("SYSTEM INTERFACE")
        SYSTEM_INTERFACE;
    }

    ;

    /**
     * Links and TicketProduct have only private fields, which Gson sets reflectively and no code
     * outside them can read.
     */
    public static final class Links {
        private AdmissionEntitlement.TicketProduct ticketProduct;
    }

    public static final class TicketProduct {
        private String href;
    }

    public static final class Transferable {
        public boolean isTransferable;
    }

    public static final class WdproProduct {
        public String id;
        public String name;
        public Category category;
        /**
         * Each option pairs one optionType string with a list of values.
         */
        public List<Option> options;
    }

    public static final class Category {
        public String id;
    }

    public static final class Option {
        public String optionType;
        public List<String> optionValue;
    }
}
