/*
 * Dagger factory that builds a new NotificationPopupMonitor on every get() call, reading the
 * context from its provider each time.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPopupMonitor_Factory implements Factory<NotificationPopupMonitor> {
  private final Provider<Context> contextProvider;

  @Override
  public NotificationPopupMonitor get() {
    return new NotificationPopupMonitor(contextProvider.get());
  }

  private NotificationPopupMonitor_Factory(Provider<Context> contextProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("unchecked")
  public static Factory<NotificationPopupMonitor> create(Provider<Context> contextProvider) {
    return new NotificationPopupMonitor_Factory(contextProvider);
  }
}
