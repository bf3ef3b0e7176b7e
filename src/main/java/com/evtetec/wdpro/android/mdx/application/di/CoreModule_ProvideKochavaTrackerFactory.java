/*
 * Supplies the tracker Feature by calling the module's tracker method on the held CoreModule with
 * a Context fetched on each get(), so every call returns whatever that method produces anew.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.kochava.android.tracker.Feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideKochavaTrackerFactory implements Factory<Feature> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private CoreModule_ProvideKochavaTrackerFactory(CoreModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Feature get() {  
    // Unlike the static module calls in several sibling factories, this one needs the module
    // instance, so a null module fails here.
    return Preconditions.checkNotNull(
        module.provideKochavaTracker(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Feature> create(CoreModule module, Provider<Context> contextProvider) {  
    return new CoreModule_ProvideKochavaTrackerFactory(module, contextProvider);
  }
}
