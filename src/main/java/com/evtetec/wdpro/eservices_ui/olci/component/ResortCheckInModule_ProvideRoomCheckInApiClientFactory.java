/*
 * Provides the RoomCheckInApiClient binding as a proxy. get() fetches the ProxyFactory and a
 * RoomCheckInApiClientImpl, wraps the implementation with createProxy, and returns the result cast
 * to the interface.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClient;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortCheckInModule_ProvideRoomCheckInApiClientFactory implements Factory<RoomCheckInApiClient> {
  private final ResortCheckInModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Supplies the concrete client, whose own construction needs an OAuthApiClient and a
   * ResortCheckInEnvironment.
   */
  private final Provider<RoomCheckInApiClientImpl> roomCheckInApiClientProvider;

  private ResortCheckInModule_ProvideRoomCheckInApiClientFactory(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RoomCheckInApiClientImpl> roomCheckInApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert roomCheckInApiClientProvider != null;
    this.roomCheckInApiClientProvider = roomCheckInApiClientProvider;
  }

  @Override
  public RoomCheckInApiClient get() {
    // Callers receive the proxy rather than RoomCheckInApiClientImpl itself. A proxy that does not
    // implement RoomCheckInApiClient fails the cast with ClassCastException, and a null proxy
    // fails checkNotNull with the message shown.
    return Preconditions.checkNotNull((RoomCheckInApiClient) proxyFactoryProvider.get().createProxy(roomCheckInApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomCheckInApiClient> create(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<RoomCheckInApiClientImpl> roomCheckInApiClientProvider) {
    return new ResortCheckInModule_ProvideRoomCheckInApiClientFactory(module, proxyFactoryProvider, roomCheckInApiClientProvider);
  }
}
