/*
 * Builds the ResortFacilitiesUIManager handed out for injection. get() takes a ProxyFactory and a
 * ResortFacilitiesUIManagerImpl from their providers, passes the implementation to createProxy,
 * and returns the result cast to the manager interface after a null check. Instances come only
 * from create, which records the module and both providers.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvideResortFacilitiesUIManagerFactory implements Factory {
  private final ResortDetailModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ResortFacilitiesUIManagerImpl> resortFacilitiesUIManagerProvider;

  private ResortDetailModule_ProvideResortFacilitiesUIManagerFactory(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ResortFacilitiesUIManagerImpl> resortFacilitiesUIManagerProvider) {  
    // The asserts run only with assertions enabled. Without them, a null provider is kept and
    // fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert resortFacilitiesUIManagerProvider != null;
    this.resortFacilitiesUIManagerProvider = resortFacilitiesUIManagerProvider;
  }

  @Override
  public Object get() {  
    // The ProxyFactory is fetched first, because Java evaluates the receiver before the argument.
    // If the returned object does not implement ResortFacilitiesUIManager, the cast throws a
    // ClassCastException. A null result makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(
        (ResortFacilitiesUIManager) proxyFactoryProvider.get().createProxy(
            resortFacilitiesUIManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResortFacilitiesUIManager> create(
      ResortDetailModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ResortFacilitiesUIManagerImpl> resortFacilitiesUIManagerProvider) {  
    return new ResortDetailModule_ProvideResortFacilitiesUIManagerFactory(module, proxyFactoryProvider, resortFacilitiesUIManagerProvider);
  }
}
