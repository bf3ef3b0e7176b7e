/*
 * Supplies the FolioApiClient binding by wrapping a FolioApiClientImpl in a proxy from
 * ProxyFactory. Each get pulls a proxy factory and an implementation from their providers, then
 * proxies the implementation. It hands the result back as the interface type. The stored module is
 * kept, but get calls nothing on it.
 */
package com.evtetec.wdpro.eservices_ui.folio.component;

import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClient;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortFolioModule_ProvideFolioApiClientFactory implements Factory<FolioApiClient> {
  private final ResortFolioModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FolioApiClientImpl> folioApiClientProvider;

  private ResortFolioModule_ProvideFolioApiClientFactory(
      ResortFolioModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FolioApiClientImpl> folioApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert folioApiClientProvider != null;
    this.folioApiClientProvider = folioApiClientProvider;
  }

  /**
   * The cast requires the proxy to implement FolioApiClient, or a ClassCastException follows.
   */
  @Override
  public FolioApiClient get() {
    // A null proxy fails here with NullPointerException and the given message, instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(
        (FolioApiClient) proxyFactoryProvider.get().createProxy(folioApiClientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to get this factory, since the constructor is private.
   */
  public static Factory<FolioApiClient> create(
      ResortFolioModule module, Provider<ProxyFactory> proxyFactoryProvider, 
      Provider<FolioApiClientImpl> folioApiClientProvider) {
    return new ResortFolioModule_ProvideFolioApiClientFactory(module, proxyFactoryProvider, 
        folioApiClientProvider);
  }
}
