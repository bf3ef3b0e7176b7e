/*
 * Hands the graph an AddressValidationManager built by ProfileUIModule. create captures the module
 * and two providers once. Each get() feeds the current ProxyFactory and
 * AddressValidationManagerImpl into provideAddressValidationManager and rejects a null answer.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideAddressValidationManagerFactory implements Factory<AddressValidationManager> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<AddressValidationManagerImpl> implProvider;

  private ProfileUIModule_ProvideAddressValidationManagerFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AddressValidationManagerImpl> implProvider) {
    // These asserts only run when JVM assertions are enabled; without them a null argument is
    // stored and only surfaces later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public AddressValidationManager get() {
    // Java evaluates arguments left to right, so the ProxyFactory is fetched before the
    // implementation; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideAddressValidationManager(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressValidationManager> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AddressValidationManagerImpl> implProvider) {
    return new ProfileUIModule_ProvideAddressValidationManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
