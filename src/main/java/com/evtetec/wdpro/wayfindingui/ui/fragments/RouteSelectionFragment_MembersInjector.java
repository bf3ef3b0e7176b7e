/*
 * Dagger members injector that sets the time field of a RouteSelectionFragment from a single
 * provider, calling the provider's get once for each injectMembers call.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteSelectionFragment_MembersInjector implements MembersInjector {
  private final Provider<Time> timeProvider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast comes first, so a null argument reaches the null check below, and an object of any
    // other type throws ClassCastException.
    final RouteSelectionFragment routeSelectionFragment = (RouteSelectionFragment) instance;
    if (routeSelectionFragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    routeSelectionFragment.time = timeProvider.get();
  }

  /**
   * Private so instances come only through create; the assert runs only when assertions are
   * enabled.
   */
  private RouteSelectionFragment_MembersInjector(Provider<Time> timeProvider) {
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<RouteSelectionFragment> create(Provider<Time> timeProvider) {
    return new RouteSelectionFragment_MembersInjector(timeProvider);
  }
}
