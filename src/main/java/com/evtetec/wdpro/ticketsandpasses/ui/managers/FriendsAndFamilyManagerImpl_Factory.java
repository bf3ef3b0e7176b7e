/*
 * Supplies a new FriendsAndFamilyManagerImpl on each get call, taking the API client from the
 * provider at that moment rather than when the factory is created.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsAndFamilyManagerImpl_Factory implements Factory {
    private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

    public final Object get() {
        return new FriendsAndFamilyManagerImpl(friendsAndFamilyApiClientProvider.get());
    }

    private FriendsAndFamilyManagerImpl_Factory(Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider is stored
        // and fails at the first get.
        assert friendsAndFamilyApiClientProvider != null;
        this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
    }

    public static Factory<FriendsAndFamilyManagerImpl> create(Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
        return new FriendsAndFamilyManagerImpl_Factory(friendsAndFamilyApiClientProvider);
    }
}
