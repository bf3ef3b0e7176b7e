/*
 * A Dagger factory that builds a new SwidProviderImpl on each get(), taking the
 * AuthenticationManager from its provider at that moment. The constructor is private, so instances
 * come only from create().
 */
package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwidProviderImpl_Factory implements Factory<SwidProviderImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private SwidProviderImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider) {
    // The assert only runs when assertions are enabled. Otherwise a null provider is stored and
    // fails later, on the first get().
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public SwidProviderImpl get() {
    return new SwidProviderImpl(authenticationManagerProvider.get());
  }

  public static Factory<SwidProviderImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SwidProviderImpl_Factory(authenticationManagerProvider);
  }
}
