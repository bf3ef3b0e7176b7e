/*
 * Dagger factory that builds a new RefUnifyMessaging on each get(). Each of its four providers is
 * asked for a value in constructor order: context, configuration manager, guest manager, then
 * click listener. Whether those values are shared or new depends on the providers. A click
 * listener provider that creates instances yields a new listener each time, and with it another
 * analytics init.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.manager.GuestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefUnifyMessaging_Factory implements Factory<RefUnifyMessaging> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<GuestManager> guestManagerProvider;
  private final Provider<PopupNotificationClickListener> popupNotificationClickListenerProvider;

  @Override
  public RefUnifyMessaging get() {
    // Providers are queried on every call rather than when the factory is created, so each object
    // gets whatever the providers return at that moment.
    return new RefUnifyMessaging(contextProvider.get(), configurationManagerProvider.get(), guestManagerProvider.get(), popupNotificationClickListenerProvider.get());
  }

  /**
   * Private; create() is the only entry point.
   */
  private RefUnifyMessaging_Factory(Provider<Context> contextProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<GuestManager> guestManagerProvider, Provider<PopupNotificationClickListener> popupNotificationClickListenerProvider) {
    // The asserts catch null providers only when assertions are enabled; otherwise a null provider
    // fails with a NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
    assert guestManagerProvider != null;
    this.guestManagerProvider = guestManagerProvider;
    assert popupNotificationClickListenerProvider != null;
    this.popupNotificationClickListenerProvider = popupNotificationClickListenerProvider;
  }

  @SuppressWarnings("unchecked")
  public static Factory<RefUnifyMessaging> create(Provider<Context> contextProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<GuestManager> guestManagerProvider, Provider<PopupNotificationClickListener> popupNotificationClickListenerProvider) {
    // The returned factory does no caching of its own, so every get() produces a new holder.
    return new RefUnifyMessaging_Factory(contextProvider, configurationManagerProvider, guestManagerProvider, popupNotificationClickListenerProvider);
  }
}
