/*
 * Supplies a FriendManager by passing the FriendManagerImpl from its provider through the
 * ProxyFactory from another provider and returning the proxy. Both providers are read on every get
 * call, and instances come only from create.
 */
package com.evtetec.wdpro.dine.di;

import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.FriendManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineBookingModule_ProvideFriendManagerFactory implements Factory<FriendManager> {

	private final DineBookingModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<FriendManagerImpl> friendManagerImplProvider;

	private DineBookingModule_ProvideFriendManagerFactory(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<FriendManagerImpl> friendManagerImplProvider) {
		// Each assert runs only with assertions enabled, so without them a null provider is stored
		// and fails only when get dereferences it.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert friendManagerImplProvider != null;
		this.friendManagerImplProvider = friendManagerImplProvider;
	}

	@Override
	public FriendManager get() {
		// The result must be non-null; a null from createProxy becomes a NullPointerException with
		// this message.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(friendManagerImplProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<FriendManager> create(DineBookingModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<FriendManagerImpl> friendManagerImplProvider) {
		return new DineBookingModule_ProvideFriendManagerFactory(module, proxyFactoryProvider,
				friendManagerImplProvider);
	}

}
