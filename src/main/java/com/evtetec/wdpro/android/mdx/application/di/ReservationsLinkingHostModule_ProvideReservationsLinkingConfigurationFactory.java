/*
 * Binds ReservationsLinkingConfiguration to MdxConfig: get returns the provided config object
 * itself. This requires MdxConfig to be assignable to ReservationsLinkingConfiguration, just as it
 * is for the OppDineHostModule configuration types.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsLinkingHostModule_ProvideReservationsLinkingConfigurationFactory implements Factory<ReservationsLinkingConfiguration> {
  private final ReservationsLinkingHostModule module;
  private final Provider<MdxConfig> configProvider;

  /**
   * Stores the module and the config provider. The asserts reject null only when assertions are
   * enabled.
   */
  private ReservationsLinkingHostModule_ProvideReservationsLinkingConfigurationFactory(ReservationsLinkingHostModule module, Provider<MdxConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public ReservationsLinkingConfiguration get() {  
    // A null config from the provider makes checkNotNull throw a NullPointerException with the
    // message.
    return Preconditions.checkNotNull(
        configProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReservationsLinkingConfiguration> create(ReservationsLinkingHostModule module, Provider<MdxConfig> configProvider) {  
    return new ReservationsLinkingHostModule_ProvideReservationsLinkingConfigurationFactory(module, configProvider);
  }
}
