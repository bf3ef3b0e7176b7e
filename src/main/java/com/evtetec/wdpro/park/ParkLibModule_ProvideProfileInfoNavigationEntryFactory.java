/*
 * Supplies the profile info navigation entry by calling the module's instance method with the
 * Context from its provider on each get. A null result is turned into a NullPointerException. The
 * module and the provider are fixed at create time.
 */
package com.evtetec.wdpro.park;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideProfileInfoNavigationEntryFactory
    implements Factory<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  @Override
  public ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry get() {
    // Each get returns a new anonymous entry object that keeps the Context it was given.
    return Preconditions.checkNotNull(
        module.provideProfileInfoNavigationEntry(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ParkLibModule_ProvideProfileInfoNavigationEntryFactory(
      ParkLibModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> create(
      ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvideProfileInfoNavigationEntryFactory(module, contextProvider);
  }
}
