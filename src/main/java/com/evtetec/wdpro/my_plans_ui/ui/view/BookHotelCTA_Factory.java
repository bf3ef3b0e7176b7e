/*
 * Builds BookHotelCTA objects for injection. get asks both providers for a value, passes them to
 * the constructor, then runs the held members injector on the new object and returns that object.
 * A factory can only be obtained through create, because the constructor is private.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA.BookHotelCTANavigationEntry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookHotelCTA_Factory implements Factory<BookHotelCTA> {
  private final MembersInjector<BookHotelCTA> bookHotelCTAMembersInjector;

  private final Provider<BookHotelCTANavigationEntry> bookHotelCTANavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * This method keeps no instance, so each call constructs a new BookHotelCTA.
   */
  @Override
  public BookHotelCTA get() {
    return MembersInjectors.injectMembers(bookHotelCTAMembersInjector, new BookHotelCTA(bookHotelCTANavigationEntryProvider.get(), analyticsHelperProvider.get()));
  }

  public static Factory<BookHotelCTA> create(
      MembersInjector<BookHotelCTA> bookHotelCTAMembersInjector,
      Provider<BookHotelCTANavigationEntry> bookHotelCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new BookHotelCTA_Factory(bookHotelCTAMembersInjector, bookHotelCTANavigationEntryProvider, analyticsHelperProvider);
  }

  private BookHotelCTA_Factory(
      MembersInjector<BookHotelCTA> bookHotelCTAMembersInjector,
      Provider<BookHotelCTANavigationEntry> bookHotelCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) { 
    // Null arguments are only rejected when assertions are enabled; otherwise the failure shows up
    // on the first get call.
    assert bookHotelCTAMembersInjector != null;
    this.bookHotelCTAMembersInjector = bookHotelCTAMembersInjector;
    assert bookHotelCTANavigationEntryProvider != null;
    this.bookHotelCTANavigationEntryProvider = bookHotelCTANavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
