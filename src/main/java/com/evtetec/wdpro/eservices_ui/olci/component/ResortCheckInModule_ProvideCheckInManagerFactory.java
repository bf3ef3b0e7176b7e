/*
 * Supplies the CheckInManager binding. Each get() gets a ProxyFactory and a CheckInManagerImpl
 * from their providers, asks the factory for a proxy around the implementation, and returns that
 * proxy typed as CheckInManager, so callers hold the proxy rather than the implementation.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortCheckInModule_ProvideCheckInManagerFactory implements Factory<CheckInManager> {
  private final ResortCheckInModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<CheckInManagerImpl> checkInManagerImplProvider;

  private ResortCheckInModule_ProvideCheckInManagerFactory(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CheckInManagerImpl> checkInManagerImplProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert checkInManagerImplProvider != null;
    this.checkInManagerImplProvider = checkInManagerImplProvider;
  }

  @Override
  public CheckInManager get() {
    // Java evaluates the ProxyFactory before the implementation argument. A proxy that is not a
    // CheckInManager fails the cast with ClassCastException, and a null proxy fails checkNotNull
    // with the message shown.
    return Preconditions.checkNotNull((CheckInManager) proxyFactoryProvider.get().createProxy(checkInManagerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckInManager> create(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CheckInManagerImpl> checkInManagerImplProvider) {
    return new ResortCheckInModule_ProvideCheckInManagerFactory(module, proxyFactoryProvider, checkInManagerImplProvider);
  }
}
