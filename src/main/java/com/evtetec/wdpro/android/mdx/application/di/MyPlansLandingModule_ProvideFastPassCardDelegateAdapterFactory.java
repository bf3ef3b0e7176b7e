/*
 * Produces the FastPass card DelegateAdapter for Dagger. On each get() it collects a Context, a
 * RecyclerViewAnalyticsModelProvider, a FastPassDelegateAdapter and a MyPlansRequestCodeProvider
 * from the injected providers. It forwards them, in that order, to
 * MyPlansLandingModule.provideFastPassCardDelegateAdapter. The private constructor leaves create
 * as the only entry point, and the class keeps no result between calls.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideFastPassCardDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider;

  private final Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;

  private final Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider;

  private MyPlansLandingModule_ProvideFastPassCardDelegateAdapterFactory(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {
    // Unless the JVM runs with assertions enabled, these lines only store the arguments. A null
    // provider is then caught later, as a NullPointerException inside get().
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
    // Every call re-queries all four providers and the module. The result is then checked, so a
    // null return fails at once with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideFastPassCardDelegateAdapter(contextProvider.get(), recyclerViewAnalyticsModelProvider.get(), fastPassDelegateAdapterProvider.get(), myPlansRequestCodeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static entry point, and callers receive the factory typed as
   * Factory<DelegateAdapter>.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module,
      Provider<Context> contextProvider,
      Provider<RecyclerViewAnalyticsModelProvider> recyclerViewAnalyticsModelProvider,
      Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider,
      Provider<MyPlansRequestCodeProvider> myPlansRequestCodeProvider) {  
    return new MyPlansLandingModule_ProvideFastPassCardDelegateAdapterFactory(module, contextProvider, recyclerViewAnalyticsModelProvider, fastPassDelegateAdapterProvider, myPlansRequestCodeProvider);
  }
}
