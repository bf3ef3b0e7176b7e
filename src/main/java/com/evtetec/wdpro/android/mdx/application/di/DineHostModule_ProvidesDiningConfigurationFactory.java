/*
 * Dagger factory that resolves the DiningConfiguration binding to the app's MdxConfig. On each get
 * it takes the config from configProvider and passes it through
 * DineHostModule.providesDiningConfiguration, which returns it unchanged as the interface.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.dine.host.DiningConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvidesDiningConfigurationFactory implements
    Factory<DiningConfiguration> {
  private final DineHostModule module;
  private final Provider<MdxConfig> configProvider;

  @Override
  public final DiningConfiguration get() {  
    // A null MdxConfig from the provider ends in NullPointerException with this message, so a null
    // configuration never reaches the dine SDK.
    return Preconditions.checkNotNull(
        DineHostModule.providesDiningConfiguration(configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvidesDiningConfigurationFactory(
      DineHostModule module, 
      Provider<MdxConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<DiningConfiguration> create(
      DineHostModule module, 
      Provider<MdxConfig> configProvider) {  
    return new DineHostModule_ProvidesDiningConfigurationFactory(module, configProvider);
  }
}
