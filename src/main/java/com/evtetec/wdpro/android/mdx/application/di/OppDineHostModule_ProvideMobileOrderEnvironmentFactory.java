/*
 * Binds MobileOrderEnvironment to MdxConfig: get returns the config object from its provider
 * unchanged. For this to compile, MdxConfig must be assignable to MobileOrderEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineHostModule_ProvideMobileOrderEnvironmentFactory implements Factory<MobileOrderEnvironment> {
  private final OppDineHostModule module;
  private final Provider<MdxConfig> configProvider;

  private OppDineHostModule_ProvideMobileOrderEnvironmentFactory(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public MobileOrderEnvironment get() {  
    // If the provider yields null, checkNotNull throws a NullPointerException with the message
    // rather than hand out null.
    return Preconditions.checkNotNull(
        configProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<MobileOrderEnvironment> create(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    return new OppDineHostModule_ProvideMobileOrderEnvironmentFactory(module, configProvider);
  }
}
