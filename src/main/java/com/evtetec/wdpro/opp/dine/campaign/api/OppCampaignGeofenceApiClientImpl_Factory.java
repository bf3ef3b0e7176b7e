/*
 * Dagger Factory that builds OppCampaignGeofenceApiClientImpl from three providers. Each get()
 * call asks every provider for a value and constructs a new client, so whether instances are
 * shared depends only on the providers.
 */
package com.evtetec.wdpro.opp.dine.campaign.api;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppCampaignGeofenceApiClientImpl_Factory implements
		Factory<OppCampaignGeofenceApiClientImpl> {
	private final Provider<OppCampaignEnvironment> environmentProvider;

	private final Provider<OAuthApiClient> oAuthApiClientProvider;

	private final Provider<Gson> gsonProvider;

	@Override
	public OppCampaignGeofenceApiClientImpl get() {
		return new OppCampaignGeofenceApiClientImpl(environmentProvider.get(),
				oAuthApiClientProvider.get(), gsonProvider.get());
	}

	private OppCampaignGeofenceApiClientImpl_Factory(
			Provider<OppCampaignEnvironment> environmentProvider,
			Provider<OAuthApiClient> oAuthApiClientProvider,
			Provider<Gson> gsonProvider) {
		// These asserts run only when JVM assertions are enabled. Without them, a null provider
		// fails later, at the first get().
		assert environmentProvider != null;
		this.environmentProvider = environmentProvider;
		assert oAuthApiClientProvider != null;
		this.oAuthApiClientProvider = oAuthApiClientProvider;
		assert gsonProvider != null;
		this.gsonProvider = gsonProvider;
	}

	/**
	 * The constructor is private, so this is the only way to obtain the factory.
	 */
	public static Factory<OppCampaignGeofenceApiClientImpl> create(
			Provider<OppCampaignEnvironment> environmentProvider,
			Provider<OAuthApiClient> oAuthApiClientProvider,
			Provider<Gson> gsonProvider) {
		return new OppCampaignGeofenceApiClientImpl_Factory(environmentProvider,
				oAuthApiClientProvider, gsonProvider);
	}
}
