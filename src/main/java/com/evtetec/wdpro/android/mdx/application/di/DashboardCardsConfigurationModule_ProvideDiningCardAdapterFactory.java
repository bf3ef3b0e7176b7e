/*
 * Supplies a DelegateAdapter by handing a Context, a DiningDelegateAdapter, a
 * MyPlansNavigationProvider and a RecyclerViewAnalyticsModelProvider to the module's
 * provideDiningCardAdapter. create wraps the module and the four providers in a new factory. Each
 * get call asks every provider for a value, in that order, and passes the values on. A provider
 * that builds new objects therefore yields new inputs on every call. A null from the module ends
 * in a NullPointerException rather than being returned.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideDiningCardAdapterFactory implements Factory<DelegateAdapter> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<Context> contextProvider;

  
  private final Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;

  
  private final Provider<MyPlansNavigationProvider> myPlansNavigationProvider;

  
  private final Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider;

  
  /**
   * The asserts guard against null only when assertions are enabled. Otherwise a null provider
   * surfaces as a NullPointerException on the first get.
   */
  private DashboardCardsConfigurationModule_ProvideDiningCardAdapterFactory(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<DiningDelegateAdapter> diningDelegateAdapterProvider, Provider<MyPlansNavigationProvider> myPlansNavigationProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert diningDelegateAdapterProvider != null;
    this.diningDelegateAdapterProvider = diningDelegateAdapterProvider;
    assert myPlansNavigationProvider != null;
    this.myPlansNavigationProvider = myPlansNavigationProvider;
    assert myPlansAnalyticsModelProvider != null;
    this.myPlansAnalyticsModelProvider = myPlansAnalyticsModelProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // The four provider calls run left to right, then the module builds the adapter. checkNotNull
    // turns a null result into an exception carrying this message.
    return Preconditions.checkNotNull(
        module.provideDiningCardAdapter(contextProvider.get(), diningDelegateAdapterProvider.get(), myPlansNavigationProvider.get(), myPlansAnalyticsModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way callers obtain the factory, because the constructor is private. Each call
   * returns a separate instance.
   */
  public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<DiningDelegateAdapter> diningDelegateAdapterProvider, Provider<MyPlansNavigationProvider> myPlansNavigationProvider, Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {  
    return new DashboardCardsConfigurationModule_ProvideDiningCardAdapterFactory(module, contextProvider, diningDelegateAdapterProvider, myPlansNavigationProvider, myPlansAnalyticsModelProvider);
  }
}
