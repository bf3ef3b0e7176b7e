/*
 * Provides the PPLastCachedMediaProviderImpl. It resolves a context, an image provider and a bus
 * from their providers and passes them to MdxPPModule.provideLastCachedMediaProvider.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.host.PPLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxPPModule_ProvideLastCachedMediaProviderFactory
    implements Factory<PPLastCachedMediaProviderImpl> {
  private final MdxPPModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Bus> busProvider;

  /**
   * Private, so instances are made only through create, which takes the module and the three
   * providers in this same order.
   */
  private MdxPPModule_ProvideLastCachedMediaProviderFactory(
      MdxPPModule module,
      Provider<Context> contextProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Bus> busProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public PPLastCachedMediaProviderImpl get() {
    // The three providers are resolved anew on every get call, and each call builds a new
    // MdxPhotoPassCachedMediaProvider, so two calls give two separate objects.
    return Preconditions.checkNotNull(
        MdxPPModule.provideLastCachedMediaProvider(
            contextProvider.get(), imageProvider.get(), busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PPLastCachedMediaProviderImpl> create(
      MdxPPModule module,
      Provider<Context> contextProvider,
      Provider<ImageProvider> imageProvider,
      Provider<Bus> busProvider) {
    return new MdxPPModule_ProvideLastCachedMediaProviderFactory(
        module, contextProvider, imageProvider, busProvider);
  }
}
