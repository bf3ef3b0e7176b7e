/*
 * Creates a new CalendarDataManagerImpl on every get() call, passing a Time taken from the
 * provider given to create.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarDataManagerImpl_Factory implements Factory<CalendarDataManagerImpl> {
  private final Provider<Time> timeProvider;

  @Override
  public CalendarDataManagerImpl get() {
    return new CalendarDataManagerImpl(timeProvider.get());  }

  private CalendarDataManagerImpl_Factory(Provider<Time> timeProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider fails later, at get().
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<CalendarDataManagerImpl> create(Provider<Time> timeProvider) {  
    return new CalendarDataManagerImpl_Factory(timeProvider);
  }
}
