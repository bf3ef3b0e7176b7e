/*
 * Supplies a PPLastCachedMediaUpdater by passing a PPLastCachedMediaProviderImpl from its provider
 * to the static MdxPPModule.providePPCachedMediaUpdater method, the same input type that feeds the
 * PPCachedMediaProvider factory; create stores the module and provider, and get runs on every
 * request.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.PPLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.host.PPLastCachedMediaProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by dagger to construct a {@link PPLastCachedMediaUpdater}.
 */
public final class MdxPPModule_ProvidePPCachedMediaUpdaterFactory implements Factory<PPLastCachedMediaUpdater> {
  private final MdxPPModule module;
  private final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider;

  @Override
  public final PPLastCachedMediaUpdater get() {
    return Preconditions.checkNotNull(MdxPPModule.providePPCachedMediaUpdater(ppLastCachedMediaProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxPPModule_ProvidePPCachedMediaUpdaterFactory(final MdxPPModule module, final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
    assert module != null;
    this.module = module;
    // The assert checks run only when Java assertions are enabled; with them off a null provider
    // is stored as is and surfaces only when get calls it.
    assert ppLastCachedMediaProvider != null;
    this.ppLastCachedMediaProvider = ppLastCachedMediaProvider;
  }

  public static Factory<PPLastCachedMediaUpdater> create(final MdxPPModule module, final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
    return new MdxPPModule_ProvidePPCachedMediaUpdaterFactory(module, ppLastCachedMediaProvider);
  }
}
