/*
 * Dagger factory that builds a `ParkAuthenticationManager` from four providers, then applies a
 * members injector to the new object. `create` is the only way to obtain one, since the
 * constructor is private. The constructor's `assert` statements reject null arguments only when
 * assertions are enabled; otherwise nulls are stored and fail later in `get`.
 */
package com.evtetec.wdpro.park.httpclient.authentication;

import android.content.Context;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ParkAuthenticationManager_Factory implements Factory<ParkAuthenticationManager> {
  private final MembersInjector<ParkAuthenticationManager> parkAuthenticationManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AuthenticationApiClient> authApiClientProvider;
  private final Provider<AuthenticatorHandler> authListenerProvider;
  private final Provider<UserMinimumProfileProvider> userMinimumProfileProvider;

  @Override
  public final ParkAuthenticationManager get() {
    // Each call pulls fresh values from every provider and constructs a new manager, so this
    // factory itself does not cache a single instance. Provider calls run in constructor-argument
    // order before member injection.
    return MembersInjectors.injectMembers(parkAuthenticationManagerMembersInjector, new ParkAuthenticationManager(this.contextProvider.get(), this.authApiClientProvider.get(), this.authListenerProvider.get(), this.userMinimumProfileProvider.get()));
  }

  private ParkAuthenticationManager_Factory(MembersInjector<ParkAuthenticationManager> parkAuthenticationManagerMembersInjector, Provider<Context> contextProvider, Provider<AuthenticationApiClient> authApiClientProvider, Provider<AuthenticatorHandler> authListenerProvider, Provider<UserMinimumProfileProvider> userMinimumProfileProvider) {
    assert parkAuthenticationManagerMembersInjector != null;
    this.parkAuthenticationManagerMembersInjector = parkAuthenticationManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authApiClientProvider != null;
    this.authApiClientProvider = authApiClientProvider;
    assert authListenerProvider != null;
    this.authListenerProvider = authListenerProvider;
    assert userMinimumProfileProvider != null;
    this.userMinimumProfileProvider = userMinimumProfileProvider;
  }

  /**
   * Static entry point used in place of the private constructor; it passes the arguments through
   * in the same order.
   */
  public static Factory<ParkAuthenticationManager> create(MembersInjector<ParkAuthenticationManager> parkAuthenticationManagerMembersInjector, Provider<Context> contextProvider, Provider<AuthenticationApiClient> authApiClientProvider, Provider<AuthenticatorHandler> authListenerProvider, Provider<UserMinimumProfileProvider> userMinimumProfileProvider) {
    return new ParkAuthenticationManager_Factory(parkAuthenticationManagerMembersInjector, contextProvider, authApiClientProvider, authListenerProvider, userMinimumProfileProvider);
  }
}
