/*
 * Lets Dagger build DashboardManagerImpl from one Provider per constructor argument. create wraps
 * the seven providers. Each get() call asks every provider for a current value and constructs a
 * new manager in the constructor's argument order: time, analytics, session, itinerary client,
 * plans configuration, friend client, media reader.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataReader;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardManagerImpl_Factory implements Factory<DashboardManagerImpl> {
    private final Provider<Time> timeProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<MdxSession> sessionProvider;
    private final Provider<ItineraryApiClient> itineraryApiClientProvider;
    private final Provider<MyPlansConfiguration> myPlansConfigurationProvider;
    private final Provider<FriendApiClient> friendApiClientProvider;
    /**
     * Supplies the RecentMediaDataReader that retrievePhotoPass reads, passed as the last
     * constructor argument.
     */
    private final Provider<RecentMediaDataReader> ppCachedMediaProvider;

    /**
     * Private so that instances come only from create.
     */
    private DashboardManagerImpl_Factory(final Provider<Time> timeProvider,
            final Provider<AnalyticsHelper> analyticsHelperProvider, final Provider<MdxSession> sessionProvider,
            final Provider<ItineraryApiClient> itineraryApiClientProvider,
            final Provider<MyPlansConfiguration> myPlansConfigurationProvider,
            final Provider<FriendApiClient> friendApiClientProvider,
            final Provider<RecentMediaDataReader> ppCachedMediaProvider) {
        // These checks run only when assertions are enabled at runtime; otherwise a null provider
        // is stored and the failure shows up as a NullPointerException in get().
        assert timeProvider != null;
        this.timeProvider = timeProvider;
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert itineraryApiClientProvider != null;
        this.itineraryApiClientProvider = itineraryApiClientProvider;
        assert myPlansConfigurationProvider != null;
        this.myPlansConfigurationProvider = myPlansConfigurationProvider;
        assert friendApiClientProvider != null;
        this.friendApiClientProvider = friendApiClientProvider;
        assert ppCachedMediaProvider != null;
        this.ppCachedMediaProvider = ppCachedMediaProvider;
    }

    /**
     * Nothing is cached here. Each call asks every provider again and returns a fresh manager with
     * its own viewTypesMap.
     */
    @Override
    public final DashboardManagerImpl get() {
        return new DashboardManagerImpl(timeProvider.get(), analyticsHelperProvider.get(), sessionProvider.get(),
                itineraryApiClientProvider.get(), myPlansConfigurationProvider.get(), friendApiClientProvider.get(),
                ppCachedMediaProvider.get());
    }

    /**
     * Static entry point for the injection graph; the providers are passed through unchanged and
     * kept for later get() calls.
     */
    public static Factory<DashboardManagerImpl> create(final Provider<Time> timeProvider,
            final Provider<AnalyticsHelper> analyticsHelperProvider, final Provider<MdxSession> sessionProvider,
            final Provider<ItineraryApiClient> itineraryApiClientProvider,
            final Provider<MyPlansConfiguration> myPlansConfigurationProvider,
            final Provider<FriendApiClient> friendApiClientProvider,
            final Provider<RecentMediaDataReader> ppCachedMediaProvider) {
        return new DashboardManagerImpl_Factory(timeProvider, analyticsHelperProvider, sessionProvider,
                itineraryApiClientProvider, myPlansConfigurationProvider, friendApiClientProvider,
                ppCachedMediaProvider);
    }
}
