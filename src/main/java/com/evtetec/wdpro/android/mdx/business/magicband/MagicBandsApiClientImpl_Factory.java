/*
 * Dagger Factory that builds MagicBandsApiClientImpl from three providers. The constructor is
 * private, so create() is the way to obtain the factory. Each get() asks every provider for its
 * current value and returns a new client. Whether clients share an OAuthApiClient or environment
 * therefore depends only on what the providers return.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicBandsApiClientImpl_Factory implements Factory<MagicBandsApiClientImpl> {

	private final Provider<OAuthApiClient> clientProvider;

	private final Provider<ProfileEnvironment> profileEnvironmentProvider;
	private final Provider<AuthenticationManager> authenticationManagerProvider;

	@Override
	public MagicBandsApiClientImpl get() {
		return new MagicBandsApiClientImpl(clientProvider.get(), profileEnvironmentProvider.get(), authenticationManagerProvider.get());
	}

	private MagicBandsApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null provider is
		// stored and only fails with NullPointerException when get() dereferences it.
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert profileEnvironmentProvider != null;
		this.profileEnvironmentProvider = profileEnvironmentProvider;
		assert authenticationManagerProvider != null;
		this.authenticationManagerProvider = authenticationManagerProvider;
	}

	public static Factory<MagicBandsApiClientImpl> create(Provider<OAuthApiClient> clientProvider,
	                                                      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
		return new MagicBandsApiClientImpl_Factory(clientProvider, profileEnvironmentProvider, authenticationManagerProvider);
	}
}
