/*
 * Dagger factory that creates a new DateUtils on each get(), reading the BookingEnvironment from
 * its provider, so the time zone is taken at that moment.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import com.evtetec.wdpro.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateUtils_Factory implements Factory<DateUtils> {
  private final Provider<BookingEnvironment> environmentProvider;

  @Override
  public DateUtils get() {
    return new DateUtils(environmentProvider.get());
  }

  private DateUtils_Factory(Provider<BookingEnvironment> environmentProvider) {
    // Checked only when JVM assertions are enabled.
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  public static Factory<DateUtils> create(Provider<BookingEnvironment> environmentProvider) {
    return new DateUtils_Factory(environmentProvider);
  }
}
