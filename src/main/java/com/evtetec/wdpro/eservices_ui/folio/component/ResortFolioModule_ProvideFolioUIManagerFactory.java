/*
 * Supplies the FolioUIManager binding. Each get proxies a FolioUIManagerImpl through the
 * ProxyFactory and returns the proxy typed as the manager interface. Both dependencies are read
 * from providers at call time, so every call builds a new proxy around whatever implementation the
 * provider returns.
 */
package com.evtetec.wdpro.eservices_ui.folio.component;

import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortFolioModule_ProvideFolioUIManagerFactory implements Factory<FolioUIManager> {
  private final ResortFolioModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FolioUIManagerImpl> folioUIManagerProvider;

  private ResortFolioModule_ProvideFolioUIManagerFactory(
      ResortFolioModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FolioUIManagerImpl> folioUIManagerProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert folioUIManagerProvider != null;
    this.folioUIManagerProvider = folioUIManagerProvider;
  }

  /**
   * The proxy must implement FolioUIManager for the cast to hold.
   */
  @Override
  public FolioUIManager get() {
    // Rejects a null proxy with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        (FolioUIManager) proxyFactoryProvider.get().createProxy(folioUIManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public entry point. The constructor stays private.
   */
  public static Factory<FolioUIManager> create(
      ResortFolioModule module, Provider<ProxyFactory> proxyFactoryProvider, 
      Provider<FolioUIManagerImpl> folioUIManagerProvider) {
    return new ResortFolioModule_ProvideFolioUIManagerFactory(module, proxyFactoryProvider, 
        folioUIManagerProvider);
  }
}
