/*
 * Derives the CommonsMapConfiguration from the app's MdxConfig by passing the config from
 * configProvider to CoreModule.provideMapConstants and null-checking the result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideMapConstantsFactory implements Factory<CommonsMapConfiguration> {
  private final CoreModule module;
  private final Provider<MdxConfig> configProvider;

  @Override
  public CommonsMapConfiguration get() {
    // Each call reads MdxConfig from configProvider again before calling the module method, so
    // nothing from an earlier call is reused by this factory.
    return Preconditions.checkNotNull(
        CoreModule.provideMapConstants(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideMapConstantsFactory(CoreModule module, Provider<MdxConfig> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<CommonsMapConfiguration> create(CoreModule module, Provider<MdxConfig> configProvider) {
    return new CoreModule_ProvideMapConstantsFactory(module, configProvider);
  }
}
