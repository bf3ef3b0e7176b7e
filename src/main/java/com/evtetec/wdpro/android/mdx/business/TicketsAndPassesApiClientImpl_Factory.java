/*
 * Builds a new TicketsAndPassesApiClientImpl on every get() call, asking each Dagger provider for
 * its dependency at that moment. The factory can only be obtained through the static create(),
 * because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesApiClientImpl_Factory implements Factory<TicketsAndPassesApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private TicketsAndPassesApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails later with NullPointerException in get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public TicketsAndPassesApiClientImpl get() {
    return new TicketsAndPassesApiClientImpl(
        clientProvider.get(), settingsProvider.get(), crashHelperProvider.get());
  }

  public static Factory<TicketsAndPassesApiClientImpl> create(
      Provider<OAuthApiClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new TicketsAndPassesApiClientImpl_Factory(
        clientProvider, settingsProvider, crashHelperProvider);
  }
}
