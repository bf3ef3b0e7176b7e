/*
 * Fills the injectable field of a ParkAuthenticationService that already exists instead of
 * constructing one: create() keeps the AuthenticationManager provider, and injectMembers() writes
 * a manager from it into the instance.
 */
package com.evtetec.wdpro.park.httpclient.authentication;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkAuthenticationService_MembersInjector implements MembersInjector<ParkAuthenticationService> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private ParkAuthenticationService_MembersInjector(Provider<AuthenticationManager> authManagerProvider) {
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<ParkAuthenticationService> create(Provider<AuthenticationManager> authManagerProvider) {
    return new ParkAuthenticationService_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(ParkAuthenticationService instance) {
    // A null instance is rejected before the provider is asked for anything, so no manager is
    // created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so authManager must stay visible to this package; a private
    // field would not compile here.
    instance.authManager = authManagerProvider.get();
  }
}
