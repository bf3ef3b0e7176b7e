/*
 * Builds ReserveDiningCTA instances for Dagger. get() pulls a navigation entry and an
 * AnalyticsHelper from their providers, runs the constructor, and then passes the new object
 * through the members injector. Instances come only from create, since the constructor is private.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReserveDiningCTA_Factory implements Factory<ReserveDiningCTA> {
  private final MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector;
  private final Provider<ReserveDiningCTA.ReserveDiningCTANavigationEntry> reserveDiningCTANavigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public ReserveDiningCTA get() {
    ReserveDiningCTA instance =
        new ReserveDiningCTA(reserveDiningCTANavigationEntryProvider.get(), analyticsHelperProvider.get());
    // Members injection runs after construction, so any injected fields are set only once the
    // constructor has returned.
    return MembersInjectors.injectMembers(reserveDiningCTAMembersInjector, instance);
  }

  private ReserveDiningCTA_Factory(
      MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector,
      Provider<ReserveDiningCTA.ReserveDiningCTANavigationEntry> reserveDiningCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException in get().
    assert reserveDiningCTAMembersInjector != null;
    this.reserveDiningCTAMembersInjector = reserveDiningCTAMembersInjector;
    assert reserveDiningCTANavigationEntryProvider != null;
    this.reserveDiningCTANavigationEntryProvider = reserveDiningCTANavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * No caching here: every get() call on the returned factory makes a new instance, and any
   * scoping is left to the caller.
   */
  public static Factory<ReserveDiningCTA> create(
      MembersInjector<ReserveDiningCTA> reserveDiningCTAMembersInjector,
      Provider<ReserveDiningCTA.ReserveDiningCTANavigationEntry> reserveDiningCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ReserveDiningCTA_Factory(reserveDiningCTAMembersInjector, reserveDiningCTANavigationEntryProvider, analyticsHelperProvider);
  }
}
