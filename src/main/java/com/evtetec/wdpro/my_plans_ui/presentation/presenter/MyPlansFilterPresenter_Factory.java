/*
 * Builds MyPlansFilterPresenter instances for Dagger. create stores one members injector and eight
 * providers. Each get() call pulls one value from every provider and passes them to the
 * presenter's constructor in a fixed order. It then hands the new object to the members injector,
 * so field and method injection runs after construction. The factory keeps no other state: whether
 * a dependency is shared or new on each call is decided by the providers it was given.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new MyPlansFilterPresenter, because nothing is cached here. Any reuse has to
 * come from a scoped binding that wraps this factory.
 */
public final class MyPlansFilterPresenter_Factory implements Factory<MyPlansFilterPresenter> {
    /**
     * Runs in get() only after the constructor returns, so injected fields and methods are not yet
     * set while the constructor body is running.
     */
    private final MembersInjector<MyPlansFilterPresenter> myPlansFilterPresenterMembersInjector;

    /**
     * Each provider field matches one constructor parameter of MyPlansFilterPresenter. The order
     * of the get() calls below has to match that constructor's parameter order.
     */
    private final Provider<MyPlansManager> myPlansManagerProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<MyPlansAnalyticsManager> analyticsManagerProvider;

    private final Provider<MyPlansFilterStorage> storageProvider;

    private final Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider;

    private final Provider<MergeDataInteractor> mergeDataInteractorProvider;

    private final Provider<Time> timeProvider;

    private final Provider<Bus> busProvider;

    @Override
    public MyPlansFilterPresenter get() {
        // injectMembers returns the same presenter instance it is given, after the injector has
        // run on it. The provider get() calls happen once per factory get() and in argument order.
        return MembersInjectors
                .injectMembers(
                        myPlansFilterPresenterMembersInjector,
                        new MyPlansFilterPresenter(myPlansManagerProvider.get(), authenticationManagerProvider.get(),
                                analyticsManagerProvider.get(), storageProvider.get(),
                                loadItineraryItemsInteractorProvider.get(), mergeDataInteractorProvider.get(),
                                timeProvider.get(), busProvider.get()));
    }

    /**
     * This is the only way to obtain the factory, because the constructor is private. The
     * arguments are stored in the same order they are passed.
     */
    public static Factory<MyPlansFilterPresenter> create(
            MembersInjector<MyPlansFilterPresenter> myPlansFilterPresenterMembersInjector,
            Provider<MyPlansManager> myPlansManagerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<MyPlansAnalyticsManager> analyticsManagerProvider, Provider<MyPlansFilterStorage> storageProvider,
            Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider,
            Provider<MergeDataInteractor> mergeDataInteractorProvider, Provider<Time> timeProvider,
            Provider<Bus> busProvider) {
        return new MyPlansFilterPresenter_Factory(myPlansFilterPresenterMembersInjector, myPlansManagerProvider,
                authenticationManagerProvider, analyticsManagerProvider, storageProvider,
                loadItineraryItemsInteractorProvider, mergeDataInteractorProvider, timeProvider, busProvider);
    }

    private MyPlansFilterPresenter_Factory(
            MembersInjector<MyPlansFilterPresenter> myPlansFilterPresenterMembersInjector,
            Provider<MyPlansManager> myPlansManagerProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<MyPlansAnalyticsManager> analyticsManagerProvider, Provider<MyPlansFilterStorage> storageProvider,
            Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider,
            Provider<MergeDataInteractor> mergeDataInteractorProvider, Provider<Time> timeProvider,
            Provider<Bus> busProvider) {
        // These asserts run only when Java assertions are enabled. With assertions off, a null
        // argument is stored and only fails when get() first uses it.
        assert myPlansFilterPresenterMembersInjector != null;
        this.myPlansFilterPresenterMembersInjector = myPlansFilterPresenterMembersInjector;
        assert myPlansManagerProvider != null;
        this.myPlansManagerProvider = myPlansManagerProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert analyticsManagerProvider != null;
        this.analyticsManagerProvider = analyticsManagerProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert loadItineraryItemsInteractorProvider != null;
        this.loadItineraryItemsInteractorProvider = loadItineraryItemsInteractorProvider;
        assert mergeDataInteractorProvider != null;
        this.mergeDataInteractorProvider = mergeDataInteractorProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }
}
