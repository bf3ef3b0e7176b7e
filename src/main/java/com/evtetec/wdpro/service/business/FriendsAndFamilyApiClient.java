package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.service.model.fnf.Friend;

import java.io.IOException;
import java.util.List;

/**
 * Reads the friends and family of a guest and creates managed guests.
 */
public interface FriendsAndFamilyApiClient {

    /**
     * The friends of the guest named by the identifier.
     *
     * @param guestIdType          kind of identifier, for example "swid" or "xid"
     * @param guestIdValue         the identifier
     * @param groupClassifications comma separated group classification codes, for example
     *                             "TRAVELLING_PARTY,FRIENDS"; null or empty for all groups
     * @return the friends, empty (never null) when the answer holds none
     */
    List<Friend> retrieveGuests(String guestIdType, String guestIdValue, String groupClassifications) throws IOException;

    /**
     * Creates a guest managed by the guest with the given swid, from the name, birth date,
     * classifications and avatar of the friend.
     */
    void createManagedGuest(String swid, Friend friend) throws IOException;
}
