/*
 * Supplies the truncated resort adapter by returning what its provider yields. Unlike the resort
 * and personal schedule card factories, it applies no ClickableDelegateDecorator wrapping.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideTruncatedDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final MyPlansLandingModule module;
  private final Provider<TruncatedResortDelegateAdapter> truncatedResortDelegateAdapterProvider;

  private MyPlansLandingModule_ProvideTruncatedDelegateAdapterFactory(MyPlansLandingModule module, Provider<TruncatedResortDelegateAdapter> truncatedResortDelegateAdapterProvider) {  
    assert module != null;
    this.module = module;
    assert truncatedResortDelegateAdapterProvider != null;
    this.truncatedResortDelegateAdapterProvider = truncatedResortDelegateAdapterProvider;
  }

  /**
   * Declares the narrower DelegateAdapter<TruncatedResortViewHolder, UITruncatedResortItem> return
   * type, while the class implements the raw Factory<DelegateAdapter>. Java allows this as a
   * covariant override. A null from the provider makes checkNotNull throw a NullPointerException.
   */
  @Override
  public DelegateAdapter<TruncatedResortDelegateAdapter.TruncatedResortViewHolder, UITruncatedResortItem> get() {  
    return Preconditions.checkNotNull(
        truncatedResortDelegateAdapterProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, as the constructor is private. It returns the raw Factory<DelegateAdapter>
   * type, matching the implemented interface.
   */
  public static Factory<DelegateAdapter> create(MyPlansLandingModule module, Provider<TruncatedResortDelegateAdapter> truncatedResortDelegateAdapterProvider) {  
    return new MyPlansLandingModule_ProvideTruncatedDelegateAdapterFactory(module, truncatedResortDelegateAdapterProvider);
  }
}
