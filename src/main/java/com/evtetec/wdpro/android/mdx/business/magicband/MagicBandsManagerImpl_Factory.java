/*
 * Dagger Factory for MagicBandsManagerImpl: create() wraps the client provider, and each get()
 * builds a new manager around the client the provider returns. The assert on the provider runs
 * only with Java assertions enabled.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicBandsManagerImpl_Factory implements Factory<MagicBandsManagerImpl> {

	private final Provider<MagicBandsApiClient> magicBandsApiClientProvider;

	@Override
	public MagicBandsManagerImpl get() {
		return new MagicBandsManagerImpl(magicBandsApiClientProvider.get());
	}

	private MagicBandsManagerImpl_Factory(Provider<MagicBandsApiClient> magicBandsApiClientProvider) {
		assert magicBandsApiClientProvider != null;
		this.magicBandsApiClientProvider = magicBandsApiClientProvider;
	}

	public static Factory<MagicBandsManagerImpl> create(Provider<MagicBandsApiClient> magicBandsApiClientProvider) {
		return new MagicBandsManagerImpl_Factory(magicBandsApiClientProvider);
	}
}
