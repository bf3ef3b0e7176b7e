/*
 * Dagger-style factory that builds a fresh TruncatedResortDelegateAdapter on each get(), pulling a
 * configuration from the held Provider every time; instances come only from create because the
 * constructor is private.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TruncatedResortDelegateAdapter_Factory implements Factory<TruncatedResortDelegateAdapter> {
  private final Provider<TruncatedResortDelegateAdapterConfiguration>
      truncatedResortDelegateAdapterConfigurationProvider;

  private TruncatedResortDelegateAdapter_Factory(
      Provider<TruncatedResortDelegateAdapterConfiguration>
          truncatedResortDelegateAdapterConfigurationProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert truncatedResortDelegateAdapterConfigurationProvider != null;
    this.truncatedResortDelegateAdapterConfigurationProvider =
        truncatedResortDelegateAdapterConfigurationProvider;
  }

  @Override
  public TruncatedResortDelegateAdapter get() {
    // No caching: every call asks the provider again and returns a new adapter.
    return new TruncatedResortDelegateAdapter(
        truncatedResortDelegateAdapterConfigurationProvider.get());
  }

  public static Factory<TruncatedResortDelegateAdapter> create(
      Provider<TruncatedResortDelegateAdapterConfiguration>
          truncatedResortDelegateAdapterConfigurationProvider) {
    return new TruncatedResortDelegateAdapter_Factory(
        truncatedResortDelegateAdapterConfigurationProvider);
  }
}
