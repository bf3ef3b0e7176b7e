/*
 * Builds DineModsManagerImpl instances through the Dagger Factory interface. Instances can only be
 * made through create, because the constructor is private. It stores four providers, and each get
 * call asks every provider for a current value and passes them to a new DineModsManagerImpl. This
 * class never caches the built manager, so each get call yields a new object.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.service.manager;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.di.MdxComponent;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineModsManagerImpl_Factory implements Factory<DineModsManagerImpl> {
  private final Provider<DiningApiClient> diningApiClientProvider;
  private final Provider<MdxComponent> mdxComponentProvider;
  private final Provider<MdxSession> sessionProvider;
  private final Provider<Time> timeProvider;

  private DineModsManagerImpl_Factory(Provider<DiningApiClient> diningApiClientProvider,
      Provider<MdxComponent> mdxComponentProvider,
      Provider<MdxSession> sessionProvider,
      Provider<Time> timeProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and causes a NullPointerException at the first get call.
    assert diningApiClientProvider != null;
    this.diningApiClientProvider = diningApiClientProvider;
    assert mdxComponentProvider != null;
    this.mdxComponentProvider = mdxComponentProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DineModsManagerImpl get() {
    // The arguments follow the constructor's order: API client, component, session, time.
    return new DineModsManagerImpl(diningApiClientProvider.get(), mdxComponentProvider.get(), sessionProvider.get(), timeProvider.get());
  }

  public static Factory<DineModsManagerImpl> create(Provider<DiningApiClient> diningApiClientProvider,
      Provider<MdxComponent> mdxComponentProvider,
      Provider<MdxSession> sessionProvider,
      Provider<Time> timeProvider) {
    return new DineModsManagerImpl_Factory(diningApiClientProvider, mdxComponentProvider, sessionProvider, timeProvider);
  }
}
