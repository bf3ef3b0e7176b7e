/*
 * Supplies ProductPresenter instances by forwarding to a provider of BeverageProductPresenterImpl.
 * Each get() asks that provider again, so whether instances are shared depends on the provider. A
 * null result fails with a NullPointerException carrying the shown message. Instances come only
 * from create(), because the constructor is private.
 */
package com.evtetec.wdpro.opp.dine.product.di;

import com.evtetec.wdpro.opp.dine.product.BeverageProductPresenterImpl;
import com.evtetec.wdpro.opp.dine.product.ProductPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductModule_ProvideBeverageProductPresenterFactory implements Factory<ProductPresenter> {
  private final ProductModule module;
  private final Provider<BeverageProductPresenterImpl> implProvider;

  @Override
  public final ProductPresenter get() {
    return Preconditions.checkNotNull(
        implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProductModule_ProvideBeverageProductPresenterFactory(
      ProductModule module, Provider<BeverageProductPresenterImpl> implProvider) {
    // These checks run only when JVM assertions are enabled. Without them, a null provider is
    // accepted here and fails at the first get().
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<ProductPresenter> create(
      ProductModule module, Provider<BeverageProductPresenterImpl> implProvider) {
    return new ProductModule_ProvideBeverageProductPresenterFactory(module, implProvider);
  }
}
