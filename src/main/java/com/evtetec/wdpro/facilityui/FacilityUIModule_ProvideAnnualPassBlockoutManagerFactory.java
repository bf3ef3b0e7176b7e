/*
 * Supplies AnnualPassBlockoutManager through the Factory interface. Each get call asks one
 * provider for a ProxyFactory and another for the implementation, wraps the implementation with
 * createProxy, and returns the proxy typed as the interface.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory implements
		Factory<AnnualPassBlockoutManager> {
	private final FacilityUIModule module;

	private final Provider<ProxyFactory> proxyFactoryProvider;

	private final Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider;

	@Override
	public AnnualPassBlockoutManager get() {
		// A null proxy throws NullPointerException with the message below; a proxy that is not an
		// AnnualPassBlockoutManager fails the cast with ClassCastException.
		return Preconditions.checkNotNull((AnnualPassBlockoutManager) proxyFactoryProvider.get().createProxy(annualPassBlockoutManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory(FacilityUIModule module,
																	 Provider<ProxyFactory> proxyFactoryProvider,
																	 Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider) {
		// These asserts run only with assertions enabled; otherwise a null provider passes here
		// and fails later in get.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert annualPassBlockoutManagerProvider != null;
		this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
	}

	/**
	 * The constructor is private, so this is the only way to obtain the factory.
	 */
	public static Factory<AnnualPassBlockoutManager> create(FacilityUIModule module,
															Provider<ProxyFactory> proxyFactoryProvider,
															Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider) {
		return new FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory(module, proxyFactoryProvider,
				annualPassBlockoutManagerProvider);
	}
}
