/*
 * Supplies a PaymentPlatformManager to Dagger. get obtains a ProxyFactory and a
 * PaymentPlatformManagerImpl from their providers and hands both to the static
 * OppDineModule.providePaymentPlatformManager.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvidePaymentPlatformManagerFactory implements Factory<PaymentPlatformManager> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<PaymentPlatformManagerImpl> implProvider;

  /**
   * These asserts fire only when assertions are enabled. A null provider otherwise goes unnoticed
   * until get calls it.
   */
  private OppDineModule_ProvidePaymentPlatformManagerFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<PaymentPlatformManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PaymentPlatformManager get() {
    // Arguments are evaluated left to right, so the ProxyFactory is fetched first. A null from the
    // module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        OppDineModule.providePaymentPlatformManager(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentPlatformManager> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<PaymentPlatformManagerImpl> implProvider) {
    return new OppDineModule_ProvidePaymentPlatformManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
