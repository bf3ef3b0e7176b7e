/*
 * Builds a TicketSalesAvailability for the dependency graph from a Context, a
 * TicketSalesGeolocationConfiguration and the module's originalDeviceLocale field. The providers
 * are read on every get() call, so each call constructs a fresh object. Instances come only from
 * create(), because the constructor is private.
 */
package com.evtetec.wdpro.park;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideTicketSalesAvailabilityFactory implements Factory<TicketSalesAvailability> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider;

  @Override
  public final TicketSalesAvailability get() {
    // A `new` expression can never be null, so this check passes on every call and always returns
    // the freshly built object.
    return Preconditions.checkNotNull(
        new TicketSalesAvailability(contextProvider.get(), ticketSalesGeolocationConfigurationProvider.get(),
            module.originalDeviceLocale),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ParkLibModule_ProvideTicketSalesAvailabilityFactory(ParkLibModule module, Provider<Context> contextProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null argument is stored and
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert ticketSalesGeolocationConfigurationProvider != null;
    this.ticketSalesGeolocationConfigurationProvider = ticketSalesGeolocationConfigurationProvider;
  }

  public static Factory<TicketSalesAvailability> create(ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider) {
    return new ParkLibModule_ProvideTicketSalesAvailabilityFactory(module, contextProvider, ticketSalesGeolocationConfigurationProvider);
  }
}
