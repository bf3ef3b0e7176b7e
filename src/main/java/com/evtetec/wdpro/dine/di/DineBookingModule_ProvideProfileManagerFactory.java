/*
 * Supplies a ProfileManager by building a new ProfileManagerImpl from a UserApiClient and a
 * PaymentApiClient, then returning what the ProxyFactory's createProxy makes of it. Unlike the
 * sibling factories, it constructs the impl itself instead of asking a provider for it, so each
 * get call creates a fresh ProfileManagerImpl.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvideProfileManagerFactory implements
		Factory<ProfileManager> {

	private final DineBookingModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	/**
	 * Kept as providers rather than instances, so both clients are fetched again on each get call.
	 */
	private final Provider<UserApiClient> userApiClientProvider;
	private final Provider<PaymentApiClient> paymentApiClientProvider;

	private DineBookingModule_ProvideProfileManagerFactory(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<UserApiClient> userApiClientProvider,
			Provider<PaymentApiClient> paymentApiClientProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert userApiClientProvider != null;
		this.userApiClientProvider = userApiClientProvider;
		assert paymentApiClientProvider != null;
		this.paymentApiClientProvider = paymentApiClientProvider;
	}

	@Override
	public ProfileManager get() {
		// Evaluation order is the ProxyFactory first, then the user client, then the payment
		// client, because Java evaluates the receiver before arguments and arguments left to
		// right; a null proxy throws NullPointerException.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(new ProfileManagerImpl(userApiClientProvider.get(),
						paymentApiClientProvider.get())),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ProfileManager> create(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<UserApiClient> userApiClientProvider,
			Provider<PaymentApiClient> paymentApiClientProvider) {
		return new DineBookingModule_ProvideProfileManagerFactory(module, proxyFactoryProvider,
				userApiClientProvider, paymentApiClientProvider);
	}

}
