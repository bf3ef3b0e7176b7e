/*
 * Turns the party members of a dining reservation into Guest models, one per member and in the
 * same order. For each member it copies the relationship list, picks hrefs out of the link map,
 * and copies name, age, guest type and identifiers from the profile when one is present. A null
 * list gives an empty list, so callers never receive null.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.DiningReservationDTO;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.util.ArrayList;
import java.util.List;

public final class DiningPartyMembersMapper {

    private static final String SELF_LINK = "self";
    private static final String ASSIGN_LINK = "assign";
    private static final String PROFILE_LINK = "profile";

    public static List<Guest> map(List<DiningReservationDTO.PartyMember> partyMembers) {
        List<Guest> guests = new ArrayList<>();

        if (partyMembers != null) {
            for (DiningReservationDTO.PartyMember aMember : partyMembers) {
                Guest guest = new Guest();
                // The list reference is assigned, not copied, so the Guest and the DTO share the
                // same list object.
                guest.relationships = aMember.relationship;

                if (aMember.links != null) {
                    // 'assign' is written first and 'self' last, so with both present selfHref
                    // holds the 'self' href; the 'assign' href is kept only when 'self' is absent.
                    if (aMember.links.get(ASSIGN_LINK) != null) {
                        guest.selfHref = aMember.links.get(ASSIGN_LINK).href;
                    }

                    if (aMember.links.get(PROFILE_LINK) != null) {
                        guest.profileHref = aMember.links.get(PROFILE_LINK).href;
                    }

                    if (aMember.links.get(SELF_LINK) != null) {
                        guest.selfHref = aMember.links.get(SELF_LINK).href;
                    }
                }

                // A member without a profile is still added, keeping the Guest defaults for name,
                // age, type and identifiers.
                if (aMember.profile != null) {
                    guest.setTitle(aMember.profile.title);
                    guest.setFirstName(aMember.profile.firstName);
                    guest.setLastName(aMember.profile.lastName);

                    guest.setMiddleName(aMember.profile.middleName);
                    guest.setAge(aMember.profile.age);
                    guest.setGuestType(aMember.profile.guestType);

                    List<DiningReservationDTO.GuestIdentifier> gIdentifiers = aMember.profile.guestIdentifiers;
                    // Each identifier is copied into a new Profile.GuestIdentifier; a null source
                    // list still sets an empty list on the guest.
                    List<Profile.GuestIdentifier> identifiers = new ArrayList<>();

                    if (gIdentifiers != null) {
                        for (DiningReservationDTO.GuestIdentifier id : gIdentifiers) {
                            Profile.GuestIdentifier ident = new Profile.GuestIdentifier();
                            ident.type = id.type;
                            ident.value = id.value;

                            identifiers.add(ident);
                        }
                    }

                    guest.setGuestIdentifiers(identifiers);
                }

                guests.add(guest);
            }
        }

        return guests;
    }
}
