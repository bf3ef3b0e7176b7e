/*
 * Builds the click-enabled adapter for personal schedule cards as a Dagger Factory. Each get asks
 * its providers for a Context, the PersonalScheduleDelegateAdapter, an analytics model provider
 * and a request code provider. It wraps the adapter in a ClickableDelegateDecorator and returns
 * that decorator typed as DelegateAdapter. Instances come only from the static create method,
 * because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvidePersonalScheduleCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PersonalScheduleDelegateAdapter> personalScheduleDelegateAdapterProvider;
  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;
  private final Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider;

  /**
   * Stores the module and the four providers for later get calls; no provider is called here. Each
   * assert checks for null only when assertions are enabled. Otherwise a null provider is kept and
   * throws a NullPointerException on the first get.
   */
  private MyPlansLandingModule_ProvidePersonalScheduleCardDelegateAdapterFactory(MyPlansLandingModule module, Provider<Context> contextProvider, Provider<PersonalScheduleDelegateAdapter> personalScheduleDelegateAdapterProvider, Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider, Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert personalScheduleDelegateAdapterProvider != null;
    this.personalScheduleDelegateAdapterProvider = personalScheduleDelegateAdapterProvider;
    assert recyclerViewAnalyticsModelProvider != null;
    this.recyclerViewAnalyticsModelProvider = recyclerViewAnalyticsModelProvider;
    assert myPlansRequestCodeProvider != null;
    this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // All four providers are asked again on every get, so whether two calls share a Context or an
    // adapter depends on how those providers are scoped.
    Context context = contextProvider.get();
    PersonalScheduleDelegateAdapter adapter = personalScheduleDelegateAdapterProvider.get();
    RecyclerViewAnalyticsModelProvider analyticsModelProvider = recyclerViewAnalyticsModelProvider.get();
    MyPlansRequestCodeProvider requestCodeProvider = myPlansRequestCodeProvider.get();
    // Wrap the adapter so card clicks navigate and report analytics
    ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(adapter);
    // Click navigation comes from PersonalScheduleNavigationEntryProvider, built from the context and
    // request code provider. The resort card factory instead takes a ready navigation entry
    // provider.
    builder.clickNavigationEntryProvider = new PersonalScheduleNavigationEntryProvider(context, requestCodeProvider);
    builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
    // The result of build is cast to DelegateAdapter. If build returns null, checkNotNull throws a
    // NullPointerException carrying the message instead of returning null.
    return (DelegateAdapter) Preconditions.checkNotNull(
        builder.build(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to obtain the factory. Each call makes a new instance around the given
   * provider objects, and none of them is called until get.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module, Provider<Context> contextProvider, Provider<PersonalScheduleDelegateAdapter> personalScheduleDelegateAdapterProvider, Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider, Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    return new MyPlansLandingModule_ProvidePersonalScheduleCardDelegateAdapterFactory(module, contextProvider, personalScheduleDelegateAdapterProvider, recyclerViewAnalyticsModelProvider, myPlansRequestCodeProvider);
  }
}
