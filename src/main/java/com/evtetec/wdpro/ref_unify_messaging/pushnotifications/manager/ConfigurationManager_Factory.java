/*
 * Builds a new ConfigurationManager on every get(), pulling the current Context and
 * NotificationPopupMonitor from the two providers held since create(). No instance is cached, so
 * each call yields a separate manager.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager;

import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.NotificationPopupMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ConfigurationManager_Factory implements Factory<ConfigurationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<NotificationPopupMonitor> notificationPopupMonitorProvider;

  private ConfigurationManager_Factory(Provider<Context> contextProvider,
      Provider<NotificationPopupMonitor> notificationPopupMonitorProvider) {
    // These checks run only when assertions are enabled, so in normal runs a null provider is not
    // rejected here.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationPopupMonitorProvider != null;
    this.notificationPopupMonitorProvider = notificationPopupMonitorProvider;
  }

  @Override
  public ConfigurationManager get() {
    return new ConfigurationManager(
        contextProvider.get(), notificationPopupMonitorProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static Factory<ConfigurationManager> create(Provider<Context> contextProvider,
      Provider<NotificationPopupMonitor> notificationPopupMonitorProvider) {
    return new ConfigurationManager_Factory(contextProvider, notificationPopupMonitorProvider);
  }
}
