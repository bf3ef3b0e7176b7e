/*
 * Dagger factory for the Navigator.NavigationListener binding. Each get call takes a Context and
 * an AuthenticationManager from their providers and passes both to the static
 * ParkLibModule.providesNavigationListener. The factory stores only the providers, so a new call
 * may yield a new listener unless the module or scoping reuses one.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesNavigationListenerFactory implements Factory<Navigator.NavigationListener> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Providers are stored as given; the null asserts apply only when assertions are enabled.
   */
  private ParkLibModule_ProvidesNavigationListenerFactory(ParkLibModule module, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Navigator.NavigationListener get() {
    // The context is fetched before the authentication manager; a null listener from the module
    // method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        ParkLibModule.providesNavigationListener(contextProvider.get(), authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only route to an instance, as the constructor is private.
   */
  public static Factory<Navigator.NavigationListener> create(ParkLibModule module, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ParkLibModule_ProvidesNavigationListenerFactory(module, contextProvider, authenticationManagerProvider);
  }
}
