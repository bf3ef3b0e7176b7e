/*
 * Dagger factory for the FacilityUIManager binding. Each get call fetches a ProxyFactory and a
 * FacilityUIManagerImpl from their providers and passes both to the static
 * ParkLibModule.providesFacilityManager, whose result is the manager handed out. The factory keeps
 * only the providers, so reuse of the manager depends on their scoping.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesFacilityManagerFactory implements Factory<FacilityUIManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FacilityUIManagerImpl> facilityUIManagerProvider;

  /**
   * Each provider is stored as given; the null asserts run only when assertions are enabled.
   */
  private ParkLibModule_ProvidesFacilityManagerFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FacilityUIManagerImpl> facilityUIManagerProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert facilityUIManagerProvider != null;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityUIManager get() {
    // The proxy factory is fetched first, then the implementation; a null result from the module
    // method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        ParkLibModule.providesFacilityManager(proxyFactoryProvider.get(), facilityUIManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public entry point for building the factory, because the constructor is private.
   */
  public static Factory<FacilityUIManager> create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FacilityUIManagerImpl> facilityUIManagerProvider) {
    return new ParkLibModule_ProvidesFacilityManagerFactory(module, proxyFactoryProvider, facilityUIManagerProvider);
  }
}
