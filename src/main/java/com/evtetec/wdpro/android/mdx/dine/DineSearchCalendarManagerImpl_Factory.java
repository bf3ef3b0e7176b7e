/*
 * Builds a DineSearchCalendarManagerImpl from four injected dependencies, implementing Dagger's
 * Factory. Callers obtain an instance only through the static create method, because the
 * constructor is private. Each get call then pulls one value from every stored provider and passes
 * them to the manager's constructor.
 */
package com.evtetec.wdpro.android.mdx.dine;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineSearchCalendarManagerImpl_Factory implements Factory {
    private final Provider<MyPlanApiClient> myPlanApiClientProvider;
    private final Provider<FriendApiClient> friendApiClientProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Time> timeProvider;

    @Override
    public final Object get() {
        // A new manager is built on every call, and each provider is asked again, so whether
        // dependencies are shared depends on how those providers are scoped. The argument order
        // must match the constructor's parameter order: plan client, friend client, authentication
        // manager, time.
        return new DineSearchCalendarManagerImpl(
                this.myPlanApiClientProvider.get(),
                this.friendApiClientProvider.get(),
                this.authenticationManagerProvider.get(),
                this.timeProvider.get());
    }

    private DineSearchCalendarManagerImpl_Factory(
            Provider<MyPlanApiClient> myPlanApiClientProvider,
            Provider<FriendApiClient> friendApiClientProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<Time> timeProvider) {

        // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
        // stored without complaint and fails later with a NullPointerException inside get.
        assert myPlanApiClientProvider != null;
        this.myPlanApiClientProvider = myPlanApiClientProvider;
        assert friendApiClientProvider != null;
        this.friendApiClientProvider = friendApiClientProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
    }

    /**
     * The only way to build this factory from outside. It stores the four providers and does not
     * call them until get.
     */
    public static Factory<DineSearchCalendarManagerImpl> create(
            Provider<MyPlanApiClient> myPlanApiClientProvider,
            Provider<FriendApiClient> friendApiClientProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<Time> timeProvider) {
        return new DineSearchCalendarManagerImpl_Factory(
                myPlanApiClientProvider,
                friendApiClientProvider,
                authenticationManagerProvider,
                timeProvider);
    }
}
