/*
 * Fills the fastPassManager and fastPassAnalyticsHelper fields of a
 * FastPassReplaceExperienceFragment from two Dagger providers. Because the constructor is private,
 * the injector is built through create. injectMembers then calls each provider's get on every
 * injection, so whether instances are shared between fragments depends on the providers.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassReplaceExperienceFragment_MembersInjector implements
        MembersInjector<FastPassReplaceExperienceFragment> {
  private final Provider<FastPassManager> fastPassManagerProvider;
  private final Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider;

  private FastPassReplaceExperienceFragment_MembersInjector(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert fastPassAnalyticsHelperProvider != null;
    this.fastPassAnalyticsHelperProvider = fastPassAnalyticsHelperProvider;
  }

  @Override
  public final void injectMembers(FastPassReplaceExperienceFragment instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again rather than reusing a cached value in this injector.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.fastPassAnalyticsHelper = fastPassAnalyticsHelperProvider.get();
  }

  public static MembersInjector<FastPassReplaceExperienceFragment> create(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider) {
    return new FastPassReplaceExperienceFragment_MembersInjector(
        fastPassManagerProvider, fastPassAnalyticsHelperProvider);
  }
}
