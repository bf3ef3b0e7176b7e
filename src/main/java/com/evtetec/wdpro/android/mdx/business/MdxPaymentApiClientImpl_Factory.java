/*
 * Builds MdxPaymentApiClientImpl instances for injection. Each get() takes an OAuth client, an
 * address validation client, a commons environment and a profile environment from their providers
 * and constructs a new client. Keeping a single shared instance is the job of the component that
 * wraps this factory.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxPaymentApiClientImpl_Factory implements Factory<MdxPaymentApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<AddressValidationApiClient> addressValidationApiClientProvider;
  private final Provider<CommonsEnvironment> commonsEnvironmentProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  @Override
  public final MdxPaymentApiClientImpl get() {
    // The provider values are passed in the order the MdxPaymentApiClientImpl constructor declares
    // them.
    return new MdxPaymentApiClientImpl(clientProvider.get(), addressValidationApiClientProvider.get(), commonsEnvironmentProvider.get(), profileEnvironmentProvider.get());
  }

  private MdxPaymentApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<AddressValidationApiClient> addressValidationApiClientProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {  
    // Each null check runs only when the JVM has assertions enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert addressValidationApiClientProvider != null;
    this.addressValidationApiClientProvider = addressValidationApiClientProvider;
    assert commonsEnvironmentProvider != null;
    this.commonsEnvironmentProvider = commonsEnvironmentProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }

  /**
   * This static method is the only way to obtain the factory, since its constructor is private.
   */
  public static Factory<MdxPaymentApiClientImpl> create(Provider<OAuthApiClient> clientProvider, Provider<AddressValidationApiClient> addressValidationApiClientProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    return new MdxPaymentApiClientImpl_Factory(clientProvider, addressValidationApiClientProvider, commonsEnvironmentProvider, profileEnvironmentProvider);
  }
}
