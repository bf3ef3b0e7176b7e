/*
 * Adapts ProfileUIModule.provideAddressValidationApiClient to Dagger's Factory interface, so the
 * graph can obtain the client on demand. It stores the module and both providers and caches
 * nothing. Every get() therefore calls the module method again, which calls createProxy again.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideAddressValidationApiClientFactory implements Factory<AddressValidationApiClient> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<AddressValidationApiClientImpl> implProvider;

  /**
   * The constructor is private, so create is the only way to build one. The asserts run only when
   * assertions are enabled; otherwise a null argument goes unnoticed until get() dereferences it.
   */
  private ProfileUIModule_ProvideAddressValidationApiClientFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AddressValidationApiClientImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public AddressValidationApiClient get() {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(module.provideAddressValidationApiClient(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressValidationApiClient> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AddressValidationApiClientImpl> implProvider) {
    // Returns a new factory on every call; only the providers passed in determine how the impl and
    // ProxyFactory are obtained.
    return new ProfileUIModule_ProvideAddressValidationApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
