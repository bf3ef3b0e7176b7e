/*
 * Dagger factory that creates WDWNavigationEntriesProviderImpl. create stores a members injector
 * and providers for the context, settings and Vendomatic. get calls each provider, passes the
 * results to the constructor, then runs the members injector on the new instance before returning
 * it.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WDWNavigationEntriesProviderImpl_Factory implements Factory<WDWNavigationEntriesProviderImpl> {
  /**
   * Applied to each instance after construction, to fill any injected fields or methods.
   */
  private final MembersInjector<WDWNavigationEntriesProviderImpl> wDWNavigationEntriesProviderImplMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Each call constructs a new instance and asks every provider again.
   */
  @Override
  public WDWNavigationEntriesProviderImpl get() {
    return MembersInjectors.injectMembers(
        wDWNavigationEntriesProviderImplMembersInjector,
        new WDWNavigationEntriesProviderImpl(
            contextProvider.get(), settingsProvider.get(), vendomaticProvider.get()));
  }

  private WDWNavigationEntriesProviderImpl_Factory(
      MembersInjector<WDWNavigationEntriesProviderImpl> wDWNavigationEntriesProviderImplMembersInjector, 
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Vendomatic> vendomaticProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // only once get calls it.
    assert wDWNavigationEntriesProviderImplMembersInjector != null;
    this.wDWNavigationEntriesProviderImplMembersInjector = wDWNavigationEntriesProviderImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Public entry point for building the factory, since the constructor is private.
   */
  public static Factory<WDWNavigationEntriesProviderImpl> create(
      MembersInjector<WDWNavigationEntriesProviderImpl> wDWNavigationEntriesProviderImplMembersInjector, 
      Provider<Context> contextProvider,
      Provider<Settings> settingsProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new WDWNavigationEntriesProviderImpl_Factory(wDWNavigationEntriesProviderImplMembersInjector, contextProvider, settingsProvider, vendomaticProvider);
  }
}
