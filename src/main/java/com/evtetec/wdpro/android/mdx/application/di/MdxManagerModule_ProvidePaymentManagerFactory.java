/*
 * Makes the PaymentManager binding from a PaymentManagerImpl by passing it through the
 * ProxyFactory's createProxy and returning the result as the interface type. Each get() call asks
 * both providers again and calls createProxy again.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.PaymentManager;
import com.evtetec.wdpro.android.mdx.business.PaymentManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxManagerModule_ProvidePaymentManagerFactory implements Factory<PaymentManager> {

	private final MdxManagerModule module;
	private final Provider<ProxyFactory> proxyFactoryProvider;
	private final Provider<PaymentManagerImpl> paymentManagerProvider;

	@Override
	public PaymentManager get() {
		// The ProxyFactory is obtained before the implementation; if createProxy yields null, a
		// NullPointerException with the message below is thrown.
		return Preconditions.checkNotNull(
				proxyFactoryProvider.get().createProxy(paymentManagerProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	private MdxManagerModule_ProvidePaymentManagerFactory(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<PaymentManagerImpl> paymentManagerProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert paymentManagerProvider != null;
		this.paymentManagerProvider = paymentManagerProvider;
	}

	/**
	 * Sole public way to build this factory; it passes its arguments straight to the private
	 * constructor.
	 */
	public static Factory<PaymentManager> create(MdxManagerModule module,
			Provider<ProxyFactory> proxyFactoryProvider,
			Provider<PaymentManagerImpl> paymentManagerProvider) {
		return new MdxManagerModule_ProvidePaymentManagerFactory(module, proxyFactoryProvider,
				paymentManagerProvider);
	}
}
