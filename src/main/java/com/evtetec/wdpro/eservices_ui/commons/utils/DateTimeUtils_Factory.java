/*
 * Supplies DateTimeUtils objects to Dagger, building each one from the Context and Time providers
 * whenever get is called.
 */
package com.evtetec.wdpro.eservices_ui.commons.utils;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateTimeUtils_Factory implements Factory<DateTimeUtils> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  private DateTimeUtils_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider)  {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override public DateTimeUtils get() {  
    // A new DateTimeUtils is built on every call, and the Time it receives supplies the time zone
    // that getCalendar and the day-difference methods use.
    return new DateTimeUtils(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DateTimeUtils> create(Provider<Context> contextProvider, Provider<Time> timeProvider)  {  
    return new DateTimeUtils_Factory(contextProvider, timeProvider);
  }
}
