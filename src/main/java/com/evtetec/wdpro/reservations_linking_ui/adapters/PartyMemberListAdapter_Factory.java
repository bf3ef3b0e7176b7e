/*
 * Factory for PartyMemberListAdapter: create stores a members injector and a Context provider, and
 * each get call builds a new adapter from the provider's current Context, then runs the injector
 * on it. The factory itself keeps no instance between calls.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PartyMemberListAdapter_Factory implements Factory<PartyMemberListAdapter> {
  private final MembersInjector<PartyMemberListAdapter> partyMemberListAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  @Override
  public PartyMemberListAdapter get() {
    // Construction comes first, then member injection on the new object.
    return MembersInjectors.injectMembers(partyMemberListAdapterMembersInjector, new PartyMemberListAdapter(contextProvider.get()));
  }

  private PartyMemberListAdapter_Factory(MembersInjector<PartyMemberListAdapter> partyMemberListAdapterMembersInjector, 
      Provider<Context> contextProvider) {
    // These checks throw only when assertions are enabled at run time.
    assert partyMemberListAdapterMembersInjector != null;
    this.partyMemberListAdapterMembersInjector = partyMemberListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * The only way to obtain the factory, since the constructor is private.
   */
  public static Factory<PartyMemberListAdapter> create(
      MembersInjector<PartyMemberListAdapter> partyMemberListAdapterMembersInjector, 
      Provider<Context> contextProvider) {  
    return new PartyMemberListAdapter_Factory(partyMemberListAdapterMembersInjector, contextProvider);
  }
}
