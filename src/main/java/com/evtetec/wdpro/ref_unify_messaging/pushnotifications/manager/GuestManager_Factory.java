/*
 * Creates a new GuestManager from the context provider on every get(), which also registers that
 * context with UmContextHolder again each time.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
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

  /**
   * The only entry point, since the constructor is private; the null check on the provider runs
   * only with assertions enabled.
   */
  public static Factory<GuestManager> create(Provider<Context> contextProvider) {
    return new GuestManager_Factory(contextProvider);
  }
}
