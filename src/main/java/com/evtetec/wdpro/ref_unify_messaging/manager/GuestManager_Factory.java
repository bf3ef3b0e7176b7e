package com.evtetec.wdpro.ref_unify_messaging.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new GuestManager, which also sets UmContextHolder; the
 * component keeps it scoped.
 */
public final class GuestManager_Factory implements Factory<GuestManager> {
  private final Provider<Context> contextProvider;

  private GuestManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GuestManager get() {
    return new GuestManager(contextProvider.get());
  }

  public static Factory<GuestManager> create(Provider<Context> contextProvider) {
    return new GuestManager_Factory(contextProvider);
  }
}
