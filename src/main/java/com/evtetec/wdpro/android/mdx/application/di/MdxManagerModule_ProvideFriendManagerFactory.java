/*
 * Turns a FriendManagerImpl into the FriendManager binding: get() obtains the ProxyFactory, then
 * the implementation, and returns createProxy applied to it. The private constructor leaves
 * create() as the only way to build this factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.FriendManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideFriendManagerFactory implements Factory<FriendManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<FriendManagerImpl> friendManagerProvider;

	@Override
	public FriendManager get() {
		// Null is not let through: a null proxy makes checkNotNull throw NullPointerException with
		// the message below.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(friendManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideFriendManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<FriendManagerImpl> friendManagerProvider) {
		// Each assertion checks one constructor argument for null, and only when Java assertions
		// are on.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert friendManagerProvider != null;
		this.friendManagerProvider = friendManagerProvider;
	}

	public static Factory<FriendManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<FriendManagerImpl> friendManagerProvider) {
		return new MdxManagerModule_ProvideFriendManagerFactory(module, proxyFactoryProvider,
				friendManagerProvider);
	}
}
