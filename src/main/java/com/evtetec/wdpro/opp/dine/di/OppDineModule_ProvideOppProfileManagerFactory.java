/*
 * Supplies an OppProfileManager to Dagger. get draws a ProxyFactory and an OppProfileManagerImpl
 * from their providers and passes them to the static OppDineModule.provideOppProfileManager.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppProfileManagerFactory implements Factory<OppProfileManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<OppProfileManagerImpl> implProvider;

  /**
   * The asserts reject null only when assertions are enabled. Otherwise a null provider fails with
   * a NullPointerException when get first uses it.
   */
  private OppDineModule_ProvideOppProfileManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppProfileManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppProfileManager get() {
    // The ProxyFactory is requested before the implementation. The module method's result must be
    // non-null, or NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppProfileManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppProfileManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<OppProfileManagerImpl> implProvider) {
    return new OppDineModule_ProvideOppProfileManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
