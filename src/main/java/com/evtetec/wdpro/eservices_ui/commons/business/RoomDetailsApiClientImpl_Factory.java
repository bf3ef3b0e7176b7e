/*
 * A Dagger factory that builds a new RoomDetailsApiClientImpl on each get call. It asks each of
 * its two providers for a value at that moment, not when the factory is created.
 */
package com.evtetec.wdpro.eservices_ui.commons.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomDetailsApiClientImpl_Factory implements Factory<RoomDetailsApiClientImpl> {

	private final Provider<OAuthApiClient> clientProvider;
	private final Provider<RoomDetailsEnvironment> environmentProvider;

	@Override
	public final RoomDetailsApiClientImpl get() {
		return new RoomDetailsApiClientImpl(clientProvider.get(), environmentProvider.get());
	}

	private RoomDetailsApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
			Provider<RoomDetailsEnvironment> environmentProvider) {
		// These asserts run only when assertions are enabled, so a null provider would otherwise
		// fail later, inside get.
		assert clientProvider != null;
		this.clientProvider = clientProvider;
		assert environmentProvider != null;
		this.environmentProvider = environmentProvider;
	}

	/**
	 * This is the only way to obtain the factory, since its constructor is private.
	 */
	public static Factory<RoomDetailsApiClientImpl> create(Provider<OAuthApiClient> clientProvider,
			Provider<RoomDetailsEnvironment> environmentProvider) {
		return new RoomDetailsApiClientImpl_Factory(clientProvider, environmentProvider);
	}
}
