/*
 * Supplies ProfileManagerImpl instances from providers of its two API clients. create is the only
 * way to build the factory, and each get call makes a new manager with values taken from the
 * providers at that moment.
 */
package com.evtetec.wdpro.base_sales_ui_lib.manager;

import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<PaymentApiClient> paymentApiClientProvider;

  private ProfileManagerImpl_Factory(
      Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider) {
    // These checks reject null providers only when assertions are enabled at run time.
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert paymentApiClientProvider != null;
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    return new ProfileManagerImpl(
        userApiClientProvider.get(), paymentApiClientProvider.get());
  }

  public static Factory<ProfileManagerImpl> create(
      Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider) {
    return new ProfileManagerImpl_Factory(userApiClientProvider, paymentApiClientProvider);
  }
}
