/*
 * Dagger Factory that constructs OppRulesInfoApiClientImpl from six providers, one for each
 * constructor dependency. Every get() call draws a fresh value from each provider and builds a new
 * client, so any sharing of managers, repositories or clients is decided by the providers
 * themselves rather than here.
 */
package com.evtetec.wdpro.opp.dine.campaign.api;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppRulesInfoApiClientImpl_Factory implements
		Factory<OppRulesInfoApiClientImpl> {
	private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;

	private final Provider<ItineraryApiClient> itineraryApiClientProvider;

	private final Provider<AuthenticationManager> authenticationManagerProvider;

	private final Provider<DestinationCode> destinationCodeProvider;

	private final Provider<MealPeriodRepository> mealPeriodRepositoryProvider;

	private final Provider<Time> timeProvider;

	@Override
	public OppRulesInfoApiClientImpl get() {
		// Provider values are passed in the constructor's parameter order: storage manager,
		// itinerary client, authentication manager, destination code, meal-period repository, then
		// time. Reordering them would break the build only where the types differ.
		return new OppRulesInfoApiClientImpl(
				oppDataStorageManagerProvider.get(),
				itineraryApiClientProvider.get(),
				authenticationManagerProvider.get(),
				destinationCodeProvider.get(),
				mealPeriodRepositoryProvider.get(), timeProvider.get());
	}

	private OppRulesInfoApiClientImpl_Factory(
			Provider<OppDataStorageManager> oppDataStorageManagerProvider,
			Provider<ItineraryApiClient> itineraryApiClientProvider,
			Provider<AuthenticationManager> authenticationManagerProvider,
			Provider<DestinationCode> destinationCodeProvider,
			Provider<MealPeriodRepository> mealPeriodRepositoryProvider,
			Provider<Time> timeProvider) {
		// These null checks take effect only when JVM assertions are enabled. Otherwise a null
		// provider surfaces as a NullPointerException on the first get() call.
		assert oppDataStorageManagerProvider != null;
		this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
		assert itineraryApiClientProvider != null;
		this.itineraryApiClientProvider = itineraryApiClientProvider;
		assert authenticationManagerProvider != null;
		this.authenticationManagerProvider = authenticationManagerProvider;
		assert destinationCodeProvider != null;
		this.destinationCodeProvider = destinationCodeProvider;
		assert mealPeriodRepositoryProvider != null;
		this.mealPeriodRepositoryProvider = mealPeriodRepositoryProvider;
		assert timeProvider != null;
		this.timeProvider = timeProvider;
	}

	/**
	 * The constructor is private, so this static method is the only way to obtain the factory. It
	 * performs no work beyond storing the providers, which are first queried when get() is called.
	 */
	public static Factory<OppRulesInfoApiClientImpl> create(
			Provider<OppDataStorageManager> oppDataStorageManagerProvider,
			Provider<ItineraryApiClient> itineraryApiClientProvider,
			Provider<AuthenticationManager> authenticationManagerProvider,
			Provider<DestinationCode> destinationCodeProvider,
			Provider<MealPeriodRepository> mealPeriodRepositoryProvider,
			Provider<Time> timeProvider) {
		return new OppRulesInfoApiClientImpl_Factory(
				oppDataStorageManagerProvider, itineraryApiClientProvider,
				authenticationManagerProvider, destinationCodeProvider,
				mealPeriodRepositoryProvider, timeProvider);
	}
}
