/*
 * Builds the EntitlementLinkingConfiguration from the app's MdxConfig. get() reads an MdxConfig
 * from its provider and passes it to CoreModule.provideEntitlementLinkingConfiguration, throwing
 * NullPointerException if that returns null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideEntitlementLinkingConfigurationFactory implements Factory<EntitlementLinkingConfiguration> {
  private final CoreModule module;

  private final Provider<MdxConfig> mdxConfigProvider;

  @Override
  public EntitlementLinkingConfiguration get() {
    return Preconditions.checkNotNull(
        CoreModule.provideEntitlementLinkingConfiguration(mdxConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideEntitlementLinkingConfigurationFactory(
      CoreModule module,
      Provider<MdxConfig> mdxConfigProvider) {
    assert module != null;
    this.module = module;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  /**
   * Static entry point used in place of the private constructor. The provider passed here is not
   * called until get(), so building the factory does not create an MdxConfig.
   */
  public static Factory<EntitlementLinkingConfiguration> create(
      CoreModule module,
      Provider<MdxConfig> mdxConfigProvider) {
    return new CoreModule_ProvideEntitlementLinkingConfigurationFactory(module, mdxConfigProvider);
  }
}
