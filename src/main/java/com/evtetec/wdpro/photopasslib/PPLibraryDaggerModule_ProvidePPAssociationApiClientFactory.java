/*
 * Supplies PhotoPassAssociationApiClient by asking ProxyFactory.createProxy to wrap a
 * PhotoPassAssociationApiClientImpl taken from its provider, so callers get the proxy rather than
 * the implementation object. Every get call queries both providers afresh, calls DLog.d, and runs
 * the proxy through Preconditions.checkNotNull.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvidePPAssociationApiClientFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider;

  private PPLibraryDaggerModule_ProvidePPAssociationApiClientFactory(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider) {
    // Java asserts: these null checks are active only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert photoPassAssociationApiClientImplProvider != null;
    this.photoPassAssociationApiClientImplProvider = photoPassAssociationApiClientImplProvider;
  }

  @Override
  public final Object get() {
    ProxyFactory proxyFactory = proxyFactoryProvider.get();
    PhotoPassAssociationApiClientImpl photoPassAssociationApiClientImpl = photoPassAssociationApiClientImplProvider.get();
    DLog.d("PPLibraryDaggerModule", "PhotoPassAssociationClient called");
    // createProxy is called with the explicit interface type, so the returned value is statically
    // a PhotoPassAssociationApiClient; a null result would throw a NullPointerException with the
    // message given here.
    return Preconditions.checkNotNull(proxyFactory.<PhotoPassAssociationApiClient>createProxy(photoPassAssociationApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Factory instances are made only here, since the constructor is private.
   */
  public static Factory<PhotoPassAssociationApiClient> create(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider) {
    return new PPLibraryDaggerModule_ProvidePPAssociationApiClientFactory(module, proxyFactoryProvider, photoPassAssociationApiClientImplProvider);
  }
}
