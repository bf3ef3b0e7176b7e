/*
 * Dagger members injector that sets entitlementLinkingConfiguration on an
 * EntitlementLinkingBaseFragment. create wraps the given provider, and each injectMembers call
 * asks that provider for a value and writes it straight into the protected field. A null instance
 * throws a NullPointerException before the provider is touched.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments;

import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntitlementLinkingBaseFragment_MembersInjector implements MembersInjector<EntitlementLinkingBaseFragment> {
  private final Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider;

  @Override
  public void injectMembers(EntitlementLinkingBaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.entitlementLinkingConfiguration = entitlementLinkingConfigurationProvider.get();
  }

  private EntitlementLinkingBaseFragment_MembersInjector(
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider) {
    // This check only runs when assertions are enabled, so without them a null provider fails
    // later, at injection time.
    assert entitlementLinkingConfigurationProvider != null;
    this.entitlementLinkingConfigurationProvider = entitlementLinkingConfigurationProvider;
  }

  public static MembersInjector<EntitlementLinkingBaseFragment> create(
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider) {
    return new EntitlementLinkingBaseFragment_MembersInjector(entitlementLinkingConfigurationProvider);
  }
}
