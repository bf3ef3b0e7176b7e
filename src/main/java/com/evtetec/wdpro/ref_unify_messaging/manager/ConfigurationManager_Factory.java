/*
 * Builds ConfigurationManager from three providers: the app context, the notification factory and
 * the lifecycle callbacks. get also has a side effect, because the manager's constructor casts the
 * context to Application and registers the callbacks with it. The constructor is private, so
 * create is the way to obtain the factory.
 */
package com.evtetec.wdpro.ref_unify_messaging.manager;

import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ConfigurationManager, which registers its lifecycle
 * callbacks; the component keeps it scoped.
 */
public final class ConfigurationManager_Factory implements Factory<ConfigurationManager> {
  private final Provider<Context> contextProvider;
  private final Provider<NotificationFactory> notificationFactoryProvider;
  private final Provider<RefMessagingLifecycleCallbacks> refMessagingLifecycleCallbacksProvider;

  private ConfigurationManager_Factory(Provider<Context> contextProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<RefMessagingLifecycleCallbacks> refMessagingLifecycleCallbacksProvider) {
    // The asserts reject a null provider only with assertions on; otherwise the null shows up
    // later, on get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationFactoryProvider != null;
    this.notificationFactoryProvider = notificationFactoryProvider;
    assert refMessagingLifecycleCallbacksProvider != null;
    this.refMessagingLifecycleCallbacksProvider = refMessagingLifecycleCallbacksProvider;
  }

  @Override
  public ConfigurationManager get() {
    // The context provider must yield the Application object itself, or the cast in the manager's
    // constructor throws a ClassCastException.
    return new ConfigurationManager(contextProvider.get(), notificationFactoryProvider.get(),
        refMessagingLifecycleCallbacksProvider.get());
  }

  public static Factory<ConfigurationManager> create(Provider<Context> contextProvider,
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<RefMessagingLifecycleCallbacks> refMessagingLifecycleCallbacksProvider) {
    return new ConfigurationManager_Factory(contextProvider, notificationFactoryProvider, refMessagingLifecycleCallbacksProvider);
  }
}
