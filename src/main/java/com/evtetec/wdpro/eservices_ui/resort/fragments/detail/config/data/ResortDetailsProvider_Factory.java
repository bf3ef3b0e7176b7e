/*
 * Dagger factory that builds a new ResortDetailsProvider on each get(), taking the manager from
 * the injected provider at that moment. Instances of the factory itself come only from the static
 * create method.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config.data;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortDetailsProvider_Factory implements Factory<ResortDetailsProvider> {
  private final Provider<ResortUIManager> resortUIManagerProvider;

  @Override
  public ResortDetailsProvider get() {
    return new ResortDetailsProvider(resortUIManagerProvider.get());
  }

  private ResortDetailsProvider_Factory(Provider<ResortUIManager> resortUIManagerProvider) {
    // This null check runs only when JVM assertions are enabled.
    assert resortUIManagerProvider != null;
    this.resortUIManagerProvider = resortUIManagerProvider;
  }

  public static Factory<ResortDetailsProvider> create(Provider<ResortUIManager> resortUIManagerProvider) {
    return new ResortDetailsProvider_Factory(resortUIManagerProvider);
  }
}
