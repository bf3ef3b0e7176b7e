/*
 * Supplies the ticket-sales environment by reading the environment field of the Settings object
 * from the injected provider. If that field is null, Dagger's Preconditions throws a
 * NullPointerException instead of returning it. The constructor is private, so create() is the
 * entry point.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.Settings;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideTicketSalesEnvironmentFactory implements Factory<TicketSalesEnvironment> {
  private final MdxApiClientModule module;

  private final Provider<Settings> settingsProvider;

  /**
   * These asserts only check when Java assertions are enabled; otherwise null providers are stored
   * and fail later inside get().
   */
  private MdxApiClientModule_ProvideTicketSalesEnvironmentFactory(MdxApiClientModule module, Provider<Settings> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TicketSalesEnvironment get() {  
    // Settings is requested from its provider on each call rather than held here.
    return Preconditions.checkNotNull(settingsProvider.get().environment, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesEnvironment> create(MdxApiClientModule module, Provider<Settings> settingsProvider) {  
    return new MdxApiClientModule_ProvideTicketSalesEnvironmentFactory(module, settingsProvider);
  }
}
