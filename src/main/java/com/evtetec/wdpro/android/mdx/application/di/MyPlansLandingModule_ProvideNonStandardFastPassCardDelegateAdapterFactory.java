/*
 * Produces the non-standard FastPass card DelegateAdapter for Dagger. get() draws a Context, a
 * RecyclerViewAnalyticsModelProvider, a NonStandardFastPassDelegateAdapter and a
 * MyPlansRequestCodeProvider from the injected providers. It forwards them to
 * MyPlansLandingModule.provideNonStandardFastPassCardDelegateAdapter. Nothing is cached, so each
 * call reaches every provider and the module again.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideNonStandardFastPassCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;

  /**
   * Supplies the NonStandardFastPassDelegateAdapter that get() passes third to the module.
   */
  private final Provider<NonStandardFastPassDelegateAdapter> fastPassDelegateAdapterProvider;

  private final Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider;

  private MyPlansLandingModule_ProvideNonStandardFastPassCardDelegateAdapterFactory(
      MyPlansLandingModule module, Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<NonStandardFastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {
    // Assertions are off unless enabled on the JVM. A null argument is then stored silently and
    // fails as a NullPointerException once get() uses it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert recyclerViewAnalyticsModelProvider != null;
    this.recyclerViewAnalyticsModelProvider = recyclerViewAnalyticsModelProvider;
    assert fastPassDelegateAdapterProvider != null;
    this.fastPassDelegateAdapterProvider = fastPassDelegateAdapterProvider;
    assert myPlansRequestCodeProvider != null;
    this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // Arguments are evaluated left to right, so the providers are asked in field order. A null
    // result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNonStandardFastPassCardDelegateAdapter(contextProvider.get(), recyclerViewAnalyticsModelProvider.get(), fastPassDelegateAdapterProvider.get(), myPlansRequestCodeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private, and the caller
   * supplies all five dependencies up front.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<NonStandardFastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    return new MyPlansLandingModule_ProvideNonStandardFastPassCardDelegateAdapterFactory(module, contextProvider, recyclerViewAnalyticsModelProvider, fastPassDelegateAdapterProvider, myPlansRequestCodeProvider);
  }
}
