/*
 * Creates LinkHotelCTA objects for dependency injection. Each get() takes a context and an
 * analytics helper from their providers, constructs the CTA, then runs the members injector over
 * it and returns the result. The private constructor leaves create as the only entry point, and
 * create forwards its three arguments as given.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinkHotelCTA_Factory implements Factory<LinkHotelCTA> {
  private final MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LinkHotelCTA get() {
    // Constructor injection comes before member injection, so injected members see a built object.
    return MembersInjectors.injectMembers(
        linkHotelCTAMembersInjector,
        new LinkHotelCTA(contextProvider.get(), analyticsHelperProvider.get()));
  }

  private LinkHotelCTA_Factory(
      MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Null checks apply only when assertions are enabled.
    assert linkHotelCTAMembersInjector != null;
    this.linkHotelCTAMembersInjector = linkHotelCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<LinkHotelCTA> create(
      MembersInjector<LinkHotelCTA> linkHotelCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LinkHotelCTA_Factory(
        linkHotelCTAMembersInjector, contextProvider, analyticsHelperProvider);
  }
}
