/*
 * Binds OppConfiguration to MdxConfig: get returns the provider's config itself and builds no new
 * object. This requires MdxConfig to be assignable to OppConfiguration.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineHostModule_ProvideOppConfigurationFactory implements Factory<OppConfiguration> {
  private final OppDineHostModule module;
  private final Provider<MdxConfig> configProvider;

  /**
   * Stores the module and the config provider. The asserts run only when assertions are enabled.
   */
  private OppDineHostModule_ProvideOppConfigurationFactory(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public OppConfiguration get() {  
    // A null config makes checkNotNull throw a NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        configProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppConfiguration> create(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    return new OppDineHostModule_ProvideOppConfigurationFactory(module, configProvider);
  }
}
