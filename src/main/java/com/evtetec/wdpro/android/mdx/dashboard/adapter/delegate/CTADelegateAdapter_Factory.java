/*
 * Supplies CTADelegateAdapter instances through the dagger.internal.Factory interface: create
 * wraps a provider of MdxConfig, and each get call asks that provider for a config and builds a
 * new adapter from it, so adapters are never reused.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTADelegateAdapter_Factory implements Factory<CTADelegateAdapter> {
  private final Provider<MdxConfig> mdxConfigProvider;

  @Override
  public final CTADelegateAdapter get() {
    return new CTADelegateAdapter(mdxConfigProvider.get());
  }

  private CTADelegateAdapter_Factory(Provider<MdxConfig> mdxConfigProvider) {
    // The assert only fires when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and get fails later.
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  public static Factory<CTADelegateAdapter> create(Provider<MdxConfig> mdxConfigProvider) {
    return new CTADelegateAdapter_Factory(mdxConfigProvider);
  }
}
