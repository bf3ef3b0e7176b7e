/*
 * Creates LinkDiningCTA objects for dependency injection. Each get() takes a context and an
 * analytics helper from their providers, constructs the CTA, runs the members injector over it and
 * returns that result. The constructor is private, so create is the only way to obtain the
 * factory.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinkDiningCTA_Factory implements Factory<LinkDiningCTA> {
  private final MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LinkDiningCTA get() {
    // A new CTA is built on every call; the factory keeps none between calls.
    return MembersInjectors.injectMembers(
        linkDiningCTAMembersInjector,
        new LinkDiningCTA(contextProvider.get(), analyticsHelperProvider.get()));
  }

  private LinkDiningCTA_Factory(
      MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These checks only run with assertions enabled; with them off, nulls are stored unchecked.
    assert linkDiningCTAMembersInjector != null;
    this.linkDiningCTAMembersInjector = linkDiningCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<LinkDiningCTA> create(
      MembersInjector<LinkDiningCTA> linkDiningCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LinkDiningCTA_Factory(
        linkDiningCTAMembersInjector, contextProvider, analyticsHelperProvider);
  }
}
