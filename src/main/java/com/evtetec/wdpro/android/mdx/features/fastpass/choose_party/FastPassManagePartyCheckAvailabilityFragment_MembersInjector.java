/*
 * Fills the injectable fields of a FastPassManagePartyCheckAvailabilityFragment from three
 * providers. The analytics helper and manager fields are written through the static helpers of
 * FastPassCheckAvailabilityFragment_MembersInjector, so those fields are injected the same way as
 * for that fragment. The time field is set here directly. Callers obtain an instance through
 * create and then call injectMembers once per fragment.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassManagePartyCheckAvailabilityFragment_MembersInjector
    implements MembersInjector<FastPassManagePartyCheckAvailabilityFragment> {
  private final Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider;
  private final Provider<FastPassManager> fastPassManagerProvider;
  private final Provider<Time> timeProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails later, when injectMembers uses it.
   */
  private FastPassManagePartyCheckAvailabilityFragment_MembersInjector(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider) {
    assert availabilityAnalyticsHelperProvider != null;
    this.availabilityAnalyticsHelperProvider = availabilityAnalyticsHelperProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * Rejects a null fragment up front with a NullPointerException, so no field is partly written.
   */
  @Override
  public void injectMembers(FastPassManagePartyCheckAvailabilityFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(
        instance, availabilityAnalyticsHelperProvider);
    FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(
        instance, fastPassManagerProvider);
    // Each call asks the provider for a Time value, so repeated injection may give different
    // objects depending on the provider's scope.
    instance.time = timeProvider.get();
  }

  public static MembersInjector<FastPassManagePartyCheckAvailabilityFragment> create(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider) {
    return new FastPassManagePartyCheckAvailabilityFragment_MembersInjector(
        availabilityAnalyticsHelperProvider, fastPassManagerProvider, timeProvider);
  }
}
