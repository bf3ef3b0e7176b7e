/*
 * Builds Guest objects from the guests of one resort accommodation; ResortReservationMapper calls
 * it for each accommodation's transactional guest list. It keeps no state, and its two constants
 * name the link keys it reads.
 */
package com.evtetec.wdpro.reservations_linking_ui.model.mapper;

import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.dto.GuestDTO;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ResortGuestsMapper {

    private static final String SELF_LINK = "self";
    private static final String PROFILE_LINK = "profile";

    @Inject
    public ResortGuestsMapper() {
    }

    /**
     * One Guest per transactional guest, in order. A null list gives an empty list; missing names
     * or links leave those fields unset.
     */
    public List<Guest> map(final List<GuestDTO> guestDTOs) {
        List<Guest> guests = new ArrayList<>();
        if (guestDTOs != null) {
            // Each element must be non-null, since guestDTO is dereferenced without a check.
            for (GuestDTO guestDTO : guestDTOs) {
                Guest guest = new Guest();
                if (guestDTO.name != null) {
                    guest.setTitle(guestDTO.name.title);
                    guest.setFirstName(guestDTO.name.firstName);
                    guest.setLastName(guestDTO.name.lastName);
                }
                // A link present under a key with a null href still sets that href to null.
                if (guestDTO.links != null && guestDTO.links.get(PROFILE_LINK) != null) {
                    guest.profileHref = guestDTO.links.get(PROFILE_LINK).href;
                }
                if (guestDTO.links != null && guestDTO.links.get(SELF_LINK) != null) {
                    guest.selfHref = guestDTO.links.get(SELF_LINK).href;
                }
                // The DTO age is a primitive, so an absent age is passed as 0; role and ageGroup
                // are copied as given, null included.
                guest.setAge(guestDTO.age);
                guest.setRoles(guestDTO.role);
                guest.ageGroup = guestDTO.ageGroup;
                guests.add(guest);
            }
        }
        return guests;
    }
}
