/*
 * Produces the FinderActivity.FinderConfiguration by feeding the MdxConfig from configProvider
 * into CoreModule.provideFinderConfiguration and refusing a null result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.park.activities.FinderActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideFinderConfigurationFactory implements Factory<FinderActivity.FinderConfiguration> {
  private final CoreModule module;

  private final Provider<MdxConfig> configProvider;

  @Override
  public FinderActivity.FinderConfiguration get() {
    // configProvider.get() runs before the module method on every call, so a failure inside the
    // config provider surfaces here rather than at create().
    return Preconditions.checkNotNull(
        CoreModule.provideFinderConfiguration(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideFinderConfigurationFactory(
      CoreModule module,
      Provider<MdxConfig> configProvider) {
    // The asserts are checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<FinderActivity.FinderConfiguration> create(
      CoreModule module,
      Provider<MdxConfig> configProvider) {
    return new CoreModule_ProvideFinderConfigurationFactory(module, configProvider);
  }
}
