/*
 * Supplies LinkHotelCTA objects. get draws one value from each of the two providers, passes them
 * to the constructor, runs the stored members injector on the new object and returns it. create is
 * the sole public way to build the factory, because the constructor is private.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA.LinkHotelCTANavigationEntry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinkHotelCTA_Factory implements Factory<LinkHotelCTA> {
  private final MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector;

  private final Provider<LinkHotelCTANavigationEntry> linkHotelCTANavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LinkHotelCTA get() {
    // A fresh LinkHotelCTA is built on every call, because this method holds no reference to
    // earlier results.
    return MembersInjectors.injectMembers(linkHotelCTAMembersInjector, new LinkHotelCTA(linkHotelCTANavigationEntryProvider.get(), analyticsHelperProvider.get()));
  }

  public static Factory<LinkHotelCTA> create(
      MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector,
      Provider<LinkHotelCTANavigationEntry> linkHotelCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new LinkHotelCTA_Factory(linkHotelCTAMembersInjector, linkHotelCTANavigationEntryProvider, analyticsHelperProvider);
  }

  private LinkHotelCTA_Factory(
      MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector,
      Provider<LinkHotelCTANavigationEntry> linkHotelCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) { 
    // Enforced only when assertions are enabled; if they are off, a null provider is kept and
    // fails during get.
    assert linkHotelCTAMembersInjector != null;
    this.linkHotelCTAMembersInjector = linkHotelCTAMembersInjector;
    assert linkHotelCTANavigationEntryProvider != null;
    this.linkHotelCTANavigationEntryProvider = linkHotelCTANavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
