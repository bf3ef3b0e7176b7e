/*
 * Builds a new TicketsAndPassesManagerImpl on every get() call from seven Dagger providers, one
 * for each constructor argument. Each provider is asked for its value at the time of the call, not
 * when the factory is created. The static create() is the only way to obtain the factory, because
 * the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesManagerImpl_Factory implements Factory<TicketsAndPassesManagerImpl> {
  private final Provider<MdxSession> sessionProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TicketsAndPassesApiClient> apiClientProvider;

  private final Provider<BulkHttpApiClient> bulkClientProvider;

  private final Provider<CommonsEnvironment> commonsEnvironmentProvider;

  private final Provider<FriendApiClient> friendApiClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private TicketsAndPassesManagerImpl_Factory(
      Provider<MdxSession> sessionProvider,
      Provider<Settings> settingsProvider,
      Provider<TicketsAndPassesApiClient> apiClientProvider,
      Provider<BulkHttpApiClient> bulkClientProvider,
      Provider<CommonsEnvironment> commonsEnvironmentProvider,
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails with NullPointerException on the first get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert bulkClientProvider != null;
    this.bulkClientProvider = bulkClientProvider;
    assert commonsEnvironmentProvider != null;
    this.commonsEnvironmentProvider = commonsEnvironmentProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public TicketsAndPassesManagerImpl get() {
    // The arguments follow the constructor's parameter order: session, settings, API client, bulk
    // client, commons environment, friend client, authentication manager. Because all seven types
    // differ, a mismatched order fails to compile.
    return new TicketsAndPassesManagerImpl(
        sessionProvider.get(),
        settingsProvider.get(),
        apiClientProvider.get(),
        bulkClientProvider.get(),
        commonsEnvironmentProvider.get(),
        friendApiClientProvider.get(),
        authenticationManagerProvider.get());
  }

  /**
   * Takes the providers in constructor order and only wraps them; no provider is called until
   * get().
   */
  public static Factory<TicketsAndPassesManagerImpl> create(
      Provider<MdxSession> sessionProvider,
      Provider<Settings> settingsProvider,
      Provider<TicketsAndPassesApiClient> apiClientProvider,
      Provider<BulkHttpApiClient> bulkClientProvider,
      Provider<CommonsEnvironment> commonsEnvironmentProvider,
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new TicketsAndPassesManagerImpl_Factory(
        sessionProvider,
        settingsProvider,
        apiClientProvider,
        bulkClientProvider,
        commonsEnvironmentProvider,
        friendApiClientProvider,
        authenticationManagerProvider);
  }
}
