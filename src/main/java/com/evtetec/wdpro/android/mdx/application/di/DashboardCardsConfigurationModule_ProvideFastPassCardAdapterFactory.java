/*
 * Supplies a DelegateAdapter by calling the module's provideFastPassCardAdapter with a
 * MyPlansNavigationProvider, a FastPassDelegateAdapter, a RecyclerViewNavigationEntryProvider and
 * a RecyclerViewAnalyticsModelProvider. The navigation entry input has the same type that the
 * provideFastPassNavigationEntryProvider factory in this package returns. create stores the module
 * and the four providers. Each get pulls one value from each provider in parameter order, forwards
 * them to the module and rejects a null result with a NullPointerException. Nothing is kept
 * between calls, so every get repeats the full sequence.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideFastPassCardAdapterFactory implements Factory<DelegateAdapter> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<MyPlansNavigationProvider> myPlansNavigationProvider;

  
  private final Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;

  
  private final Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider;

  
  private final Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider;

  
  /**
   * The null checks run only when assertions are enabled. With them off, a null provider is stored
   * and fails later, inside get.
   */
  private DashboardCardsConfigurationModule_ProvideFastPassCardAdapterFactory(DashboardCardsConfigurationModule module, Provider<MyPlansNavigationProvider> myPlansNavigationProvider, Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider, Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {  
    assert module != null;
    this.module = module;
    assert myPlansNavigationProvider != null;
    this.myPlansNavigationProvider = myPlansNavigationProvider;
    assert fastPassDelegateAdapterProvider != null;
    this.fastPassDelegateAdapterProvider = fastPassDelegateAdapterProvider;
    assert fastPassNavigationEntryProvider != null;
    this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
    assert myPlansAnalyticsModelProvider != null;
    this.myPlansAnalyticsModelProvider = myPlansAnalyticsModelProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // Arguments are evaluated left to right, so the navigation provider is fetched first and the
    // analytics provider last. If the module returns null, checkNotNull throws with this message.
    return Preconditions.checkNotNull(
        module.provideFastPassCardAdapter(myPlansNavigationProvider.get(), fastPassDelegateAdapterProvider.get(), fastPassNavigationEntryProvider.get(), myPlansAnalyticsModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only entry point, because the constructor is private. Every call creates an independent
   * factory.
   */
  public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module, Provider<MyPlansNavigationProvider> myPlansNavigationProvider, Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider, Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {  
    return new DashboardCardsConfigurationModule_ProvideFastPassCardAdapterFactory(module, myPlansNavigationProvider, fastPassDelegateAdapterProvider, fastPassNavigationEntryProvider, myPlansAnalyticsModelProvider);
  }
}
