/*
 * Turns a GsonBuilder into a Decoder.GsonDecoder. get() obtains the builder from builderProvider
 * and passes it to CoreModule.provideGsonDecoder, throwing NullPointerException if the result is
 * null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.httpclient.Decoder;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideGsonDecoderFactory implements Factory<Decoder.GsonDecoder> {
  private final CoreModule module;

  private final Provider<GsonBuilder> builderProvider;

  @Override
  public Decoder.GsonDecoder get() {
    // builderProvider is queried on each call, before the module method runs, so the decoder is
    // built from whatever GsonBuilder that provider yields at that moment.
    return Preconditions.checkNotNull(
        CoreModule.provideGsonDecoder(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideGsonDecoderFactory(CoreModule module, Provider<GsonBuilder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static Factory<Decoder.GsonDecoder> create(CoreModule module, Provider<GsonBuilder> builderProvider) {
    return new CoreModule_ProvideGsonDecoderFactory(module, builderProvider);
  }
}
