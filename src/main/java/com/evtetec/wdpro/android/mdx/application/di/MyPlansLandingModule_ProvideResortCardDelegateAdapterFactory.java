/*
 * Builds the click-enabled adapter for resort cards as a Dagger Factory. Each get fetches the
 * ResortDelegateAdapter, a RecyclerViewNavigationEntryProvider and a
 * RecyclerViewAnalyticsModelProvider from its providers. It wraps the adapter in a
 * ClickableDelegateDecorator that carries the other two values and returns the decorator as
 * DelegateAdapter. Instances are made only through create.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideResortCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;
  private final Provider<ResortDelegateAdapter> resortDelegateAdapterProvider;
  /**
   * Yields the RecyclerViewNavigationEntryProvider that the decorator uses for card clicks. It is
   * passed on as given, with no wrapping.
   */
  private final Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider;
  private final Provider<RecyclerViewAnalyticsModelProvider> myPlansCardAnalyticsModelProvider;

  /**
   * Stores the module and the three providers; nothing is fetched yet. The asserts check for null
   * only when assertions are enabled, so otherwise a null provider surfaces as a
   * NullPointerException inside get.
   */
  private MyPlansLandingModule_ProvideResortCardDelegateAdapterFactory(MyPlansLandingModule module, Provider<ResortDelegateAdapter> resortDelegateAdapterProvider, Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansCardAnalyticsModelProvider) {  
    assert module != null;
    this.module = module;
    assert resortDelegateAdapterProvider != null;
    this.resortDelegateAdapterProvider = resortDelegateAdapterProvider;
    assert resortNavigationEntryProvider != null;
    this.resortNavigationEntryProvider = resortNavigationEntryProvider;
    assert myPlansCardAnalyticsModelProvider != null;
    this.myPlansCardAnalyticsModelProvider = myPlansCardAnalyticsModelProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // Each get asks all three providers again and builds a new decorator around whatever objects
    // they return at that time.
    ResortDelegateAdapter adapter = resortDelegateAdapterProvider.get();
    RecyclerViewNavigationEntryProvider navigationEntryProvider = resortNavigationEntryProvider.get();
    RecyclerViewAnalyticsModelProvider analyticsModelProvider = myPlansCardAnalyticsModelProvider.get();
    // Wrap the adapter so card clicks navigate and report analytics
    ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(adapter);
    builder.clickNavigationEntryProvider = navigationEntryProvider;
    builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
    // The result of build is cast to DelegateAdapter. A null result makes checkNotNull throw a
    // NullPointerException with the message rather than return null.
    return (DelegateAdapter) Preconditions.checkNotNull(
        builder.build(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, because the constructor is private. Providers are only stored here and are
   * called later by get.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module, Provider<ResortDelegateAdapter> resortDelegateAdapterProvider, Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansCardAnalyticsModelProvider) {  
    return new MyPlansLandingModule_ProvideResortCardDelegateAdapterFactory(module, resortDelegateAdapterProvider, resortNavigationEntryProvider, myPlansCardAnalyticsModelProvider);
  }
}
