/*
 * Creates a string provider that matches the configured theme park each time get runs. It reads a
 * Context and the commerce configuration from their providers. It builds the DLR implementation
 * when the park is DLR and the WDW implementation for any other park. The result passes a non-null
 * check before it is returned. Instances come only from the static create method, because the
 * constructor is private.
 */
package com.evtetec.wdpro.apcommerce.di;

import android.content.Context;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.apcommerce.util.string.provider.BaseAPCommerceStringProvider;
import com.evtetec.wdpro.apcommerce.util.string.provider.DLRAPCommerceStringProvider;
import com.evtetec.wdpro.apcommerce.util.string.provider.WDWAPCommerceStringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APCommerceUIModule_ProvideAPCommerceStringProviderFactory implements Factory<APCommerceStringProvider> {
  private final APCommerceUIModule module;

  private final Provider<Context> contextProvider;

  private final Provider<APCommerceConfiguration> apCommerceConfigurationProvider;

  private APCommerceUIModule_ProvideAPCommerceStringProviderFactory(
      APCommerceUIModule module,
      Provider<Context> contextProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null providers are stored
    // without complaint and fail later in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apCommerceConfigurationProvider != null;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
  }

  @Override
  public APCommerceStringProvider get() {
    // Both providers are read again on every call, and each branch below constructs a new object,
    // so no string provider is reused between calls.
    Context context = contextProvider.get();
    APCommerceConfiguration apCommerceConfiguration = apCommerceConfigurationProvider.get();
    BaseAPCommerceStringProvider apCommerceStringProvider;
    // A park value other than DLR falls to the default branch and gets the WDW provider; a null
    // park throws NullPointerException, as any Java enum switch does.
    switch (apCommerceConfiguration.getThemePark()) {
      case DLR:
        apCommerceStringProvider = new DLRAPCommerceStringProvider(context);
        break;
      default:
        apCommerceStringProvider = new WDWAPCommerceStringProvider(context);
        break;
    }
    // Both branches assign a newly constructed object, so this check cannot fail here.
    return (APCommerceStringProvider) Preconditions.checkNotNull(apCommerceStringProvider,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APCommerceStringProvider> create(
      APCommerceUIModule module,
      Provider<Context> contextProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider) {
    return new APCommerceUIModule_ProvideAPCommerceStringProviderFactory(module, contextProvider, apCommerceConfigurationProvider);
  }
}
