/*
 * Fetches a user's friends and family through the API client and wraps the outcome in a
 * RetrieveFriendsAndFamilyEvent, so I/O failures reach callers as failure events rather than as
 * exceptions.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.model.fnf.Friend;

import java.io.IOException;
import java.util.List;

/**
 * FriendsAndFamilyManagerImpl bridges the gap between the UI and the Friends and Family business service.
 */
public final class FriendsAndFamilyManagerImpl implements FriendsAndFamilyManager {

    private FriendsAndFamilyApiClient friendsAndFamilyApiClient;

    /**
     * A single comma-separated string of group classifications, sent as one argument on every
     * request.
     */
    private static final String GROUP_CLASSIFICATION_TYPE = "TRAVELLING_PARTY,FRIENDS,TERTIARY";

    public FriendsAndFamilyManagerImpl(final FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

    @Override
    public RetrieveFriendsAndFamilyEvent retrieveFriendsAndFamily(String swid) {
        try {
            // Only IOException is turned into a failure event; other exceptions propagate, and a
            // null list from the client fails the event's null check.
            List<Friend> friendsList = friendsAndFamilyApiClient.retrieveGuests("swid", swid,
                    GROUP_CLASSIFICATION_TYPE);
            return new RetrieveFriendsAndFamilyEvent(friendsList);
        } catch (IOException e) {
            DLog.e("error when fetching the list of  friends and family! %s", e);
            return new RetrieveFriendsAndFamilyEvent(e);
        }
    }
}
