/*
 * Supplies the CalendarDataManager interface by delegating to a provider of
 * CalendarDataManagerImpl, so consumers ask for the interface while the concrete object comes from
 * calendarDataManagerProvider.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideCalendarDataManagerFactory
    implements Factory<CalendarDataManager> {
  private final TicketsAndPassesModule module;
  private final Provider<CalendarDataManagerImpl> calendarDataManagerProvider;

  @Override
  public CalendarDataManager get() {
    // Calls the provider on every get(), so whether the same instance comes back depends on that
    // provider; a null result throws with the message shown.
    return (CalendarDataManager) Preconditions.checkNotNull(
        calendarDataManagerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideCalendarDataManagerFactory(
      TicketsAndPassesModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert calendarDataManagerProvider != null;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
  }

  public static Factory<CalendarDataManager> create(
      TicketsAndPassesModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    return new TicketsAndPassesModule_ProvideCalendarDataManagerFactory(
        module, calendarDataManagerProvider);
  }
}
