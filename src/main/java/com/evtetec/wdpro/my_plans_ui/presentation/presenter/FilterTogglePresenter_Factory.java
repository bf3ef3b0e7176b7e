/*
 * Builds FilterTogglePresenter instances for dependency injection. get pulls one value from each
 * of the four providers and passes them to the constructor. It then runs the members injector on
 * the new object, so any injected fields are filled after construction. The constructor is
 * private, so the factory is obtained only through create.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FilterTogglePresenter_Factory implements Factory<FilterTogglePresenter> {
  private final MembersInjector<FilterTogglePresenter> filterTogglePresenterMembersInjector;
  private final Provider<Bus> busProvider;
  private final Provider<MyPlansFilterStorage> myPlansFilterStorageProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<MyPlansAnalyticsManager> analyticsManagerProvider;

  @Override
  public FilterTogglePresenter get() {
    // Each call builds a new presenter and fetches fresh provider values; this factory itself
    // caches nothing.
    return MembersInjectors.injectMembers(filterTogglePresenterMembersInjector, new FilterTogglePresenter(busProvider.get(), myPlansFilterStorageProvider.get(), authenticationManagerProvider.get(), analyticsManagerProvider.get()));
  }

  private FilterTogglePresenter_Factory(MembersInjector<FilterTogglePresenter> filterTogglePresenterMembersInjector, Provider<Bus> busProvider, Provider<MyPlansFilterStorage> myPlansFilterStorageProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<MyPlansAnalyticsManager> analyticsManagerProvider) {
    // These null checks are Java assertions and run only when assertions are enabled; otherwise a
    // null provider fails later, inside get.
    assert filterTogglePresenterMembersInjector != null;
    this.filterTogglePresenterMembersInjector = filterTogglePresenterMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert myPlansFilterStorageProvider != null;
    this.myPlansFilterStorageProvider = myPlansFilterStorageProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static Factory<FilterTogglePresenter> create(MembersInjector<FilterTogglePresenter> filterTogglePresenterMembersInjector, Provider<Bus> busProvider, Provider<MyPlansFilterStorage> myPlansFilterStorageProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<MyPlansAnalyticsManager> analyticsManagerProvider) {
    return new FilterTogglePresenter_Factory(filterTogglePresenterMembersInjector, busProvider, myPlansFilterStorageProvider, authenticationManagerProvider, analyticsManagerProvider);
  }
}
