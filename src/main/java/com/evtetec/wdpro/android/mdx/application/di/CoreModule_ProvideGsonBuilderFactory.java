/*
 * Supplies a GsonBuilder. get() takes no dependencies and returns CoreModule.provideGsonBuilder(),
 * failing with NullPointerException on null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final CoreModule module;

  @Override
  public GsonBuilder get() {
    // Nothing is cached: each get() runs provideGsonBuilder again.
    return Preconditions.checkNotNull(
        CoreModule.provideGsonBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideGsonBuilderFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<GsonBuilder> create(CoreModule module) {
    return new CoreModule_ProvideGsonBuilderFactory(module);
  }
}
