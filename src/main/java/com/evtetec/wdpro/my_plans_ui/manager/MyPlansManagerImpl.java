/*
 * Builds the signed-in user's My Plans list. It reads the user's swid and xid, fetches the user's
 * friends, and maps each friend's xid to the name of that friend's access classification. It then
 * requests participant itinerary items for the user and all friends. The items are filtered by
 * that permission map, and null items plus one optional cancelled id are dropped. Results and
 * IOException failures are both returned inside the same MyPlansEvent.
 */
package com.evtetec.wdpro.my_plans_ui.manager;

import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.FriendIdentifier;
import com.evtetec.wdpro.friendsservices.model.FriendIdentifierContainer;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import dagger.Lazy;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Business Manager for My Plans
 */
public final class MyPlansManagerImpl implements MyPlansManager {
    private final AuthenticationManager authenticationManager;
    private final ItineraryApiClient itineraryApiClient;
    private final FriendApiClient friendApiClient;
    /**
     * Lazy, so the configuration is resolved only when retrieveMyPlans first calls get().
     */
    private final Lazy<MyPlansConfiguration> myPlansConfiguration;

    @Inject
    public MyPlansManagerImpl(AuthenticationManager authenticationManager, ItineraryApiClient itineraryApiClient,
            FriendApiClient friendApiClient,
            Lazy<MyPlansConfiguration> myPlansConfiguration) {
        this.authenticationManager = authenticationManager;
        this.itineraryApiClient = itineraryApiClient;
        this.friendApiClient = friendApiClient;
        this.myPlansConfiguration = myPlansConfiguration;
    }

    @Override
    public MyPlansEvent retrieveMyPlans(boolean invalidateCache) {
        // A null id makes the final predicate keep every non-null item, because
        // Strings.isNullOrEmpty is true for it.
        return retrieveMyPlans(invalidateCache, null);
    }

    @Override
    public MyPlansEvent retrieveMyPlans(boolean invalidateCache, final String removeAlreadyCancelId) {
        // Created before the try so the caller gets an event either way: with a result, or with
        // the exception.
        MyPlansEvent myPlansEvent = new MyPlansEvent();

        try {
            String swid = authenticationManager.getUserSwid();
            // getUserData must return a UserMinimumProfile; any other type throws
            // ClassCastException, which the IOException handler does not catch.
            String xid = ((UserMinimumProfile) authenticationManager.getUserData()).getXid();

            FriendIdentifierContainer container = friendApiClient.retrieveFriendsIdentifiers(swid);
            // Map xid and Friend Permission type of the friend
            HashMap<String, String> xidFriendAccesItineraryPermission = Maps.newHashMap();

            for (FriendIdentifier friendId : container.friends) {
                // friendId may be null
                if (friendId != null) {
                    // Takes the first guest identifier whose type is "xid" in any letter case; if
                    // none matches, the friend is keyed under null.
                    String xidFriend = null;
                    if (friendId.guestIdentifiers != null) {
                        for (Profile.GuestIdentifier guestId : friendId.guestIdentifiers) {
                            if ("xid".equalsIgnoreCase(guestId.type)) {
                                xidFriend = guestId.value;
                                break;
                            }
                        }
                    }
                    // A missing access classification falls back to UNKNOWN, so toString always
                    // has a value to read.
                    AccessClassificationType accessClassType = friendId.accessClassificationTo != null ?
                            friendId
                            .accessClassificationTo.accessClassification : AccessClassificationType.UNKNOWN;
                    // Friends sharing an xid, or all lacking one, collapse into one entry, and the
                    // last one's permission wins.
                    xidFriendAccesItineraryPermission.put(xidFriend, accessClassType.toString());
                }
            }

            // The set removes duplicates, so the user's own xid is requested once even if a friend
            // map key repeats it.
            Set<String> xids = new HashSet<>();
            xids.add(xid);
            xids.addAll(xidFriendAccesItineraryPermission.keySet());

            ItineraryApiClient theItineraryApiClient = invalidateCache
                    ? (ItineraryApiClient) itineraryApiClient.noCache() : itineraryApiClient;
            // The itinerary client's filter is checked against the friend permission map built
            // above.
            FluentIterable<ItineraryItem> itineraryItems = theItineraryApiClient.retrieveItineraryItems(swid, xids,
                    GuestRole.PARTICIPANT_GUEST_ROLE,
                    myPlansConfiguration.get().destinationCode).
                    filter(ItineraryItem.getFilterByPermissionPredicate(swid, xidFriendAccesItineraryPermission));

            // FluentIterable.filter returns a lazy view, so this predicate runs each time the
            // result is iterated. For example, with id "A", an item "A" is dropped and "B" is
            // kept.
            myPlansEvent.setResult(itineraryItems.filter(new Predicate<ItineraryItem>() {
                @Override
                public boolean apply(ItineraryItem input) {
                    return input != null && (Strings.isNullOrEmpty(removeAlreadyCancelId) || !input.getId().equals(removeAlreadyCancelId));
                }
            }));
        } catch (IOException e) {
            // Only IOException is captured; no result is set in that case.
            myPlansEvent.setException(e);
        }
        return myPlansEvent;
    }

}
