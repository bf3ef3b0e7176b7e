/*
 * Describes one purchased entitlement with immutable status, dates, ID and type, plus two enums
 * that map text to statuses and types. Instances can only be made inside this package, from a
 * Builder whose fields are set directly, and the constructor logs a warning for an unrecognized
 * type. The is... methods sort types into families, which EntitlementList uses to filter and rank
 * entitlements.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import com.evtetec.wdpro.dlog.DLog;

import java.io.Serializable;
import java.util.Date;

/**
 * Describes a purchased PhotoPass Entitlement.
 */
public final class PhotoPassEntitlement implements Serializable {

    private static final long serialVersionUID = 3059879249491384785L;

    public enum EntitlementStatus {
        NONE("None"),                   /** Entitlement Status not found */
        CREATED("Created"),            /** Entitlement has been purchased and is able to be activated */
        RESERVED("Reserved"),           /** Order is processing, but not yet valid for activation */
        ACTIVE("Active"),               /** Entitlement has been activated and can be used */
        CONSUMED("Consumed"),
        CANCELLED("Cancelled");         /** The entitlement has been cancelled */

        private final String statusName;

        EntitlementStatus(final String statusName) {
            this.statusName = statusName;
        }

        /**
         * Matches case-insensitively against each status name in declaration order, so "created"
         * and "CREATED" both give CREATED; null or unknown text gives NONE.
         */
        public static EntitlementStatus from(final String statusName) {
            for (EntitlementStatus status : EntitlementStatus.values()) {
                if (status.statusName.equalsIgnoreCase(statusName)) {
                    return status;
                }
            }
            return NONE;
        }
    }

    public enum EntitlementType {
        NONE("None"),
        TYPE_MEMORY_MAKER("memory_maker"),           // WDW
        TYPE_PHOTO_PASS_PLUS("photo_pass_plus"),     // DLR
        TYPE_PREARRIVAL_MEMORY_MAKER("Prearrival My Memory Maker"), // WDW
        TYPE_ONSITE_MEMORY_MAKER("Onsite My Memory Maker"),         // WDW
        TYPE_MEMORY_MAKER_DAY_PASS("Memory Maker Day Pass"),        // WDW
        TYPE_UK_MEMORY_MAKER("UK_MEMORY_MAKER"),                    // WDW

        TYPE_DLR_1_DAY_MEMORY_MAKER("DLR_1_DAY_MEMORY_MAKER"),      // DLR
        TYPE_DLR_1_DAY_ONSITE_MEMORY_MAKER("DLR_1_DAY_ONSITE_MEMORY_MAKER"),// DLR
        TYPE_DLR_VACATION_MEMORY_MAKER("DLR_VACATION_MEMORY_MAKER"),// DLR
        TYPE_DLR_VACATION_ONSITE_MEMORY_MAKER("DLR_VACATION_ONSITE_MEMORY_MAKER"),// DLR
        TYPE_DLR_AP_365_MEMORY_MAKER("DLR_AP_365_MEMORY_MAKER"),
        TYPE_DLR_DVC_365_MEMORY_MAKER("DLR_DVC_365_MEMORY_MAKER"),
        TYPE_DLR_AP_INCLUSIVE_MEMORY_MAKER("DLR_AP_INCLUSIVE_MEMORY_MAKER"),

        TYPE_WDW_1_DAY_MEMORY_MAKER("WDW_1_DAY_MEMORY_MAKER"),      // WDW
        TYPE_WDW_DRC_1_DAY_MEMORY_MAKER("WDW_DRC_1_DAY_MEMORY_MAKER"),// WDW
        TYPE_WDW_AP_365_MEMORY_MAKER("WDW_AP_365_MEMORY_MAKER"),// WDW
        TYPE_WDW_DVC_365_MEMORY_MAKER("WDW_DVC_365_MEMORY_MAKER"),// WDW
        TYPE_WDW_AP_INCLUSIVE_MEMORY_MAKER("WDW_AP_INCLUSIVE_MEMORY_MAKER");

        private final String typeName;

        EntitlementType(final String typeName) {
            this.typeName = typeName;
        }

        /**
         * Same lookup for types: "dlr_1_day_memory_maker" gives TYPE_DLR_1_DAY_MEMORY_MAKER, and
         * unknown or null text gives NONE. Names such as "Memory Maker Day Pass" must match with
         * their spaces.
         */
        public static EntitlementType from(final String typeName) {
            for (EntitlementType type : EntitlementType.values()) {
                if (type.typeName.equalsIgnoreCase(typeName)) {
                    return type;
                }
            }
            return NONE;
        }

