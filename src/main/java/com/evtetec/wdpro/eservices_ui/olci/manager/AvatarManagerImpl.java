/*
 * Builds the guest-avatar map for a room check-in. getGuestsAvatars hands each charge-account
 * guest, with the stay's accommodations, to the matcher. The matcher finds the guest reference
 * whose id value and type both equal the guest's external reference, then fetches that guest's
 * avatar synchronously into one shared map.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import com.evtetec.wdpro.eservices_ui.olci.dto.Accommodation;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.dto.GuestReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public final class AvatarManagerImpl implements AvatarManager {

    /**
     * Appended to the raw avatarId to form the id sent to the avatar client, e.g. avatarId 42
     * becomes "42;entityType=Avatar".
     */
    private static final String AVATAR_ENTITY_SUFFIX = ";entityType=Avatar";

    private final AvatarApiClient avatarApiClient;


    @Inject
    public AvatarManagerImpl(AvatarApiClient avatarApiClient) {
        this.avatarApiClient = avatarApiClient;
    }

    @Override
    public AvatarEvent getGuestsAvatars(RoomCheckInDetails roomCheckInDetails) {
        AvatarEvent avatarEvent = new AvatarEvent();

        HashMap<String, String> avatars = new HashMap<>();

        // With null details the event comes back with no result set.
        if (roomCheckInDetails != null) {
            // A null charge-account detail, guest list, segment detail or accommodation list here
            // throws NullPointerException.
            for (AccountDetailGuest accountDetailGuest : roomCheckInDetails.chargeAccountDetails.guests) {

                HashMap<String, String> avatarMatch = matchAccountDetailGuestAndGuestReference(avatars, accountDetailGuest,
                        roomCheckInDetails.travelPlanSegmentDetails.accommodation);
                if (avatarMatch != null && !avatarMatch.isEmpty()) {
                    avatars.putAll(avatarMatch);
                }
            }

            avatarEvent.setResult(avatars);
        }

        return avatarEvent;

    }

    /**
     * Adds to the caller's avatars map and returns that same map on the first match, so a later
     * duplicate reference is never looked at.
     */
    private HashMap<String, String> matchAccountDetailGuestAndGuestReference(HashMap<String, String> avatars, AccountDetailGuest accountDetailGuest, List<Accommodation> accommodations) {

        for (Accommodation accommodation : accommodations) {
            for (GuestReference guestReference : accommodation.guestReferences) {

                // Objects.equals tolerates nulls: two null values count as equal, one null as
                // unequal.
                boolean matchBoth = Objects.equals(accountDetailGuest.externalReference.referenceValue, guestReference
                        .guest.guestIdReferences.value)
                        && Objects.equals(accountDetailGuest.externalReference.referenceName, guestReference.guest
                        .guestIdReferences.type);
                if (matchBoth) {
                    String guestIdReferenceValue = guestReference.guest.guestIdReferences.value;
                    String avatarId = guestReference.guest.avatarId + AVATAR_ENTITY_SUFFIX;
                    // Makes the network call on the calling thread; a repeated reference value
                    // overwrites the earlier entry.
                    avatars.put(guestIdReferenceValue, avatarApiClient.retrieveAvatarByIdSync(avatarId).getImageAvatar());
                    return avatars;
                }

            }
        }

        // no guest reference in any accommodation matches this guest
        return null;
    }
}
