package com.evtetec.wdpro.opp.dine.product.di;

import com.evtetec.wdpro.opp.dine.product.ProductPresenter;
import com.evtetec.wdpro.opp.dine.product.ProductPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Forwards each ProductPresenter request to a provider of ProductPresenterImpl and returns its
 * result typed as the interface. A null result throws a NullPointerException instead of being
 * returned. The private constructor leaves create() as the only way to obtain this factory.
 */
public final class ProductModule_ProvideProductPresenterFactory implements Factory<ProductPresenter> {
  private final ProductModule module;
  private final Provider<ProductPresenterImpl> implProvider;

  @Override
  public final ProductPresenter get() {
    return Preconditions.checkNotNull(
        implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProductModule_ProvideProductPresenterFactory(
      ProductModule module, Provider<ProductPresenterImpl> implProvider) {
    // Asserts are skipped unless assertions are enabled, so they do not guarantee non-null
    // arguments at run time.
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<ProductPresenter> create(
      ProductModule module, Provider<ProductPresenterImpl> implProvider) {
    return new ProductModule_ProvideProductPresenterFactory(module, implProvider);
  }
}
