/*
 * Dagger factory that supplies OrderDetailPresenter by returning whatever the wrapped
 * OrderDetailPresenterImpl provider yields. Instances come only from the static create method,
 * because the constructor is private.
 */
package com.evtetec.wdpro.opp.dine.order.details.di;

import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenter;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderDetailModule_ProvideOrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {

    private final OrderDetailModule module;
    private final Provider<OrderDetailPresenterImpl> implProvider;

    /**
     * Asks the implementation provider on each call, so scoping or reuse depends entirely on that
     * provider. A null result is rejected with a NullPointerException that carries the given
     * message.
     */
    @Override
    public final OrderDetailPresenter get() {

        OrderDetailPresenter result = implProvider.get();
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The assert checks run only when JVM assertions are enabled. Otherwise null arguments are
     * stored without complaint.
     */
    private OrderDetailModule_ProvideOrderDetailPresenterFactory(OrderDetailModule module,
                                                                 Provider<OrderDetailPresenterImpl> implProvider) {

        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    public static Factory<OrderDetailPresenter> create(OrderDetailModule module,
                                                       Provider<OrderDetailPresenterImpl> implProvider) {

        return new OrderDetailModule_ProvideOrderDetailPresenterFactory(module,
                                                                        implProvider);
    }
}
