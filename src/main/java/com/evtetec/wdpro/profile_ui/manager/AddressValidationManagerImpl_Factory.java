/*
 * Builds AddressValidationManagerImpl objects. create stores one AddressValidationApiClient
 * provider, and each get() passes that provider's current client to a new
 * AddressValidationManagerImpl.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.service.business.AddressValidationApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AddressValidationManagerImpl.
 */
public final class AddressValidationManagerImpl_Factory implements Factory<AddressValidationManagerImpl> {
  private final Provider<AddressValidationApiClient> addressValidationApiClientProvider;

  private AddressValidationManagerImpl_Factory(Provider<AddressValidationApiClient> addressValidationApiClientProvider) {
    this.addressValidationApiClientProvider = addressValidationApiClientProvider;
  }

  @Override
  public AddressValidationManagerImpl get() {
    // Example: three get() calls yield three distinct AddressValidationManagerImpl objects and ask
    // the client provider three times; whether the clients are shared is up to that provider.
    return new AddressValidationManagerImpl(addressValidationApiClientProvider.get());
  }

  public static Factory<AddressValidationManagerImpl> create(
      Provider<AddressValidationApiClient> addressValidationApiClientProvider) {
    return new AddressValidationManagerImpl_Factory(addressValidationApiClientProvider);
  }
}
