/*
 * Builds the AvatarManager that callers receive: get() takes a ProxyFactory and an
 * AvatarManagerImpl from their providers and returns what createProxy makes of the implementation,
 * typed as the interface. Instances are made only through create(), which keeps the module and
 * both providers.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvideAvatarManagerFactory implements Factory<AvatarManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<AvatarManagerImpl> avatarManagerProvider;

	@Override
	public AvatarManager get() {
		// The ProxyFactory provider is called before the implementation provider, because Java
		// evaluates the receiver before the argument; a null proxy fails here with
		// NullPointerException.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(avatarManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvideAvatarManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<AvatarManagerImpl> avatarManagerProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert avatarManagerProvider != null;
		this.avatarManagerProvider = avatarManagerProvider;
	}

	public static Factory<AvatarManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<AvatarManagerImpl> avatarManagerProvider) {
		return new MdxManagerModule_ProvideAvatarManagerFactory(module, proxyFactoryProvider,
				avatarManagerProvider);
	}
}
