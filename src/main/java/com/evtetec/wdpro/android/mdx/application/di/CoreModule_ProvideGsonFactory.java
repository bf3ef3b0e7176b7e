/*
 * Builds the Gson instance from a GsonBuilder. get() pulls the builder from builderProvider, hands
 * it to CoreModule.provideGson and rejects a null return with NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideGsonFactory implements Factory<Gson> {
  private final CoreModule module;

  private final Provider<GsonBuilder> builderProvider;

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        CoreModule.provideGson(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideGsonFactory(CoreModule module, Provider<GsonBuilder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  /**
   * create() only stores the provider. No GsonBuilder or Gson is produced until get() is called.
   */
  public static Factory<Gson> create(CoreModule module, Provider<GsonBuilder> builderProvider) {
    return new CoreModule_ProvideGsonFactory(module, builderProvider);
  }
}
