/*
 * Derives the payment platform environment from Settings: get reads getEnvironment from the
 * provided Settings and casts the result to PaymentPlatformEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineHostModule_ProvidePaymentPlatformEnvironmentFactory implements Factory<PaymentPlatformEnvironment> {
  private final OppDineHostModule module;
  private final Provider<Settings> settingsProvider;

  private OppDineHostModule_ProvidePaymentPlatformEnvironmentFactory(OppDineHostModule module, Provider<Settings> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PaymentPlatformEnvironment get() {  
    // The cast is checked at run time, so an environment of another type throws
    // ClassCastException. A null environment passes the cast and then makes checkNotNull throw a
    // NullPointerException. A null Settings throws before either check is reached.
    return Preconditions.checkNotNull(
        (PaymentPlatformEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentPlatformEnvironment> create(OppDineHostModule module, Provider<Settings> settingsProvider) {  
    return new OppDineHostModule_ProvidePaymentPlatformEnvironmentFactory(module, settingsProvider);
  }
}
