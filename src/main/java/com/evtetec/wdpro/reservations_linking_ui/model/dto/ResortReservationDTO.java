/*
 * Mirrors a resort reservation response. Most fields are public for a JSON binder and for
 * ResortReservationMapper. The primary guest is private, and only its name is reached, through
 * getPrimaryGuestName.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.dto;

import java.util.List;
import java.util.Map;

/**
 * Pozo that maps the Resort Reservation response.
 */
public class ResortReservationDTO {

    public String reservationNumber;
    public String arrivalDateTime;
    public String departureDateTime;
    /**
     * ResortReservationMapper keeps only the number of the first entry.
     */
    public List<ExternalReference> externalReferenceList;
    public List<Accommodation> accommodations;
    private PrimaryGuest primaryGuest;

    /**
     * Returns null when either the primary guest or its name is missing, so callers need a single
     * null check.
     */
    public final Name getPrimaryGuestName() {
        Name name = null;

        if (primaryGuest != null && primaryGuest.name != null) {
            name = primaryGuest.name;
        }

        return name;
    }

    private static final class PrimaryGuest {
        Name name;
    }

    public static final class Name {
        public String firstName;
        public String lastName;
    }

    public static final class ExternalReference {
        public String source;
        public String type;
        public String number;
    }

    public static final class WdproResort {
        public Map<String, LinkDTO> links;
    }

    public static final class Accommodation {
        public WdproResort wdproResort;
        /**
         * Maps a category name to a count, read by PartyMixMapper.map.
         */
        public Map<String, Integer> partyMix;
        public Room room;
        public List<GuestDTO> transactionalGuestList;
        public PackageEntitlement packageEntitlement;
    }

    public static final class Room {
        public String typeCode;
        public String description;
    }

    public static final class PackageEntitlement {
        public String description;
        public String code;
        public Map<String, LinkDTO> links;
    }

}
