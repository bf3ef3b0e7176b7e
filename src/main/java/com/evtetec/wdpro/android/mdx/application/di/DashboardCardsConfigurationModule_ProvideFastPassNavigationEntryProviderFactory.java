/*
 * Supplies a RecyclerViewNavigationEntryProvider by passing a Context from its provider to the
 * module's provideFastPassNavigationEntryProvider. create builds the factory around the module and
 * the context provider. Every get call fetches the Context again, calls the module again, and
 * throws a NullPointerException if the module returns null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideFastPassNavigationEntryProviderFactory implements Factory<RecyclerViewNavigationEntryProvider> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<Context> contextProvider;

  
  private DashboardCardsConfigurationModule_ProvideFastPassNavigationEntryProviderFactory(DashboardCardsConfigurationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerViewNavigationEntryProvider get() {  
    // With assertions disabled, a null contextProvider is first noticed here, as a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFastPassNavigationEntryProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerViewNavigationEntryProvider> create(DashboardCardsConfigurationModule module, Provider<Context> contextProvider) {  
    return new DashboardCardsConfigurationModule_ProvideFastPassNavigationEntryProviderFactory(module, contextProvider);
  }
}
