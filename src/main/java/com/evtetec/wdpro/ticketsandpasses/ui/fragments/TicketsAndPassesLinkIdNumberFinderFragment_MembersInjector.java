/*
 * Injects the host context into TicketsAndPassesLinkIdNumberFinderFragment by writing its
 * hostContext field directly, which works because the field is protected and this class is in the
 * same package. create wraps a provider, and each injectMembers call takes a new value from that
 * provider; a null fragment is rejected with a NullPointerException before the provider is used.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector implements
    MembersInjector<TicketsAndPassesLinkIdNumberFinderFragment> {
  private final Provider<TicketsAndPassesHostContext> hostContextProvider;

  private TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector(Provider<TicketsAndPassesHostContext> hostContextProvider) {
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
  }

  @Override
  public void injectMembers(TicketsAndPassesLinkIdNumberFinderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hostContext = hostContextProvider.get();
  }

  public static MembersInjector<TicketsAndPassesLinkIdNumberFinderFragment> create(Provider<TicketsAndPassesHostContext> hostContextProvider) {
    return new TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector(hostContextProvider);
  }
}
