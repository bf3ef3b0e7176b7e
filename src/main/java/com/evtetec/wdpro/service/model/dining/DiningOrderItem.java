/*
 * Holds one dining item of an order: type and subtype, display name, reservation date and time,
 * party size, an untyped link map, the special-request form and a set of special-feature flags.
 * Only getters are provided, and fields left unfilled stay null, zero or false.
 */
package com.evtetec.wdpro.service.model.dining;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public final class DiningOrderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String subtype;
    private String itemName;
    private Date reservationDateTime;
    private int partySize;
    private Map links;
    private SpecialRequest specialRequestForm;
    private SpecialFeature specialFeatures;

    public final String getType() {
        return type;
    }

    public final String getSubtype() {
        return subtype;
    }

    public final String getItemName() {
        return itemName;
    }

    /**
     * Returns a new Date on each call so callers cannot change the stored value; throws
     * NullPointerException if no reservation time was set.
     */
    public final Date getReservationDateTime() {
        return new Date(reservationDateTime.getTime());
    }

    public final int getPartySize() {
        return partySize;
    }

    public final Map getLinks() {
        return links;
    }

    public final SpecialRequest getSpecialRequestForm() {
        return specialRequestForm;
    }

    public final SpecialFeature getSpecialFeatures() {
        return specialFeatures;
    }

    /**
     * Each SpecialFeature flag stays false when not filled in.
     */
    public static final class SpecialFeature implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean multipleTables;
        private boolean hardTicketEvent;
        private boolean extraMagicHours;

        public final boolean isMultipleTables() {
            return multipleTables;
        }

        public final boolean isHardTicketEvent() {
            return hardTicketEvent;
        }

        public final boolean isExtraMagicHours() {
            return extraMagicHours;
        }
    }
}
