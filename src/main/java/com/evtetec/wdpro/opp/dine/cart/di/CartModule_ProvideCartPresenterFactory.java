/*
 * Supplies CartPresenter instances by delegating to a provider of CartPresenterImpl and rejecting
 * a null result. The static create method builds the factory from a module and that provider. Each
 * get call asks the implementation provider again, so whether presenters are shared depends
 * entirely on that provider.
 */
package com.evtetec.wdpro.opp.dine.cart.di;

import com.evtetec.wdpro.opp.dine.cart.CartPresenter;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvideCartPresenterFactory implements Factory<CartPresenter> {
    private final CartModule module;
    private final Provider<CartPresenterImpl> implProvider;

    @Override
    public final CartPresenter get() {
        // Throws a NullPointerException with this message if the implementation provider yields
        // null; the cast only widens the implementation to its interface.
        return (CartPresenter) Preconditions.checkNotNull(this.implProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private CartModule_ProvideCartPresenterFactory(CartModule module, Provider<CartPresenterImpl> implProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
        // stored unchecked.
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    public static Factory<CartPresenter> create(CartModule module, Provider<CartPresenterImpl> implProvider) { // static factory method
        return new CartModule_ProvideCartPresenterFactory(module, implProvider);
    }
}
