/*
 * Dagger members injector that fills the activity's configuration and link manager fields from the
 * providers passed to create. injectMembers throws NullPointerException for a null activity.
 * Otherwise it calls get on each provider once per injection, so each provider decides whether the
 * instances are shared.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesViewActivity_MembersInjector implements MembersInjector<TicketsAndPassesViewActivity> {
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;
  private final Provider<LinkManager> linkManagerProvider;

  @Override
	public final void injectMembers(TicketsAndPassesViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.ticketsAndPassesConfiguration = ticketsAndPassesConfigurationProvider.get();
    instance.linkManager = linkManagerProvider.get();
  }

  private TicketsAndPassesViewActivity_MembersInjector(Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider, Provider<LinkManager> linkManagerProvider) {
    // These asserts run only when Java assertions are enabled; without them, a null provider fails
    // later in injectMembers.
    assert ticketsAndPassesConfigurationProvider != null;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
    assert linkManagerProvider != null;
    this.linkManagerProvider = linkManagerProvider;
  }

  /**
   * The constructor is private, so this factory is the only way to obtain an injector.
   */
  public static MembersInjector<TicketsAndPassesViewActivity> create(Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider, Provider<LinkManager> linkManagerProvider) {
    return new TicketsAndPassesViewActivity_MembersInjector(ticketsAndPassesConfigurationProvider, linkManagerProvider);
  }
}
