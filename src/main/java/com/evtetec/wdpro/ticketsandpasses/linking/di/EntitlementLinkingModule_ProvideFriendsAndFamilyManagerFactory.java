/*
 * Supplies a FriendsAndFamilyManager by passing the concrete FriendsAndFamilyManagerImpl through a
 * ProxyFactory and returning the proxy as the manager interface. The private constructor leaves
 * create as the entry point, and each get call builds a new proxy request.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory
    implements Factory<FriendsAndFamilyManager> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider;

  /**
   * Both providers are read again on every call, so the implementation that gets wrapped is
   * whichever one the provider supplies at that time.
   */
  @Override
  public FriendsAndFamilyManager get() {
    // A proxy that is not a FriendsAndFamilyManager makes the cast throw ClassCastException, and a
    // null result makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(
        (FriendsAndFamilyManager) proxyFactoryProvider.get()
            .createProxy(friendsAndFamilyManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    // The asserts run only when assertions are enabled; when they are off, a null provider is
    // stored and the failure appears at the first get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert friendsAndFamilyManagerProvider != null;
    this.friendsAndFamilyManagerProvider = friendsAndFamilyManagerProvider;
  }

  public static Factory<FriendsAndFamilyManager> create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    return new EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory(
        module, proxyFactoryProvider, friendsAndFamilyManagerProvider);
  }
}
