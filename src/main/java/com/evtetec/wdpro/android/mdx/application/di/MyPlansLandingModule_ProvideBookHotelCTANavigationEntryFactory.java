/*
 * Dagger factory that creates a BookHotelNavigationEntry from the injected Context each time get()
 * is called. The constructor is private, so instances come only from the static create method.
 * get() builds the entry directly from the context provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideBookHotelCTANavigationEntryFactory implements Factory<BookHotelCTA.BookHotelCTANavigationEntry> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private MyPlansLandingModule_ProvideBookHotelCTANavigationEntryFactory(MyPlansLandingModule module, Provider<Context> contextProvider) {
    // These asserts are checked only when Java assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookHotelCTA.BookHotelCTANavigationEntry get() {
    // Each call asks the context provider again and returns a new entry; checkNotNull throws
    // NullPointerException with the given message if the value is null.
    return Preconditions.checkNotNull(
        new BookHotelNavigationEntry(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookHotelCTA.BookHotelCTANavigationEntry> create(MyPlansLandingModule module, Provider<Context> contextProvider) {
    return new MyPlansLandingModule_ProvideBookHotelCTANavigationEntryFactory(module, contextProvider);
  }
}
