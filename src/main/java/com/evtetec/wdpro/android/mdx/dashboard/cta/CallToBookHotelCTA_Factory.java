/*
 * Creates CallToBookHotelCTA objects for dependency injection. Each get() takes one context and
 * one analytics helper from the stored providers, constructs the CTA with them, then runs the
 * members injector over it before returning it. Only the static create method can build the
 * factory, as its constructor is private.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CallToBookHotelCTA_Factory implements Factory<CallToBookHotelCTA> {
  private final MembersInjector<CallToBookHotelCTA> callToBookHotelCTAMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public CallToBookHotelCTA get() {
    // Providers are read on every get(), so each call yields a new CTA built from whatever those
    // providers return at that moment.
    return MembersInjectors.injectMembers(
        callToBookHotelCTAMembersInjector,
        new CallToBookHotelCTA(contextProvider.get(), analyticsHelperProvider.get()));
  }

  private CallToBookHotelCTA_Factory(
      MembersInjector<CallToBookHotelCTA> callToBookHotelCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Null checks here take effect only with assertions enabled.
    assert callToBookHotelCTAMembersInjector != null;
    this.callToBookHotelCTAMembersInjector = callToBookHotelCTAMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<CallToBookHotelCTA> create(
      MembersInjector<CallToBookHotelCTA> callToBookHotelCTAMembersInjector,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new CallToBookHotelCTA_Factory(
        callToBookHotelCTAMembersInjector, contextProvider, analyticsHelperProvider);
  }
}
