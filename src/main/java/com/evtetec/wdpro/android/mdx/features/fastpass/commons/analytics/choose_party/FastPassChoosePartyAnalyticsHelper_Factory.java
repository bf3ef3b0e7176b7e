/*
 * Dagger factory for FastPassChoosePartyAnalyticsHelper. Each get call builds a new helper from
 * the AnalyticsHelper the provider returns, then runs the members injector on it. Instances of the
 * factory come only from create, which holds both dependencies for later get calls.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassChoosePartyAnalyticsHelper_Factory implements Factory<FastPassChoosePartyAnalyticsHelper> {

  private final MembersInjector<FastPassChoosePartyAnalyticsHelper>
      fastPassChoosePartyAnalyticsHelperMembersInjector;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public final FastPassChoosePartyAnalyticsHelper get() {
    // The constructor runs before member injection, so it cannot use fields that the injector
    // fills in.
    return MembersInjectors.injectMembers(
        fastPassChoosePartyAnalyticsHelperMembersInjector,
        new FastPassChoosePartyAnalyticsHelper(analyticsHelperProvider.get()));
  }

  private FastPassChoosePartyAnalyticsHelper_Factory(
      MembersInjector<FastPassChoosePartyAnalyticsHelper>
          fastPassChoosePartyAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions enabled.
    // Otherwise a null surfaces later, inside get.
    assert fastPassChoosePartyAnalyticsHelperMembersInjector != null;
    this.fastPassChoosePartyAnalyticsHelperMembersInjector =
        fastPassChoosePartyAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<FastPassChoosePartyAnalyticsHelper> create(
      MembersInjector<FastPassChoosePartyAnalyticsHelper>
          fastPassChoosePartyAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassChoosePartyAnalyticsHelper_Factory(
        fastPassChoosePartyAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
