/*
 * Builds WDWFinderNavigationEntriesProviderImpl instances for Dagger. Each get call constructs a
 * new provider from the context provider's value, then runs the members injector over it.
 * Constructor injection therefore always finishes before field or method injection starts.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WDWFinderNavigationEntriesProviderImpl_Factory implements Factory<WDWFinderNavigationEntriesProviderImpl> {
  private final MembersInjector<WDWFinderNavigationEntriesProviderImpl> wDWFinderNavigationEntriesProviderImplMembersInjector;
  private final Provider<Context> contextProvider;

  @Override
  public final WDWFinderNavigationEntriesProviderImpl get() {
    // Injection runs on the freshly constructed object, and that same object is returned, so
    // nothing is shared between calls.
    return MembersInjectors.injectMembers(wDWFinderNavigationEntriesProviderImplMembersInjector, new WDWFinderNavigationEntriesProviderImpl(contextProvider.get()));
  }

  private WDWFinderNavigationEntriesProviderImpl_Factory(MembersInjector<WDWFinderNavigationEntriesProviderImpl> wDWFinderNavigationEntriesProviderImplMembersInjector, Provider<Context> contextProvider) {
    // These checks run only when assertions are enabled, so a null argument may instead surface
    // later, inside get.
    assert wDWFinderNavigationEntriesProviderImplMembersInjector != null;
    this.wDWFinderNavigationEntriesProviderImplMembersInjector = wDWFinderNavigationEntriesProviderImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * This static method is the only entry point, because the constructor is private. Both arguments
   * must be non-null for get to succeed.
   */
  public static Factory<WDWFinderNavigationEntriesProviderImpl> create(MembersInjector<WDWFinderNavigationEntriesProviderImpl> wDWFinderNavigationEntriesProviderImplMembersInjector, Provider<Context> contextProvider) {
    return new WDWFinderNavigationEntriesProviderImpl_Factory(wDWFinderNavigationEntriesProviderImplMembersInjector, contextProvider);
  }
}
