/*
 * Produces LinkDiningCTA objects for the injection graph. get asks the navigation-entry and
 * analytics providers for one value each, constructs the object, then hands it to the members
 * injector, which returns the same object. Instances of the factory come only from create, since
 * the constructor is private.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA.LinkDiningCTANavigationEntry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinkDiningCTA_Factory implements Factory<LinkDiningCTA> {
  private final MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector;

  private final Provider<LinkDiningCTANavigationEntry> linkDiningCTANavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LinkDiningCTA get() {
    // No caching happens here, so two get calls yield two distinct objects.
    return MembersInjectors.injectMembers(linkDiningCTAMembersInjector, new LinkDiningCTA(linkDiningCTANavigationEntryProvider.get(), analyticsHelperProvider.get()));
  }

  public static Factory<LinkDiningCTA> create(
      MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector,
      Provider<LinkDiningCTANavigationEntry> linkDiningCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new LinkDiningCTA_Factory(linkDiningCTAMembersInjector, linkDiningCTANavigationEntryProvider, analyticsHelperProvider);
  }

  private LinkDiningCTA_Factory(
      MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector,
      Provider<LinkDiningCTANavigationEntry> linkDiningCTANavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) { 
    // These checks run only with assertions on; otherwise a null input is kept and triggers a
    // NullPointerException at get time.
    assert linkDiningCTAMembersInjector != null;
    this.linkDiningCTAMembersInjector = linkDiningCTAMembersInjector;
    assert linkDiningCTANavigationEntryProvider != null;
    this.linkDiningCTANavigationEntryProvider = linkDiningCTANavigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
}
