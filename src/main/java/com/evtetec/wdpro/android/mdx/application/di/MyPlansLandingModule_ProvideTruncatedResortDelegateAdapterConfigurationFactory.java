/*
 * A Dagger Factory whose get reads a RecyclerViewNavigationEntryProvider and a
 * RecyclerViewAnalyticsModelProvider from its two injected providers. It passes both into a single
 * configuration constructor. The private constructor leaves create as the only way to build the
 * factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the truncated resort configuration as a new TruncatedResortConfiguration holding the current
 * navigation and analytics providers.
 */
public final class MyPlansLandingModule_ProvideTruncatedResortDelegateAdapterConfigurationFactory implements Factory<TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration> {
  private final MyPlansLandingModule module;
  /**
   * Yields the navigation entry provider, which becomes the second constructor argument of the
   * configuration.
   */
  private final Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider;
  /**
   * Yields the analytics model provider, which becomes the first constructor argument of the
   * configuration.
   */
  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;

  /**
   * Stores the module and both providers. The asserts check for null only when assertions are
   * enabled; otherwise a null provider throws a NullPointerException during get.
   */
  private MyPlansLandingModule_ProvideTruncatedResortDelegateAdapterConfigurationFactory(MyPlansLandingModule module, Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider) {  
    assert module != null;
    this.module = module;
    assert resortNavigationEntryProvider != null;
    this.resortNavigationEntryProvider = resortNavigationEntryProvider;
    assert recyclerViewAnalyticsModelProvider != null;
    this.recyclerViewAnalyticsModelProvider = recyclerViewAnalyticsModelProvider;
  }

  @Override
  public TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration get() {  
    RecyclerViewNavigationEntryProvider navigationEntryProvider = resortNavigationEntryProvider.get();
    RecyclerViewAnalyticsModelProvider analyticsModelProvider = recyclerViewAnalyticsModelProvider.get();
    // The constructor takes analytics first and navigation second, the reverse of the order in
    // which the two values are fetched just above.
    return Preconditions.checkNotNull(
        new TruncatedResortConfiguration(analyticsModelProvider, navigationEntryProvider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the providers it receives are not called until get.
   */
  public static Factory<TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration> create(MyPlansLandingModule module, Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider) {  
    return new MyPlansLandingModule_ProvideTruncatedResortDelegateAdapterConfigurationFactory(module, resortNavigationEntryProvider, recyclerViewAnalyticsModelProvider);
  }
}
