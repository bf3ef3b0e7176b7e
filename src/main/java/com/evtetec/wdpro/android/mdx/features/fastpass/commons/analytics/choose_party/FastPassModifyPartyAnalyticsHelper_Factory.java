/*
 * Dagger factory for FastPassModifyPartyAnalyticsHelper. Each get call builds a new helper from
 * the AnalyticsHelper the provider returns, then runs the members injector on it. Factories are
 * obtained only through create, which stores both dependencies.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassModifyPartyAnalyticsHelper_Factory implements Factory<FastPassModifyPartyAnalyticsHelper> {

  private final MembersInjector<FastPassModifyPartyAnalyticsHelper>
      fastPassModifyPartyAnalyticsHelperMembersInjector;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public final FastPassModifyPartyAnalyticsHelper get() {
    // The constructor runs before member injection, so it cannot use fields that the injector
    // fills in.
    return MembersInjectors.injectMembers(
        fastPassModifyPartyAnalyticsHelperMembersInjector,
        new FastPassModifyPartyAnalyticsHelper(analyticsHelperProvider.get()));
  }

  private FastPassModifyPartyAnalyticsHelper_Factory(
      MembersInjector<FastPassModifyPartyAnalyticsHelper>
          fastPassModifyPartyAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts reject null dependencies only when the JVM runs with assertions enabled.
    // Otherwise a null surfaces later, inside get.
    assert fastPassModifyPartyAnalyticsHelperMembersInjector != null;
    this.fastPassModifyPartyAnalyticsHelperMembersInjector =
        fastPassModifyPartyAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<FastPassModifyPartyAnalyticsHelper> create(
      MembersInjector<FastPassModifyPartyAnalyticsHelper>
          fastPassModifyPartyAnalyticsHelperMembersInjector,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FastPassModifyPartyAnalyticsHelper_Factory(
        fastPassModifyPartyAnalyticsHelperMembersInjector, analyticsHelperProvider);
  }
}
