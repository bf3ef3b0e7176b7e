/*
 * Dagger MembersInjector for the time-and-experience fragment. create stores a provider for the
 * manager and one for the analytics helper. Each injectMembers call asks both providers again and
 * writes the results into the fragment's fastPassManager and fastPassAnalyticsHelper fields, so
 * the providers' scoping decides whether instances are shared.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassTimeAndExperienceFragment_MembersInjector implements MembersInjector<FastPassTimeAndExperienceFragment> {
  private final Provider<FastPassManager> fastPassManagerProvider;
  private final Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider;

  public static MembersInjector<FastPassTimeAndExperienceFragment> create(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider) {
    return new FastPassTimeAndExperienceFragment_MembersInjector(fastPassManagerProvider, fastPassAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(FastPassTimeAndExperienceFragment instance) {
    // A null target is rejected before either field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.fastPassAnalyticsHelper = fastPassAnalyticsHelperProvider.get();
  }

  private FastPassTimeAndExperienceFragment_MembersInjector(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider) {
    // These asserts only check anything when assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert fastPassAnalyticsHelperProvider != null;
    this.fastPassAnalyticsHelperProvider = fastPassAnalyticsHelperProvider;
  }
}
