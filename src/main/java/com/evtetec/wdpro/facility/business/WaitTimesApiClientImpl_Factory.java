/*
 * Dagger factory that creates a new WaitTimesApiClientImpl on every get() call, drawing the bulk
 * client, HTTP client, environment and locale from their providers. The constructor is private, so
 * callers obtain the factory through create.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitTimesApiClientImpl_Factory implements Factory<WaitTimesApiClientImpl> {
  /**
   * The four providers are stored in the same order the WaitTimesApiClientImpl constructor expects
   * them.
   */
  private final Provider<BulkHttpApiClient> bulkHttpApiClientProvider;
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityEnvironment> environmentProvider;
  private final Provider<DisneyLocale> localeProvider;

  @Override
  public WaitTimesApiClientImpl get() {
    // The implementation's constructor null-checks each provided value, so a provider returning
    // null makes this call throw NullPointerException.
    return new WaitTimesApiClientImpl(bulkHttpApiClientProvider.get(), httpApiClientProvider.get(), environmentProvider.get(), localeProvider.get());
  }

  /**
   * Private; create is the only way to build this factory.
   */
  private WaitTimesApiClientImpl_Factory(
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<DisneyLocale> localeProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null provider is
    // accepted here and fails later, when get() calls it.
    assert bulkHttpApiClientProvider != null;
    this.bulkHttpApiClientProvider = bulkHttpApiClientProvider;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  /**
   * Static entry point that wraps the four providers in a new factory; each call returns a
   * separate instance.
   */
  public static Factory<WaitTimesApiClientImpl> create(
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<DisneyLocale> localeProvider) {
    return new WaitTimesApiClientImpl_Factory(bulkHttpApiClientProvider, httpApiClientProvider, environmentProvider, localeProvider);
  }
}
