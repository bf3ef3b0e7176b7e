/*
 * Plain data holders for one dining reservation, with public fields and no behaviour. The top
 * level keeps the reservation number, status, booking time and VIP level. It nests the event
 * (start time, party mix, facility and product), each party member with a profile and identifiers,
 * and the primary guest. Related resources are reached through maps from a link name to a LinkDTO
 * href. DiningReservationMapper reads this tree to build a MyDiningReservationDetails.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto;

import java.util.List;
import java.util.Map;

public class DiningReservationDTO {
    public String reservationNumber;
    public String status;
    public EventDining eventDining;

    /**
     * DiningPartyMembersMapper turns each entry into one Guest, in list order.
     */
    public List<PartyMember> partyMembers;

    public String bookingDateTime;
    public PrimaryTransactionalGuest primaryTransactionalGuest;

    public Map<String, LinkDTO> links;

    public int vipLevel;

    public static final class EventDining {
        /**
         * DiningReservationMapper parses this with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' in UTC.
         */
        public String startDateTime;
        public String productType;
        public String productId;
        /**
         * Category name to count; PartyMixMapper reads only adult, child, infant, junior and
         * senior.
         */
        public Map<String, Integer> partyMix;
        public WdproEnterpriseDiningFacility wdproEnterpriseDiningFacility;
        public EnterpriseDiningFacility enterpriseDiningFacility;
        public EnterpriseProduct enterpriseProduct;
    }

    public static final class WdproEnterpriseDiningFacility {
        public String id;
        public String name;
        public Map<String, LinkDTO> links;
    }

    public static final class EnterpriseDiningFacility {
        public String name;
        public String parentFacility;
        public Map<String, LinkDTO> links;
    }

    public static final class EnterpriseProduct {
        public String name;
        public Map<String, LinkDTO> links;
    }

    public static final class PrimaryTransactionalGuest {
        public Map<String, LinkDTO> links;
    }

    public static final class PartyMember {
        public String role;
        public List<String> relationship;
        /**
         * DiningPartyMembersMapper reads the 'assign', 'profile' and 'self' entries.
         */
        public Map<String, LinkDTO> links;
        public Profile profile;
    }

    public static final class Profile {
        public String title;
        public String firstName;
        public String middleName;
        public String lastName;
        public int age;
        public String guestType;
        public List<GuestIdentifier> guestIdentifiers;
    }

    public static final class GuestIdentifier {
        public String type;
        public String value;
    }
}
