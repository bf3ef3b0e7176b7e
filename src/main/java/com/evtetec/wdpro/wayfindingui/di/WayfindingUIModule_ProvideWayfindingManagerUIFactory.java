/*
 * Supplies the WayfindingUIManager as the object that ProxyFactory.createProxy returns for a
 * WayfindingUIManagerImpl, cast to the interface. Both providers are queried on every get, and a
 * null result is rejected. Instances come only from create.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WayfindingUIModule_ProvideWayfindingManagerUIFactory implements Factory<WayfindingUIManager> {
  private final WayfindingUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<WayfindingUIManagerImpl> wayfindingUIManagerImplProvider;

  private WayfindingUIModule_ProvideWayfindingManagerUIFactory(
      WayfindingUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<WayfindingUIManagerImpl> wayfindingUIManagerImplProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null providers are stored
    // as they are.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert wayfindingUIManagerImplProvider != null;
    this.wayfindingUIManagerImplProvider = wayfindingUIManagerImplProvider;
  }

  @Override
  public WayfindingUIManager get() {  
    // The proxy factory is fetched before the impl, because Java evaluates the receiver before the
    // argument. The cast throws ClassCastException if the proxy does not implement
    // WayfindingUIManager, and a null proxy throws NullPointerException.
    return Preconditions.checkNotNull(
        (WayfindingUIManager) proxyFactoryProvider.get().createProxy(wayfindingUIManagerImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, needed because the constructor is private.
   */
  public static Factory<WayfindingUIManager> create(
      WayfindingUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<WayfindingUIManagerImpl> wayfindingUIManagerImplProvider) {
    return new WayfindingUIModule_ProvideWayfindingManagerUIFactory(module, proxyFactoryProvider, wayfindingUIManagerImplProvider);
  }
}
