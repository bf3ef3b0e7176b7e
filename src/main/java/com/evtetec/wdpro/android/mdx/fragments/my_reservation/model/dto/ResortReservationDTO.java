/*
 * Plain data holders for one resort reservation, with public fields and no behaviour. The top
 * level carries the reservation number, status, guarantee flag, contact name, primary guest,
 * arrival and departure times and VIP level. It nests a list of accommodations, each with its own
 * dates, room, package entitlement, resort links, GuestDTO guests and party mix. It also holds an
 * eligibility block with a status, lead time and start date, and external references that each
 * record a number with its type and source.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;

import java.util.List;
import java.util.Map;

public class ResortReservationDTO {
    public String reservationNumber;
    public boolean guaranteeStatus;
    public String reservationStatus;
    public String contactName;
    /**
     * This is the app model Guest, while accommodation guest lists use GuestDTO.
     */
    public Guest primaryGuest;
    public List<Accommodation> accommodations;
    public OlciEligibility olciEligibility;
    public List<ExternalReference> externalReferenceList;
    public String arrivalDateTime;
    public String departureDateTime;

    public int vipLevel;

    public static final class Accommodation {
        public String accommodationStatus;
        public String arrivalDateTime;
        public String departureDateTime;
        public PackageEntitlement packageEntitlement;
        public Room room;
        public WdproResort wdproResort;

        public List<GuestDTO> transactionalGuestList;
        /**
         * Same category-to-count shape that PartyMixMapper converts.
         */
        public Map<String, Integer> partyMix;
    }

    public static final class OlciEligibility {
        public String status;
        public int leadTime;
        public String startDate;
    }

    public static final class WdproResort {
        public Map<String, LinkDTO> links;
    }

    public static final class PackageEntitlement {
        public String code;
        public String description;
        public String planType;
        public boolean isWholesaler;
        public boolean isRoomOnlyReservation;
        public boolean isSpecialReservation;

        public Map<String, LinkDTO> links;
    }

    public static final class ExternalReference {
        public String number;
        public String type;
        public String source;
    }

    public static final class Room {
        public String typeCode;
        public String description;
    }

}
