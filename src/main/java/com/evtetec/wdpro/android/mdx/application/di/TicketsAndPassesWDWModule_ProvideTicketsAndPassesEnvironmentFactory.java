/*
 * Supplies the tickets-and-passes environment from the environment field of the injected Settings.
 * It reads the same field as the ticket-sales and remote-config factories, so those bindings
 * always come from one Settings value. If the field is null, Preconditions throws instead of
 * returning it.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.Settings;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesWDWModule_ProvideTicketsAndPassesEnvironmentFactory implements Factory<TicketsAndPassesEnvironment> {
  private final TicketsAndPassesWDWModule module;

  private final Provider<Settings> settingsProvider;

  private TicketsAndPassesWDWModule_ProvideTicketsAndPassesEnvironmentFactory(TicketsAndPassesWDWModule module, Provider<Settings> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TicketsAndPassesEnvironment get() {  
    // Settings is fetched from its provider on every call and not kept by this factory.
    return Preconditions.checkNotNull(settingsProvider.get().environment, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketsAndPassesEnvironment> create(TicketsAndPassesWDWModule module, Provider<Settings> settingsProvider) {  
    return new TicketsAndPassesWDWModule_ProvideTicketsAndPassesEnvironmentFactory(module, settingsProvider);
  }
}
