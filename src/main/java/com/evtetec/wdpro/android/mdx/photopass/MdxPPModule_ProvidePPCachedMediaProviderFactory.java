/*
 * Supplies a PPCachedMediaProvider for injection by taking a PPLastCachedMediaProviderImpl from
 * its provider and handing it to the static MdxPPModule.providePPCachedMediaProvider method. The
 * factory is built through create, which keeps the module and the provider, and get repeats the
 * lookup on every call.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.host.PPLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.util.PPCachedMediaProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by dagger to construct a {@link PPCachedMediaProvider}.
 */
public final class MdxPPModule_ProvidePPCachedMediaProviderFactory implements Factory<PPCachedMediaProvider> {
  private final MdxPPModule module;
  private final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider;

  @Override
  public final PPCachedMediaProvider get() {
    // A null from the provide method is rejected here with a NullPointerException carrying the
    // message below, so callers never receive null.
    return Preconditions.checkNotNull(MdxPPModule.providePPCachedMediaProvider(ppLastCachedMediaProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxPPModule_ProvidePPCachedMediaProviderFactory(final MdxPPModule module, final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
    assert module != null;
    this.module = module;
    assert ppLastCachedMediaProvider != null;
    this.ppLastCachedMediaProvider = ppLastCachedMediaProvider;
  }

  public static Factory<PPCachedMediaProvider> create(final MdxPPModule module, final Provider<PPLastCachedMediaProviderImpl> ppLastCachedMediaProvider) {
    return new MdxPPModule_ProvidePPCachedMediaProviderFactory(module, ppLastCachedMediaProvider);
  }
}
