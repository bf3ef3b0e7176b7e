/*
 * Builds a Vendomatic for Dagger from a Context provider and an AppConfiguration provider; get()
 * passes the Context value at once but the configuration only as a lazy handle.
 */
package com.evtetec.wdpro.park.sync;

import android.content.Context;
import com.evtetec.wdpro.park.AppConfiguration;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Vendomatic_Factory implements Factory<Vendomatic> {

  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private Vendomatic_Factory(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigurationProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appConfigurationProvider != null;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public Vendomatic get() {
    // DoubleCheck.lazy delays appConfigurationProvider.get() until the Vendomatic first asks the
    // handle for its value and then returns that same value on later calls, so building a
    // Vendomatic does not build the configuration.
    return new Vendomatic(contextProvider.get(), DoubleCheck.lazy(appConfigurationProvider));
  }

  public static Factory<Vendomatic> create(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigurationProvider) {
    return new Vendomatic_Factory(contextProvider, appConfigurationProvider);
  }
}