        /**
         * Only NONE is rejected, so a null type counts as valid.
         */
        public static boolean isValidType(final EntitlementType type) {
            return type != NONE;
        }

        /**
         * Returns the mapped name rather than the constant name, so from(type.toString()) gives
         * the same type back.
         */
        @Override
        public String toString() {
            return typeName;
        }
    }

    public final EntitlementStatus entitlementStatus; /** Dynamic of - ENTITLEMENT_STATUS_TYPE */
    public final Date startDateTime;                  /** The date the activation is effective */
    /**
     * Package-private so that EntitlementList can read it directly when ordering entitlements by
     * purchase date.
     */
    final Date purchaseDateTime;                      /** The date the entitlement was purchased */
    public final String entitlementId;                /** The ID of the entitlement */
    public final PhotoPassEntitlement.EntitlementType entitlementType;                /** Dynamic of - ENTITLEMENT_IDENTIFER_TYPE */


    /**
     * Copies the builder's fields as they are; a NONE type is still accepted and only logged, so
     * callers must cope with NONE entries.
     */
    PhotoPassEntitlement(final Builder builder) {
        entitlementStatus = builder.entitlementStatus;
        startDateTime = builder.startDateTime;
        purchaseDateTime = builder.purchaseDateTime;
        entitlementId = builder.entitlementId;
        entitlementType = builder.entitlementType;

        if (!EntitlementType.isValidType(entitlementType)) {
            DLog.w("Unrecognized PhotoPass entitlement type: " + entitlementType);
        }
    }

    public EntitlementType getEntitlementType() {
        return entitlementType;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    /**
     * Covers both onsite and prearrival types, since isAdvanceMemoryMaker matches the prearrival
     * one.
     */
    public boolean isMemoryMaker() {
        return (entitlementType == EntitlementType.TYPE_ONSITE_MEMORY_MAKER) ||
                isAdvanceMemoryMaker();
    }

    public boolean isAdvanceMemoryMaker() {
        return (entitlementType == EntitlementType.TYPE_PREARRIVAL_MEMORY_MAKER);
    }

    /**
     * Includes the Memory Maker Day Pass type besides the two WDW one-day types.
     */
    public boolean isOneDayWDWMemoryMaker() {
        return (entitlementType == EntitlementType.TYPE_WDW_1_DAY_MEMORY_MAKER) ||
                (entitlementType == EntitlementType.TYPE_WDW_DRC_1_DAY_MEMORY_MAKER) ||
                (entitlementType == EntitlementType.TYPE_MEMORY_MAKER_DAY_PASS);

    }

    public boolean isOneDayDLRMemoryMaker() {
        return (entitlementType == EntitlementType.TYPE_DLR_1_DAY_MEMORY_MAKER) ||
                (entitlementType == EntitlementType.TYPE_DLR_1_DAY_ONSITE_MEMORY_MAKER);
    }

    /**
     * Only the two DLR vacation types; EntitlementList groups them with isMemoryMaker as
     * multi-day.
     */
    public boolean isOneWeekDLRMemoryMaker() {
        return (entitlementType == EntitlementType.TYPE_DLR_VACATION_MEMORY_MAKER) ||
                (entitlementType == EntitlementType.TYPE_DLR_VACATION_ONSITE_MEMORY_MAKER);
    }

    @Override
    public String toString() {
        // Labels itself ActivateEntitlementInfo and prints entitlementType through its typeName.
        return "ActivateEntitlementInfo{" +
                ", entitlementStatus='" + entitlementStatus + '\'' +
                ", startDateTime='" + startDateTime + '\'' +
                ", purchaseDateTime='" + purchaseDateTime + '\'' +
                ", entitlementType='" + entitlementType + '\'' +
                ", entitlementId=" + entitlementId +
                '}';
    }

    /**
     * The fields are package-private, so only code in this package can fill them before the
     * Builder is passed to the constructor; null fields are copied unchanged.
     */
    public static final class Builder {

        EntitlementStatus entitlementStatus;
        Date startDateTime;
        Date purchaseDateTime;
        String entitlementId;
        EntitlementType entitlementType;

    }
}
