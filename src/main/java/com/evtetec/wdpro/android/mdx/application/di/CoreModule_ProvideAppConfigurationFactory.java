/*
 * Dagger factory: each get() takes an MdxConfig from its provider, builds the AppConfiguration
 * through the static CoreModule.provideAppConfiguration and returns it, throwing a
 * NullPointerException if the result is null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.park.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AppConfiguration of CoreModule.provideAppConfiguration.
 */
public final class CoreModule_ProvideAppConfigurationFactory implements Factory<AppConfiguration> {
  private final CoreModule module;
  private final Provider<MdxConfig> mdxConfigProvider;

  private CoreModule_ProvideAppConfigurationFactory(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    assert module != null;
    this.module = module;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  @Override
  public AppConfiguration get() {
    // No result is stored, so each call runs the module method anew.
    return Preconditions.checkNotNull(CoreModule.provideAppConfiguration(mdxConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to build the factory, as the constructor is private.
   */
  public static Factory<AppConfiguration> create(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    return new CoreModule_ProvideAppConfigurationFactory(module, mdxConfigProvider);
  }
}
