/*
 * Fills the three injected fields of the link pass activity from the providers given to create,
 * calling get on each provider once per injectMembers call. The activity triggers this through its
 * component's inject call in onCreate, before it reads hostContext or authenticationManager.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkPassActivity_MembersInjector implements MembersInjector<TicketsAndPassesLinkPassActivity> {
  private final Provider<TicketsAndPassesHostContext> hostContextProvider;

  private final Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  @Override
  public void injectMembers(TicketsAndPassesLinkPassActivity instance) {
    // A null activity fails fast with a NullPointerException instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hostContext = hostContextProvider.get();
    instance.ticketsAndPassesLinkManager = ticketsAndPassesLinkManagerProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
  }

  /**
   * The only way to build an injector, since the constructor is private.
   */
  public static MembersInjector<TicketsAndPassesLinkPassActivity> create(Provider<TicketsAndPassesHostContext> hostContextProvider, Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
      return new TicketsAndPassesLinkPassActivity_MembersInjector(hostContextProvider, ticketsAndPassesLinkManagerProvider, authenticationManagerProvider);
  }

  private TicketsAndPassesLinkPassActivity_MembersInjector(Provider<TicketsAndPassesHostContext> hostContextProvider, Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later in injectMembers.
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
    assert ticketsAndPassesLinkManagerProvider != null;
    this.ticketsAndPassesLinkManagerProvider = ticketsAndPassesLinkManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }
}
