/*
 * Mirrors a dining reservation response as plain public fields and nested static types for a JSON
 * binder to fill. DiningReservationMapper reads the status and number, the event's party mix,
 * facility links and start time, and each party member's links and profile.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.dto;

import java.util.List;
import java.util.Map;

/**
 * Pozo that maps the dining reservation response.
 */
public class DiningReservationDTO {
    public String reservationNumber;

    public String status;

    public EventDining eventDining;

    /**
     * Link maps are keyed by link name, and each value holds an href.
     */
    public Map<String,LinkDTO> links;

    public List<PartyMember> partyMembers;

    public static final class PartyMember {
        public String role;

        public List<String> relationship;

        public Profile profile;

        /**
         * DiningReservationMapper reads the self, assign and profile entries of this map.
         */
        public Map<String,LinkDTO> links;
    }

    public static final class EventDining {
        /**
         * Maps a category name to a count; PartyMixMapper reads only adult, child, infant, junior
         * and senior.
         */
        public Map<String,Integer> partyMix;

        public WdproEnterpriseDiningFacility wdproEnterpriseDiningFacility;

        public EnterpriseDiningFacility enterpriseDiningFacility;

        /**
         * Parsed by DiningReservationMapper with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' in UTC.
         */
        public String startDateTime;

    }

    public static final class EnterpriseDiningFacility {
        public String name;
        public Map<String,LinkDTO> links;
    }

    public static final class WdproEnterpriseDiningFacility {
        public String name;
        public Map<String,LinkDTO> links;

        public String id;
    }

    public static final class Profile {
        public String title;
        public String firstName;
        public String lastName;
        /**
         * A primitive, so an age absent from the response reads as 0.
         */
        public int age;
        public String middleName;
        public String guestType;

        public List<GuestIdentifier> guestIdentifiers;
    }


    public static final class GuestIdentifier {
        public String type;
        public String value;
    }

}
