/*
 * Supplies a ProfileManager built from three providers. Each get() fetches a ProxyFactory, a
 * UserApiClient and a PaymentApiClient, in that order, and passes them to the static
 * DineHostModule.provideProfileManager. It returns the result after a null check, and nothing is
 * kept between calls.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideProfileManagerFactory implements Factory
{
  private final DineHostModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<PaymentApiClient> paymentApiClientProvider;

  /**
   * Provider calls run left to right. If, for example, userApiClientProvider throws,
   * paymentApiClientProvider is never asked and provideProfileManager is not called.
   */
  @Override
  public final Object get()
  {
    return (ProfileManager)Preconditions.checkNotNull(DineHostModule.provideProfileManager(proxyFactoryProvider.get(), userApiClientProvider.get(), paymentApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each assert guards the assignment after it, but only when assertions are enabled. With them
   * off, a null provider surfaces as a NullPointerException in get().
   */
  private DineHostModule_ProvideProfileManagerFactory(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider)
  {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (userApiClientProvider != null);
    this.userApiClientProvider = userApiClientProvider;
    assert (paymentApiClientProvider != null);
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  /**
   * The parameters are passed on in the constructor's order. Because every provider has a distinct
   * type, swapping two of them would not compile.
   */
  public static Factory<ProfileManager> create(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider)
  {
    return new DineHostModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, userApiClientProvider, paymentApiClientProvider);
  }
}
