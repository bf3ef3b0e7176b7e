/*
 * Supplies an FPPlusCTA.FPPlusCTANavigationEntry to Dagger. Each get() call passes the Context
 * from its provider to MyPlansLandingModule.provideFPPlusCTADelegateAdapter, with no caching in
 * between.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlansLandingModule_ProvideFPPlusCTADelegateAdapterFactory implements Factory<FPPlusCTA.FPPlusCTANavigationEntry> {
  private final MyPlansLandingModule module;

  private final Provider<Context> contextProvider;

  private MyPlansLandingModule_ProvideFPPlusCTADelegateAdapterFactory(MyPlansLandingModule module,
      Provider<Context> contextProvider) {
    // Assertions are off by default, so these checks usually do nothing at run time.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FPPlusCTA.FPPlusCTANavigationEntry get() {  
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than handing null to the injection site.
    return Preconditions.checkNotNull(
        module.provideFPPlusCTADelegateAdapter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FPPlusCTA.FPPlusCTANavigationEntry> create(MyPlansLandingModule module,
      Provider<Context> contextProvider) {  
    return new MyPlansLandingModule_ProvideFPPlusCTADelegateAdapterFactory(module, contextProvider);
  }
}
