/*
 * Creates a new OppDataStorageManagerImpl on every get from the current Context and VnManager
 * provider values; each instance owns its own lock, so instances from separate get calls do not
 * coordinate file access with each other.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppDataStorageManagerImpl_Factory implements Factory<OppDataStorageManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<VnManager> vnManagerProvider;

  @Override
  public OppDataStorageManagerImpl get() {  
    return new OppDataStorageManagerImpl(contextProvider.get(), vnManagerProvider.get());
  }
  
  private OppDataStorageManagerImpl_Factory(Provider<Context> contextProvider, Provider<VnManager> vnManagerProvider) {  
    // Both null checks are Java asserts, active only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
  }
  
  public static Factory<OppDataStorageManagerImpl> create(Provider<Context> contextProvider, Provider<VnManager> vnManagerProvider) {  
    return new OppDataStorageManagerImpl_Factory(contextProvider, vnManagerProvider);
  }
}
