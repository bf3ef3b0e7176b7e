/*
 * Wraps the static CoreModule booking method as a Factory, so each request for BookingEnvironment
 * triggers a new call, with no caching at this level.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the BookingEnvironment through CoreModule.provideBookingEnvironment, with a context
 * fetched on every get().
 */
public final class CoreModule_ProvideBookingEnvironmentFactory implements Factory<BookingEnvironment> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * The asserts guard only when assertions are enabled; with them off, a null contextProvider
   * surfaces as a NullPointerException at get().
   */
  private CoreModule_ProvideBookingEnvironmentFactory(CoreModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookingEnvironment get() {  
    // Throws NullPointerException if provideBookingEnvironment returns null.
    return Preconditions.checkNotNull(
        CoreModule.provideBookingEnvironment(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, since the constructor is private.
   */
  public static Factory<BookingEnvironment> create(CoreModule module, Provider<Context> contextProvider) {  
    return new CoreModule_ProvideBookingEnvironmentFactory(module, contextProvider);
  }
}
