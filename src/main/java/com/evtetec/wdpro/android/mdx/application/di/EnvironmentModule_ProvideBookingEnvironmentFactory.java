/*
 * Dagger factory that exposes the Settings environment as the dining BookingEnvironment. It casts
 * the object getEnvironment returns, looking it up afresh on each get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideBookingEnvironmentFactory implements
    Factory<BookingEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final BookingEnvironment get() {  
    // A non-null environment that lacks BookingEnvironment throws ClassCastException here. A null
    // passes the cast and is then rejected by the null check with this message.
    return Preconditions.checkNotNull(
        (BookingEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideBookingEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled; create is the only public entry.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<BookingEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideBookingEnvironmentFactory(module, settingsProvider);
  }
}
