/*
 * Supplies a RecyclerViewAnalyticsModelProvider to Dagger. Each get() call hands the
 * MyPlansAnalytics from its provider to MyPlansLandingModule.provideCardAnalyticsModelProvider,
 * and this class caches nothing between calls.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideCardAnalyticsModelProviderFactory implements Factory<RecyclerViewAnalyticsModelProvider> {
  private final MyPlansLandingModule module;

  private final Provider<MyPlansAnalytics> myPlansAnalyticsProvider;

  private MyPlansLandingModule_ProvideCardAnalyticsModelProviderFactory(MyPlansLandingModule module,
      Provider<MyPlansAnalytics> myPlansAnalyticsProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
    // provider is stored and fails later, as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert myPlansAnalyticsProvider != null;
    this.myPlansAnalyticsProvider = myPlansAnalyticsProvider;
  }

  @Override
  public RecyclerViewAnalyticsModelProvider get() {  
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCardAnalyticsModelProvider(myPlansAnalyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerViewAnalyticsModelProvider> create(MyPlansLandingModule module,
      Provider<MyPlansAnalytics> myPlansAnalyticsProvider) {  
    return new MyPlansLandingModule_ProvideCardAnalyticsModelProviderFactory(module, myPlansAnalyticsProvider);
  }
}
