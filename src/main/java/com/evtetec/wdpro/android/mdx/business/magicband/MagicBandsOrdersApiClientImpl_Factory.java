/*
 * Dagger factory that builds a MagicBandsOrdersApiClientImpl from two providers. Each get() call
 * asks both providers for their current values and constructs a new client, so this factory itself
 * keeps no instance.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicBandsOrdersApiClientImpl_Factory implements Factory<MagicBandsOrdersApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  public MagicBandsOrdersApiClientImpl get() {
    return new MagicBandsOrdersApiClientImpl(clientProvider.get(), profileEnvironmentProvider.get());
  }

  public static Factory<MagicBandsOrdersApiClientImpl> create(Provider<OAuthApiClient> clientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {  
    return new MagicBandsOrdersApiClientImpl_Factory(clientProvider, profileEnvironmentProvider);
  }

  private MagicBandsOrdersApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }
}
