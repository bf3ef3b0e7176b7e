/*
 * Dagger factory that serves the ticket sales environment. On each get it casts the object held by
 * Settings to TicketSalesEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideTicketSalesEnvironmentFactory implements
    Factory<TicketSalesEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final TicketSalesEnvironment get() {  
    // The cast throws ClassCastException when the settings environment lacks
    // TicketSalesEnvironment. A null environment passes the cast and is then rejected with this
    // message.
    return Preconditions.checkNotNull(
        (TicketSalesEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideTicketSalesEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled; create is the only public way in.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<TicketSalesEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideTicketSalesEnvironmentFactory(module, settingsProvider);
  }
}
