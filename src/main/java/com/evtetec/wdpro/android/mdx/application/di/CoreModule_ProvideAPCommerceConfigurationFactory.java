/*
 * Dagger factory: each get() asks the injected provider for an MdxConfig, passes it to the static
 * CoreModule.provideAPCommerceConfiguration and returns the result. If that method returns null,
 * it fails with a NullPointerException carrying the message below.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the APCommerceConfiguration of CoreModule.provideAPCommerceConfiguration.
 */
public final class CoreModule_ProvideAPCommerceConfigurationFactory implements Factory<APCommerceConfiguration> {
  private final CoreModule module;
  private final Provider<MdxConfig> mdxConfigProvider;

  private CoreModule_ProvideAPCommerceConfigurationFactory(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    assert module != null;
    this.module = module;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  @Override
  public APCommerceConfiguration get() {
    // Nothing is cached here, so every get() calls the provider and the module method again.
    return Preconditions.checkNotNull(CoreModule.provideAPCommerceConfiguration(mdxConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is how the factory is built; its asserts reject null
   * arguments only when assertions are enabled.
   */
  public static Factory<APCommerceConfiguration> create(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    return new CoreModule_ProvideAPCommerceConfigurationFactory(module, mdxConfigProvider);
  }
}
