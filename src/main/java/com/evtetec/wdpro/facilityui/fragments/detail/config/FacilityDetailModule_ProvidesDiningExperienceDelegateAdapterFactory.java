/*
 * Gives Dagger the dining experience facet adapter of the detail screen. Each get() takes a
 * context from the stored provider and builds a new FacilityFacetDelegateAdapter for the
 * DINING_EXP category. The factory caches nothing, so every call yields a distinct adapter.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter;
import com.evtetec.wdpro.facilityui.model.FacetCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new adapter of the dining experience facets on every get().
 */
public final class FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory(FacilityDetailModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetDelegateAdapter get() {
    // A new expression never yields null, so this check passes on every call; its message states
    // the rule that a non-nullable provided value must meet.
    return Preconditions.checkNotNull(new FacilityFacetDelegateAdapter(contextProvider.get(), FacetCategory.FacetCategoryTypes.DINING_EXP),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacilityFacetDelegateAdapter> create(FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory(module, contextProvider);
  }
}
