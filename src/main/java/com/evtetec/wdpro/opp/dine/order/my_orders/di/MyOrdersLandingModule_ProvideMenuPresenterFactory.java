/*
 * Supplies a MyOrdersLandingPresenter by taking a MyOrdersLandingPresenterImpl from an injected
 * provider and returning it as the interface type. Instances come only from the static create
 * method. Each get() call asks the provider again, so whether callers share one presenter depends
 * on that provider.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.di;

import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenter;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyOrdersLandingModule_ProvideMenuPresenterFactory implements
                                                                     Factory<MyOrdersLandingPresenter> {
  private final MyOrdersLandingModule module;
  private final Provider<MyOrdersLandingPresenterImpl> implProvider;

  private MyOrdersLandingModule_ProvideMenuPresenterFactory(
      MyOrdersLandingModule module,
      Provider<MyOrdersLandingPresenterImpl> implProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // without complaint.
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public MyOrdersLandingPresenter get() {
    // Casts the impl to its interface; Preconditions throws NullPointerException with this message
    // if the provider yields null.
    return Preconditions.checkNotNull(
        (MyOrdersLandingPresenter) implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyOrdersLandingPresenter> create(
      MyOrdersLandingModule module,
      Provider<MyOrdersLandingPresenterImpl> implProvider) {
    return new MyOrdersLandingModule_ProvideMenuPresenterFactory(module, implProvider);
  }
}
