/*
 * Binds PaymentPlatformConfiguration to MdxConfig by returning the provider's config unchanged.
 * The MobileOrderEnvironment and OppConfiguration factories return objects from the same MdxConfig
 * provider type, so MdxConfig has to be assignable to all three.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineHostModule_ProvidePaymentPlatformConfigurationFactory implements Factory<PaymentPlatformConfiguration> {
  private final OppDineHostModule module;
  private final Provider<MdxConfig> configProvider;

  private OppDineHostModule_ProvidePaymentPlatformConfigurationFactory(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public PaymentPlatformConfiguration get() {  
    // If the provider yields null, checkNotNull throws a NullPointerException with the message.
    return Preconditions.checkNotNull(
        configProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the constructor is private.
   */
  public static Factory<PaymentPlatformConfiguration> create(OppDineHostModule module, Provider<MdxConfig> configProvider) {  
    return new OppDineHostModule_ProvidePaymentPlatformConfigurationFactory(module, configProvider);
  }
}
