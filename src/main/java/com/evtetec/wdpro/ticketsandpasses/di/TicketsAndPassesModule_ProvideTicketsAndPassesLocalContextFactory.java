/*
 * Builds a TicketsAndPassesLocalContext from an Android Context, a Gson and a Time, each pulled
 * from its own provider on every get call. create only stores the providers and resolves none of
 * them. get then resolves all four providers in a fixed order and passes three of the results to
 * the constructor.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesLocalContext;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory implements Factory<TicketsAndPassesLocalContext> {
  private final TicketsAndPassesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Time> timeProvider;

  private TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory(
      TicketsAndPassesModule module,
      Provider<Context> contextProvider,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<Gson> gsonProvider,
      Provider<Time> timeProvider) {
    // Each assert checks one argument only when assertions are enabled, so in a normal run a null
    // provider shows up later as a NullPointerException from get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert ticketsAndPassesConfigurationProvider != null;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public TicketsAndPassesLocalContext get() {
    // Providers are resolved in this order on each call, so any side effects of building the
    // context, configuration, Gson or time happen before the local context is constructed.
    Context context = contextProvider.get();
    // The configuration is requested but not needed to build the local context
    ticketsAndPassesConfigurationProvider.get();
    Gson gson = gsonProvider.get();
    Time time = timeProvider.get();
    // A constructor result is never null in Java, so this checkNotNull cannot fire; it only
    // upholds the binding's non-null contract.
    return Preconditions.checkNotNull(
        new TicketsAndPassesLocalContext(context, gson, time), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for wiring the binding; nothing is created until get is called, and each
   * get repeats the whole chain of provider calls.
   */
  public static Factory<TicketsAndPassesLocalContext> create(
      TicketsAndPassesModule module,
      Provider<Context> contextProvider,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<Gson> gsonProvider,
      Provider<Time> timeProvider) {    
    return new TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory(module, contextProvider, ticketsAndPassesConfigurationProvider, gsonProvider, timeProvider);
  }
}
