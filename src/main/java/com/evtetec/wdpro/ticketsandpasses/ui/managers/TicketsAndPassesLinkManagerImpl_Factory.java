/*
 * A Dagger factory that builds a new TicketsAndPassesLinkManagerImpl on each get() call, passing
 * in the three API clients that its providers return at that moment. Instances of the factory are
 * made only through create, and the constructor checks its providers with assert.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesLinkManagerImpl_Factory implements Factory<TicketsAndPassesLinkManagerImpl> {
    private final Provider<UserApiClient> userApiClientProvider;
    private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;
    private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

    @Override
    public TicketsAndPassesLinkManagerImpl get() {
        return new TicketsAndPassesLinkManagerImpl(userApiClientProvider.get(), ticketsAndPassesApiClientProvider.get(), friendsAndFamilyApiClientProvider.get());
    }

    private TicketsAndPassesLinkManagerImpl_Factory(Provider<UserApiClient> userApiClientProvider, Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider, Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
        // These checks run only when assertions are enabled, so a null provider otherwise fails
        // later, at get().
        assert userApiClientProvider != null;
        this.userApiClientProvider = userApiClientProvider;
        assert ticketsAndPassesApiClientProvider != null;
        this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
        assert friendsAndFamilyApiClientProvider != null;
        this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
    }

    public static Factory<TicketsAndPassesLinkManagerImpl> create(Provider<UserApiClient> userApiClientProvider, Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider, Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
        return new TicketsAndPassesLinkManagerImpl_Factory(userApiClientProvider, ticketsAndPassesApiClientProvider, friendsAndFamilyApiClientProvider);
    }
}
