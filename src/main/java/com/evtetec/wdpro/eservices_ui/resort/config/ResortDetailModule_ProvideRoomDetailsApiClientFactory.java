/*
 * Builds the RoomDetailsApiClient handed out for injection. get() takes a ProxyFactory and a
 * RoomDetailsApiClientImpl from their providers, passes the implementation to createProxy, and
 * returns the result cast to RoomDetailsApiClient once it is known to be non-null. Construction
 * goes only through create, which stores the module and both providers.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClient;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideRoomDetailsApiClientFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RoomDetailsApiClientImpl> roomDetailsApiClientProvider;

  private ResortDetailModule_ProvideRoomDetailsApiClientFactory(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RoomDetailsApiClientImpl> roomDetailsApiClientProvider) {  
    // The asserts apply only with assertions enabled. A null provider otherwise remains stored and
    // throws a NullPointerException when get() first dereferences it.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert roomDetailsApiClientProvider != null;
    this.roomDetailsApiClientProvider = roomDetailsApiClientProvider;
  }

  @Override
  public Object get() {  
    // Evaluation order fetches the ProxyFactory before the implementation. The cast throws a
    // ClassCastException if createProxy returns something that is not a RoomDetailsApiClient, and
    // a null return throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        (RoomDetailsApiClient) proxyFactoryProvider.get().createProxy(
            roomDetailsApiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomDetailsApiClient> create(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RoomDetailsApiClientImpl> roomDetailsApiClientProvider) {  
    return new ResortDetailModule_ProvideRoomDetailsApiClientFactory(module, proxyFactoryProvider, roomDetailsApiClientProvider);
  }
}
