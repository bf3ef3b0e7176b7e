/*
 * Feeds PaymentManager into the graph from ProfileUIModule.providePaymentManager, which receives a
 * ProxyFactory and a PaymentManagerImpl on every get(). The static create method is the only way
 * to build this factory.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvidePaymentManagerFactory implements Factory<PaymentManager> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Source of the PaymentManagerImpl handed to the module on each request;
   * PaymentManagerImpl_Factory is one factory that produces this type.
   */
  private final Provider<PaymentManagerImpl> implProvider;

  private ProfileUIModule_ProvidePaymentManagerFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentManagerImpl> implProvider) {
    // These assertion checks are skipped unless the JVM runs with -ea.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PaymentManager get() {
    // The ProxyFactory is requested first, then the implementation; a null module result raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providePaymentManager(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentManager> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentManagerImpl> implProvider) {
    return new ProfileUIModule_ProvidePaymentManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
