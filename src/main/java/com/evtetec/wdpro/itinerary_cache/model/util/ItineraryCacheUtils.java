/*
 * Guava predicates that decide whether an itinerary item involves a travelling-party guest, in two
 * forms: one for service ItineraryItem objects and one for cached wrapper objects. In both forms,
 * a guest counts when its group classification is null or equals the travelling-party
 * classification. filterPlansWithoutFamilyMembers applies the service form to a list.
 * PartyParticipantItemPredicate is the public entry for the wrapper form, which also requires the
 * guest to hold a participant role.
 */
package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Helper class to deal with itinerary cache model.
 */
public final class ItineraryCacheUtils {

    /**
     * Keeps only the plans with at least one participant guest who belongs to the
     * travelling party or has no group classification.
     */
    public static List<ItineraryItem> filterPlansWithoutFamilyMembers(
            List<ItineraryItem> plansToFilter) {
        // An item passes when any participant guest passes. An item with no participant guests
        // fails, because anyMatch is false on an empty iterable.
        Predicate<ItineraryItem> noFamilyMembersPredicate = new Predicate<ItineraryItem>() {
            @Override
            public boolean apply(final ItineraryItem item) {
                return FluentIterable.from(item.getParticipantGuests())
                        .anyMatch(new TravellingPartyGuestPredicate());
            }
        };

        // FluentIterable filtering is lazy, so copying into an ImmutableList runs the predicate on
        // each plan now. The copy keeps input order and returns a list that callers cannot modify.
        return ImmutableList.copyOf(FluentIterable.from(plansToFilter).
                filter(noFamilyMembersPredicate));
    }

    public static final class PartyParticipantItemPredicate implements Predicate<ItineraryItemWrapper> {

        @Override
        public boolean apply(ItineraryItemWrapper item) {
            return FluentIterable.from(item.guests).anyMatch(new PartyParticipantGuestPredicate(this));
        }

        private static final class PartyParticipantGuestPredicate implements Predicate<ItineraryGuestWrapper> {
            final PartyParticipantItemPredicate parent;

            PartyParticipantGuestPredicate(PartyParticipantItemPredicate parent) {
                this.parent = parent;
            }

            @Override
            public boolean apply(ItineraryGuestWrapper wrapper) {
                // Both checks apply to the same wrapper: it needs a participant role and at least
                // one travelling-party or unclassified guest. Empty roles or empty guests make it
                // fail.
                return FluentIterable.from(wrapper.roles).anyMatch(new ParticipantRolePredicate()) && FluentIterable.from(wrapper.guests).anyMatch(new TravellingPartyGuestWrapperPredicate());
            }
        }
    }

    private static final class ParticipantRolePredicate implements Predicate<ItineraryGuestRoleEntity> {

        @Override
        public boolean apply(ItineraryGuestRoleEntity role) {
            // Matches when the role value contains the PARTICIPANT constant's name.
            return role.role.getValue().contains(Guest.Role.PARTICIPANT.name());
        }
    }

    private static final class TravellingPartyGuestPredicate implements Predicate<Guest> {

        @Override
        public boolean apply(Guest guest) {
            // A null classification counts as travelling party. The comparison value comes from
            // looking up the TRAVELLING_PARTY name through the factory, so equality follows
            // whatever that lookup returns.
            return guest.getGroupClassification() == null || guest.getGroupClassification().equals(GroupClassificationType.getGroupClassificationType(GroupClassificationType.TRAVELLING_PARTY.name()));
        }
    }

    private static final class TravellingPartyGuestWrapperPredicate implements Predicate<GuestWrapper> {

        @Override
        public boolean apply(GuestWrapper guest) {
            // Same rule as TravellingPartyGuestPredicate, read from the cached guest entity field.
            return guest.guestEntity.groupClassification == null || guest.guestEntity.groupClassification.equals(GroupClassificationType.getGroupClassificationType(GroupClassificationType.TRAVELLING_PARTY.name()));
        }
    }
}
