/*
 * Dagger factory that builds a new CastAsGuestManagerImpl around the current CastAsGuestApiClient
 * from its provider on each get call. create is the only way to obtain it, and the null assert
 * runs only when assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastAsGuestManagerImpl_Factory implements Factory<CastAsGuestManagerImpl> {
  private final Provider<CastAsGuestApiClient> castAsGuestApiClientProvider;

  @Override
  public final CastAsGuestManagerImpl get(){
    return new CastAsGuestManagerImpl(castAsGuestApiClientProvider.get());
  }

  private CastAsGuestManagerImpl_Factory(Provider<CastAsGuestApiClient> castAsGuestApiClientProvider) {
    assert castAsGuestApiClientProvider != null;
    this.castAsGuestApiClientProvider = castAsGuestApiClientProvider;
  }

  public static Factory<CastAsGuestManagerImpl> create(Provider<CastAsGuestApiClient> castAsGuestApiClientProvider) {
    return new CastAsGuestManagerImpl_Factory(castAsGuestApiClientProvider);
  }
}
