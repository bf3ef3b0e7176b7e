/*
 * Implements Dagger's MembersInjector for the reassign activity. create wraps a LinkManager
 * provider, and each injectMembers call takes a value from it and assigns it to the activity's
 * linkManager field.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesReassignActivity_MembersInjector implements MembersInjector<TicketsAndPassesReassignActivity> {
  private final Provider<LinkManager> linkManagerProvider;

  @Override
  public void injectMembers(TicketsAndPassesReassignActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.linkManager = linkManagerProvider.get();
  }

  private TicketsAndPassesReassignActivity_MembersInjector(Provider<LinkManager> linkManagerProvider) {
    // This null check runs only when Java assertions are enabled.
    assert linkManagerProvider != null;
    this.linkManagerProvider = linkManagerProvider;
  }

  public static MembersInjector<TicketsAndPassesReassignActivity> create(Provider<LinkManager> linkManagerProvider) {
      return new TicketsAndPassesReassignActivity_MembersInjector(linkManagerProvider);
  }
}
