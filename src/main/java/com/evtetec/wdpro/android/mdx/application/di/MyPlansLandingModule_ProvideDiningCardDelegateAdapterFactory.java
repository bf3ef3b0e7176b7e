/*
 * Builds the dining card DelegateAdapter for Dagger. get() pulls a Context, a
 * RecyclerViewAnalyticsModelProvider, a DiningDelegateAdapter and a MyPlansRequestCodeProvider
 * from their providers and passes them to MyPlansLandingModule.provideDiningCardDelegateAdapter.
 * Instances come only through the static create, since the constructor is private. Each get() call
 * asks every provider and the module again, so any sharing of instances depends on those
 * providers, not on this class.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideDiningCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;

  private final Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;

  private final Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider;

  private MyPlansLandingModule_ProvideDiningCardDelegateAdapterFactory(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<DiningDelegateAdapter> diningDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {
    // These asserts are skipped unless assertions are enabled. A null here then surfaces only as a
    // NullPointerException when get() dereferences the field.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert recyclerViewAnalyticsModelProvider != null;
    this.recyclerViewAnalyticsModelProvider = recyclerViewAnalyticsModelProvider;
    assert diningDelegateAdapterProvider != null;
    this.diningDelegateAdapterProvider = diningDelegateAdapterProvider;
    assert myPlansRequestCodeProvider != null;
    this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // Arguments are evaluated left to right, so the providers are asked in parameter order. A null
    // from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideDiningCardDelegateAdapter(contextProvider.get(), recyclerViewAnalyticsModelProvider.get(), diningDelegateAdapterProvider.get(), myPlansRequestCodeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static entry point, and it hands the factory back typed only as
   * Factory<DelegateAdapter>.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<DiningDelegateAdapter> diningDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    return new MyPlansLandingModule_ProvideDiningCardDelegateAdapterFactory(module, contextProvider, recyclerViewAnalyticsModelProvider, diningDelegateAdapterProvider, myPlansRequestCodeProvider);
  }
}
