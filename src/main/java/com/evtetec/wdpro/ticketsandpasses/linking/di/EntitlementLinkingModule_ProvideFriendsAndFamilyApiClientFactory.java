/*
 * Supplies a FriendsAndFamilyApiClient by handing the concrete FriendsAndFamilyApiClientImpl to a
 * ProxyFactory and returning the resulting proxy under the interface type. Callers obtain the
 * factory through create and then call get for each instance they need.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory
    implements Factory<FriendsAndFamilyApiClient> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider;

  /**
   * Each call asks both providers again, so the proxy wraps whatever implementation instance the
   * provider yields at that moment.
   */
  @Override
  public FriendsAndFamilyApiClient get() {
    // The cast throws ClassCastException if the proxy does not implement
    // FriendsAndFamilyApiClient, and a null proxy ends in a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        (FriendsAndFamilyApiClient) proxyFactoryProvider.get()
            .createProxy(friendsAndFamilyApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is accepted
    // and fails later, in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert friendsAndFamilyApiClientProvider != null;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  public static Factory<FriendsAndFamilyApiClient> create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    return new EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory(
        module, proxyFactoryProvider, friendsAndFamilyApiClientProvider);
  }
}
