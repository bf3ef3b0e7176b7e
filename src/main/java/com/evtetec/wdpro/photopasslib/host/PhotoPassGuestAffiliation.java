/*
 * Pairs an affiliation subtype with a status; both are immutable once constructed. Both nested
 * enums turn server strings into constants the same way and fall back to INVALID rather than
 * throwing.
 */
package com.evtetec.wdpro.photopasslib.host;

public final class PhotoPassGuestAffiliation {

    public static enum AffiliationSubType {
        WDW_PLATINUM_PLUS, // Disney WDW Annual Pass Platinum plus
        WDW_PLATINUM, // Disney WDW Annual Pass Platinum
        WDW_GOLD, // Disney WDW Annual Pass Gold
        PREMIER, // Disney Premier Card
        INVALID;

        /**
         * The match ignores case, so "wdw_gold" gives WDW_GOLD. Null or an unknown string never
         * matches and gives INVALID; a string equal to "invalid" also maps there.
         */
        public static AffiliationSubType from(final String subType) {
            for (final AffiliationSubType type : values()) {
                if (type.name().equalsIgnoreCase(subType)) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    public static enum Status {
        ACTIVE,
        CONSUMED,
        CANCELLED,
        INVALID;

        /**
         * Same lookup rule: "Active" gives ACTIVE, and null gives INVALID.
         */
        public static Status from(final String status) {
            for (final Status i : values()) {
                if (i.name().equalsIgnoreCase(status)) {
                    return i;
                }
            }
            return INVALID;
        }
    }

    private final AffiliationSubType affiliationSubType;
    private final Status status;

    public PhotoPassGuestAffiliation(AffiliationSubType subType, Status status) {
        this.affiliationSubType = subType;
        this.status = status;
    }
}
