/*
 * Dagger factory for the AuthenticationManager binding. On every get call it takes a
 * ParkAuthenticationManager from its provider and passes it to the static
 * ParkLibModule.provideAuthenticationManager. It keeps no instance between calls, so any reuse
 * depends on the provider and the component's scoping.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final ParkLibModule module;

  private final Provider<ParkAuthenticationManager> authenticationManagerProvider;

  private ParkLibModule_ProvideAuthenticationManagerFactory(ParkLibModule module, Provider<ParkAuthenticationManager> authenticationManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is not
    // caught here.
    assert module != null;
    this.module = module;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthenticationManager get() {
    // A null result from the module method raises a NullPointerException with this message instead
    // of reaching the injected class.
    return Preconditions.checkNotNull(
        ParkLibModule.provideAuthenticationManager(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to build this factory, since the constructor is private.
   */
  public static Factory<AuthenticationManager> create(ParkLibModule module, Provider<ParkAuthenticationManager> authenticationManagerProvider) {
    return new ParkLibModule_ProvideAuthenticationManagerFactory(module, authenticationManagerProvider);
  }
}
