/*
 * Supplies a ViewFactoryProvider from the static, argument-free
 * MdxPPModule.provideViewFactoryProvider method; create stores the module, and get calls the
 * provide method on every request.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This class is used by dagger to construct a {@link ViewFactoryProvider}.
 */
public final class MdxPPModule_ProvideViewFactoryProviderFactory implements Factory<ViewFactoryProvider> {
  private final MdxPPModule module;

  @Override
  public final ViewFactoryProvider get() {
    // checkNotNull turns a null result into a NullPointerException with this message.
    return Preconditions.checkNotNull(MdxPPModule.provideViewFactoryProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxPPModule_ProvideViewFactoryProviderFactory(final MdxPPModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ViewFactoryProvider> create(final MdxPPModule module) {
    return new MdxPPModule_ProvideViewFactoryProviderFactory(module);
  }
}
