/*
 * Holds a FriendsAndFamilyApiClient handed in through its injected constructor, which is the only
 * member besides the two fields that the class declares.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;

import javax.inject.Inject;

/**
 * {@link FriendsAndFamilyManager} implementation
 */
public final class FriendsAndFamilyManagerImpl implements FriendsAndFamilyManager {

    private static final String GROUP_CLASSIFICATION_TYPE = "TRAVELLING_PARTY,FRIENDS,TERTIARY";
    private FriendsAndFamilyApiClient friendsAndFamilyApiClient;

    /**
     * JSR-330 injection calls this constructor, and the Dagger factory in this package calls it
     * once per get().
     */
    @Inject
    public FriendsAndFamilyManagerImpl(final FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

}
