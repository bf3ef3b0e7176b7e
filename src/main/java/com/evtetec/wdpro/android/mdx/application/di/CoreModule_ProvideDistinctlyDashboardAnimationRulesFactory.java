/*
 * Binds the DistinctlyDashboardAnimationRules type to whatever
 * CoreModule.provideDistinctlyDashboardAnimationRules returns when given a
 * DefaultDistinctlyDashboardAnimationRules. get() fetches that default instance from its provider,
 * hands it to the static module method and null-checks the result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideDistinctlyDashboardAnimationRulesFactory implements Factory<DistinctlyDashboardAnimationRules> {
  private final CoreModule module;

  private final Provider<DefaultDistinctlyDashboardAnimationRules> defaultDistinctlyDashboardAnimationRulesProvider;

  @Override
  public DistinctlyDashboardAnimationRules get() {
    // The provider is asked on each call, so whether callers share one rules object depends on how
    // the provider is scoped, not on this factory.
    return Preconditions.checkNotNull(
        CoreModule.provideDistinctlyDashboardAnimationRules(defaultDistinctlyDashboardAnimationRulesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideDistinctlyDashboardAnimationRulesFactory(
      CoreModule module,
      Provider<DefaultDistinctlyDashboardAnimationRules> defaultDistinctlyDashboardAnimationRulesProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null argument is
    // stored and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert defaultDistinctlyDashboardAnimationRulesProvider != null;
    this.defaultDistinctlyDashboardAnimationRulesProvider = defaultDistinctlyDashboardAnimationRulesProvider;
  }

  public static Factory<DistinctlyDashboardAnimationRules> create(
      CoreModule module,
      Provider<DefaultDistinctlyDashboardAnimationRules> defaultDistinctlyDashboardAnimationRulesProvider) {
    return new CoreModule_ProvideDistinctlyDashboardAnimationRulesFactory(module, defaultDistinctlyDashboardAnimationRulesProvider);
  }
}
