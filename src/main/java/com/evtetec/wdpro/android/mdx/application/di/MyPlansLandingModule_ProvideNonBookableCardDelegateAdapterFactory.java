/*
 * Produces the non-bookable card DelegateAdapter for Dagger. Each get() pulls a Context, a
 * NonBookableDelegateAdapter, a RecyclerViewAnalyticsModelProvider and a
 * MyPlansRequestCodeProvider from the injected providers and passes them to
 * MyPlansLandingModule.provideNonBookableCardDelegateAdapter. Unlike the dining and FastPass
 * factories here, the wrapped adapter comes before the analytics provider. This matches the
 * parameter order of the module method.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideNonBookableCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;

  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;

  private final Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider;

  private MyPlansLandingModule_ProvideNonBookableCardDelegateAdapterFactory(
      MyPlansLandingModule module, Provider<Context> contextProvider,
      Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {
    // With assertions disabled, which is the default, these lines just store the arguments and
    // nulls pass through.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert nonBookableDelegateAdapterProvider != null;
    this.nonBookableDelegateAdapterProvider = nonBookableDelegateAdapterProvider;
    assert recyclerViewAnalyticsModelProvider != null;
    this.recyclerViewAnalyticsModelProvider = recyclerViewAnalyticsModelProvider;
    assert myPlansRequestCodeProvider != null;
    this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // All four providers are asked anew on each call, left to right. A null from the module is
    // turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNonBookableCardDelegateAdapter(contextProvider.get(), nonBookableDelegateAdapterProvider.get(), recyclerViewAnalyticsModelProvider.get(), myPlansRequestCodeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point takes its parameters in the constructor's order, with the wrapped
   * adapter provider ahead of the analytics provider.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    return new MyPlansLandingModule_ProvideNonBookableCardDelegateAdapterFactory(module, contextProvider, nonBookableDelegateAdapterProvider, recyclerViewAnalyticsModelProvider, myPlansRequestCodeProvider);
  }
}
