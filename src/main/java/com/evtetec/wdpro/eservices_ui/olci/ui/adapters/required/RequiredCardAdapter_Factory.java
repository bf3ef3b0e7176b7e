/*
 * Dagger factory for RequiredCardAdapter. Each get() builds a new adapter from the current
 * Context, then applies member injection.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RequiredCardAdapter_Factory implements Factory<RequiredCardAdapter> {
  private final MembersInjector<RequiredCardAdapter> requiredCardAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  @Override
  public RequiredCardAdapter get() {
    // Construction comes first, so the superclass has its Context before the members injector
    // fills any injected fields.
    return MembersInjectors.injectMembers(requiredCardAdapterMembersInjector, new RequiredCardAdapter(contextProvider.get()));
  }

  private RequiredCardAdapter_Factory(
      MembersInjector<RequiredCardAdapter> requiredCardAdapterMembersInjector, Provider<Context> contextProvider) {
    // Checked only when JVM assertions are enabled; in a normal run a null would surface later, in
    // get().
    assert requiredCardAdapterMembersInjector != null;
    this.requiredCardAdapterMembersInjector = requiredCardAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<RequiredCardAdapter> create(
      MembersInjector<RequiredCardAdapter> requiredCardAdapterMembersInjector, Provider<Context> contextProvider) {
    return new RequiredCardAdapter_Factory(requiredCardAdapterMembersInjector, contextProvider);
  }
}
