/*
 * Dagger factory for ParkHoursApiClientImpl. Each get call builds a new instance, pulling the HTTP
 * client and Settings from their providers at that moment. Instances come only through create,
 * because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkHoursApiClientImpl_Factory implements Factory<ParkHoursApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<Settings> settingsProvider;

  @Override
  public final ParkHoursApiClientImpl get() {
    return new ParkHoursApiClientImpl(
        httpApiClientProvider.get(), settingsProvider.get());
  }

  private ParkHoursApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider, 
      Provider<Settings> settingsProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until get dereferences it.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<ParkHoursApiClientImpl> create(
      Provider<OAuthApiClient> httpApiClientProvider, 
      Provider<Settings> settingsProvider) {
    return new ParkHoursApiClientImpl_Factory(httpApiClientProvider, settingsProvider);
  }
}
